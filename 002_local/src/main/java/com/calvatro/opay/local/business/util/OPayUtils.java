package com.calvatro.opay.local.business.util;

import com.calvatro.exception.factory.OdyExceptionFactory;

public class OPayUtils {
    /**
     * Any exception, including interruption, is logged and swallowed, so the caller simply carries
     * on.
     */
    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
    }
}
