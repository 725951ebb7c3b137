// Stand-in for the platform framework's date helper (com.calvatro.common.utils.date.DateUtils):
// formats and parses dates with a given pattern. A text that does not parse raises
// IllegalArgumentException.
package com.calvatro.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String convertDate2String(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date \"" + text + "\" for pattern " + pattern, e);
        }
    }
}
