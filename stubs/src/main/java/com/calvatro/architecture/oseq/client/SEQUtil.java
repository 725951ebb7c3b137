// Stand-in for the platform framework's id sequence service (SEQUtil): unique, increasing Long
// ids from the clock (milliseconds * 1000 plus a counter), so they stay unique across restarts
// as long as fewer than 1000 ids per millisecond are taken on average.
package com.calvatro.architecture.oseq.client;

import java.util.concurrent.atomic.AtomicLong;

public class SEQUtil {

    private static final AtomicLong LAST = new AtomicLong();

    public static Long getUUID() {
        long now = System.currentTimeMillis() * 1000;
        return LAST.updateAndGet(last -> Math.max(last + 1, now));
    }
}
