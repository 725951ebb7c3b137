// Stand-in for the platform framework's collection helper (CollectionUtil).
package com.calvatro.common.utils.datastructure;

import java.util.Collection;

public class CollectionUtil {

    /**
     * True for null or empty.
     */
    public static boolean isBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
