// Stand-in for the platform framework's general cache (GeneralCacheBuilder): hashes and keys in
// one in-memory store of this process, shared by every builder. Hash fields are compared by
// their text, as in Redis.
package com.calvatro.project.support.generalcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeneralCacheBuilder {

    private static final GeneralCacheBuilder INSTANCE = new GeneralCacheBuilder();

    private final Map<String, Map<String, Object>> store = new ConcurrentHashMap<String, Map<String, Object>>();

    public static GeneralCacheBuilder newBuilder() {
        return INSTANCE;
    }

    public Object hGet(String key, Object field) {
        Map<String, Object> hash = store.get(key);
        return hash == null ? null : hash.get(String.valueOf(field));
    }

    /**
     * A null value removes the field.
     */
    public void hSet(String key, Object field, Object value) {
        Map<String, Object> hash = store.computeIfAbsent(key, k -> new ConcurrentHashMap<String, Object>());
        if (value == null) {
            hash.remove(String.valueOf(field));
        } else {
            hash.put(String.valueOf(field), value);
        }
    }

    public void hDel(String key, Object field) {
        Map<String, Object> hash = store.get(key);
        if (hash != null) {
            hash.remove(String.valueOf(field));
        }
    }

    public void remove(String key) {
        store.remove(key);
    }
}
