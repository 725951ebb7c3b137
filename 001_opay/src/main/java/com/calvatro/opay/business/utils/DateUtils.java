/*
 * Static date helpers built on SimpleDateFormat and the default-time-zone Calendar: formatting,
 * strict parsing, day start and end bounds, string validation, and a list of yyyyMMdd day strings.
 * setDateSpaceStr reuses getStartTimeOfDay to align both ends to midnight.
 */
package com.calvatro.opay.business.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具类
 */
public class DateUtils {

    /** setDateSpaceStr 返回的日期格式，与账单下载 gatewayBillDownload 解析的格式一致 */
    private static final String DAY_PATTERN = "yyyyMMdd";

    /**
     * 按格式输出日期；date为null时返回null
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat is made per call because one shared instance is not thread-safe.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按格式解析日期（严格模式，如 2024-02-30 解析失败）
     */
    public static Date parse(String str, String pattern) throws ParseException {
        if (str == null) {
            throw new ParseException("date string is null", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        sdf.setLenient(false);
        return sdf.parse(str);
    }

    /**
     * 当天开始时间 00:00:00.000
     */
    public static Date getStartTimeOfDay(Date date) {
        // Uses the JVM default time zone, so these bounds depend on where the process runs.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 当天结束时间 23:59:59（毫秒为0，数据库秒级时间列比较时不会进位到次日）
     */
    public static Date getEndTimeOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 校验日期字符串：长度等于length，且按pattern严格解析后再格式化与原串一致
     * 例：isLegalDate("20240131120000", 14, "yyyyMMddHHmmss") 为true，"20240231120000" 为false
     */
    public static boolean isLegalDate(String str, int length, String pattern) {
        if (str == null || str.length() != length) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setLenient(false);
            Date date = sdf.parse(str);
            // Parsing alone ignores any text after the pattern and accepts loosely written
            // numbers; requiring the reformatted date to equal the input rejects both.
            return str.equals(sdf.format(date));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 起止日期之间（按天，含首尾两天）每隔dayStep天的日期，格式yyyyMMdd
     * 例：2024-01-08 11:30 至 2024-01-10 11:30，步长1 → [20240108, 20240109, 20240110]
     */
    public static List<String> setDateSpaceStr(Date startDate, Date endDate, int dayStep) {
        List<String> dateList = new ArrayList<>();
        // A null bound or a step of zero or less returns an empty list, so the loop below cannot
        // run forever.
        if (startDate == null || endDate == null || dayStep <= 0) {
            return dateList;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN);
        Calendar cal = Calendar.getInstance();
        cal.setTime(getStartTimeOfDay(startDate));
        Date end = getStartTimeOfDay(endDate);
        // Both ends are cut to midnight, so the time of day does not matter, and an end before the
        // start gives an empty list. Example with step 2 from day 8 to day 11 of a month: day 8 is
        // added, then day 10, and day 12 is after the end and stops the loop.
        while (!cal.getTime().after(end)) {
            dateList.add(sdf.format(cal.getTime()));
            cal.add(Calendar.DATE, dayStep);
        }
        return dateList;
    }
}
