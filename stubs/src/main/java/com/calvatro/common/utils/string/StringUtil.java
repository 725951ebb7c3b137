// Stand-in for the platform framework's string helper (StringUtil).
package com.calvatro.common.utils.string;

public class StringUtil {

    /**
     * True for null, or a value whose text is empty or only whitespace.
     */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
