package com.calvatro.opay.gateway.tools.local.business.util;

public class PayStringUtils {

    /**
     * True for null, "" and strings of only whitespace.
     */
    public static Boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
