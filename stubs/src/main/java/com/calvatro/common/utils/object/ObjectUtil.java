// Stand-in for the platform framework's object helper (ObjectUtil).
package com.calvatro.common.utils.object;

public class ObjectUtil {

    /**
     * True for null, or a character sequence that is empty or only whitespace.
     */
    public static boolean isBlank(Object value) {
        if (value == null) {
            return true;
        }
        return value instanceof CharSequence && value.toString().trim().isEmpty();
    }
}
