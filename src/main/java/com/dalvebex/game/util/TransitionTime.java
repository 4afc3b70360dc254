/*
 * Formats a time in seconds, as ALTimeUtils gives it, as the device's local date and time;
 * multiplying by 1000 gives the milliseconds that DateUtils expects.
 */
package com.dalvebex.game.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The time header of the chat, from a time in seconds.
 */
public class TransitionTime {
    public static String formartChatNoticeTime(Context context, long seconds) {
        return DateUtils.formatDateTime(context, seconds * 1000, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
    }
}
