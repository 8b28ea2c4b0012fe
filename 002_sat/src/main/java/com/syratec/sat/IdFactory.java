/*
 * Hands out ids from one shared counter that starts at -1000 and moves down on every call,
 * whichever sign is requested.
 */
package com.syratec.sat;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates unique ids.
 */
public final class IdFactory {

    private static final AtomicLong FACTORY = new AtomicLong(-1000);

    public static Long generateNegativeId() {
        return FACTORY.getAndDecrement();
    }

    public static Long generatePositiveId() {
        // This draws from the same sequence as generateNegativeId, so a first negative call gives
        // -1000 and a following positive call gives 1001.
        return -FACTORY.getAndDecrement();
    }


    private IdFactory() {
    }
}
