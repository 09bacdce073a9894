/*
 * Holds String-keyed Integer values in a ConcurrentHashMap for concurrent readers and writers.
 */
package org.obvabex.common.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的键值缓存
 */
final class ValueCache {

    private final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<>();

    Object get(Object key) {
        return values.get(key);
    }

    void put(String key, Integer value) {
        // ConcurrentHashMap rejects nulls, so a null key or value throws NullPointerException.
        values.put(key, value);
    }
}
