package com.sellelia.common.observer;

/**
 * Carries no methods; the type parameter only tags implementers.
 */
public interface Marker<T> {
	// Just a marker interface
}
