package com.dorsarix.rtc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An insertion-ordered map that drops its eldest entry once it holds more than the limit.
 */
public class LimitedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int limit;

    public LimitedLinkedHashMap(int limit) {
        this.limit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > limit;
    }
}
