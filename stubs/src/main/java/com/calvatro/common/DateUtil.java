// Stand-in for the platform framework's date helper (com.calvatro.common.DateUtil): formats and
// parses dates with a given pattern. A text that does not parse raises IllegalArgumentException.
package com.calvatro.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrentDateString(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static Date getDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date \"" + text + "\" for pattern " + pattern, e);
        }
    }

    public static Date getDateObj() {
        return new Date();
    }

    public static String getFormatDateTime(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss.
     */
    public static String getFormatTime(Date date) {
        return getFormatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }
}
