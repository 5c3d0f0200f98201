/*
 * Stand-in for the maker's common protocol library (com.valdanix.common.protocol): date text.
 */
package com.valdanix.common.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** A null pattern means yyyy-MM-dd HH:mm:ss. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date[" + text + "]", e);
        }
    }

    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).format(date);
    }
}
