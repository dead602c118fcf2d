package com.calveria.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Constants are longs, so multiples of DAY cannot overflow int.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** A server time (milliseconds) as how long ago it was, or as a date after 30 days. */
    public static String getTimeFormatText(long time) {
        // A time in the future gives a negative diff and "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // 90 minutes ago gives 1, as "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // 29 full days still counts as days; from 30 days the date is shown.
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
