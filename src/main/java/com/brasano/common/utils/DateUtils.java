package com.brasano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * 当前时间戳, in seconds, as the request parameter "timestamp".
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 格式化时间戳. The timestamp is in seconds; an empty or non-numeric one is returned as it is.
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        try {
            long seconds = Long.parseLong(timestamp.trim());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }
}
