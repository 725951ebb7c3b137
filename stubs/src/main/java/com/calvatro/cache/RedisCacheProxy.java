// Stand-in for the platform framework's Redis client (RedisCacheProxy): the same operations on
// an in-memory store of this process, with expiry in seconds. A Spring bean, registered by
// StubsAutoConfiguration.
package com.calvatro.cache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedisCacheProxy {

    private static class Entry {
        Object value;
        long expireAt; // epoch millis; 0 = never
    }

    private final Map<String, Entry> store = new HashMap<String, Entry>();

    public synchronized Object get(String key) {
        Entry entry = live(key);
        return entry == null ? null : entry.value;
    }

    /**
     * Stores the value for the given seconds only when the key is absent, like Redis
     * SET key value EX seconds NX; true when stored.
     */
    public synchronized Boolean put(String key, Object value, int seconds) {
        if (live(key) != null) {
            return Boolean.FALSE;
        }
        Entry entry = new Entry();
        entry.value = value;
        entry.expireAt = System.currentTimeMillis() + seconds * 1000L;
        store.put(key, entry);
        return Boolean.TRUE;
    }

    public synchronized void remove(String key) {
        store.remove(key);
    }

    public synchronized Long incr(String key) {
        return incr(key, 1L);
    }

    /**
     * Adds delta to the number under key (0 when absent); the key keeps its expiry.
     */
    public synchronized Long incr(String key, long delta) {
        Entry entry = live(key);
        if (entry == null) {
            entry = new Entry();
            entry.value = 0L;
            store.put(key, entry);
        }
        long value = ((Number) entry.value).longValue() + delta;
        entry.value = value;
        return value;
    }

    public synchronized void expire(String key, int seconds) {
        Entry entry = live(key);
        if (entry != null) {
            entry.expireAt = System.currentTimeMillis() + seconds * 1000L;
        }
    }

    /**
     * Adds member to the set under key; 1 when added, 0 when already there.
     */
    @SuppressWarnings("unchecked")
    public synchronized Long sAdd(String key, String member) {
        Entry entry = live(key);
        if (entry == null) {
            entry = new Entry();
            entry.value = new HashSet<String>();
            store.put(key, entry);
        }
        return ((Set<String>) entry.value).add(member) ? 1L : 0L;
    }

    @SuppressWarnings("unchecked")
    public synchronized void zADD(String key, Double score, String member) {
        Entry entry = live(key);
        if (entry == null) {
            entry = new Entry();
            entry.value = new HashMap<String, Double>();
            store.put(key, entry);
        }
        ((Map<String, Double>) entry.value).put(member, score);
    }

    /**
     * Members ranked start..end (inclusive, negative counts from the end, as Redis ZRANGE) by
     * ascending score, as score -> member in that order.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<Double, Object> zRANGEAndScore(String key, int start, int end) {
        Map<Double, Object> result = new LinkedHashMap<Double, Object>();
        Entry entry = live(key);
        if (entry == null) {
            return result;
        }
        List<Map.Entry<String, Double>> members = new ArrayList<Map.Entry<String, Double>>(((Map<String, Double>) entry.value).entrySet());
        members.sort(Comparator.comparing((Map.Entry<String, Double> e) -> e.getValue()).thenComparing(Map.Entry::getKey));
        int size = members.size();
        int from = start < 0 ? Math.max(size + start, 0) : start;
        int to = end < 0 ? size + end : Math.min(end, size - 1);
        for (int i = from; i <= to; i++) {
            result.put(members.get(i).getValue(), members.get(i).getKey());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized void zREM(String key, String member) {
        Entry entry = live(key);
        if (entry != null) {
            ((Map<String, Double>) entry.value).remove(member);
        }
    }

    private Entry live(String key) {
        Entry entry = store.get(key);
        if (entry != null && entry.expireAt != 0 && entry.expireAt <= System.currentTimeMillis()) {
            store.remove(key);
            return null;
        }
        return entry;
    }
}
