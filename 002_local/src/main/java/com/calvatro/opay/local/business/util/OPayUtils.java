package com.calvatro.opay.local.business.util;

import com.calvatro.exception.factory.OdyExceptionFactory;

public class OPayUtils {
    /**
     * Any exception is logged and swallowed, so the caller simply carries on; an interruption is
     * kept on the thread.
     */
    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
