/*
 * Pairs a Marker-typed target with an abstract action that subclasses implement.
 */
package com.sellelia.common.observer;

public abstract class BaseHolder <T extends Marker>
{

  public T target;

  public abstract void execute();
}
