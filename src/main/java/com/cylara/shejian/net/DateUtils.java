/*
 * Turns epoch milliseconds into text in the default time zone with a new formatter on each call:
 * formatTime to the minute, formatDate to the day.
 */
package com.cylara.shejian.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are epoch milliseconds.
 */
public final class DateUtils {

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
