/*
 * Whole seconds since the epoch; the integer division drops the milliseconds, so 1999 ms gives 1.
 */
package com.dalvebex.game.util;

/**
 * The time of chat messages, in seconds.
 */
public class ALTimeUtils {
    public static long getSystemTimes() {
        return System.currentTimeMillis() / 1000;
    }
}
