/*
 * Parses and formats date-time strings with Joda-Time, mostly in the yyyy-MM-dd HH:mm:ss form that
 * the string-taking methods expect. String inputs are parsed in the default time zone. They are
 * then compared with now, compared with each other, shifted by days, or reformatted into shorter
 * or Chinese-labelled patterns. The long overloads format epoch milliseconds instead. Text that
 * does not match the pattern makes Joda throw an IllegalArgumentException.
 */
package com.daltanix.fellow.util;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtil {

    // yyyy-MM-dd HH:mm:ss
    private static final String PATTERN_YY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    // yyyy-MM-dd
    private static final String PATTERN_YY_MM_DD = "yyyy-MM-dd";

    // MM-dd
    private static final String PATTERN_MM_DD = "MM-dd";

    // MM月dd日 HH:mm
    private static final String PATTERN_CN_MM_DD_HH_MM = "MM月dd日 HH:mm";

    // MM月dd日
    private static final String PATTERN_CN_MM_DD = "MM月dd日";

    // yyyy年MM月dd日
    private static final String PATTERN_CN_YY_MM_DD = "yyyy年MM月dd日";

    // yyyy年MM月dd日 HH:mm
    private static final String PATTERN_CN_YY_MM_DD_HH_MM = "yyyy年MM月dd日 HH:mm";

    // yyyy年MM月dd日 HH:mm:ss
    private static final String PATTERN_CN_YY_MM_DD_HH_MM_SS = "yyyy年MM月dd日 HH:mm:ss";

    // HH:mm
    private static final String PATTERN_HH_mm = "HH:mm";

    /**
     * 判断当前时间是否在时间段内
     *
     * @param strDateBegin 开始时间 String 类型
     * @param strDateEnd   结束时间 String 类型
     * @return boolean
     */
    public static boolean isNowBetween(String strDateBegin, String strDateEnd) {
        DateTime startTime = getYyMmDdHhMmSs(strDateBegin);
        DateTime endTime = getYyMmDdHhMmSs(strDateEnd);
        if (startTime == null || endTime == null) {
            return false;
        }
        // Joda's Interval counts the start as inside and the end as outside. Its constructor
        // throws if the end falls before the start.
        Interval interval = new Interval(startTime, endTime);
        return interval.containsNow();
    }

    public static boolean isBeforeNow(String target) {
        // Parses with the full pattern, so a date-only string throws here.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        DateTime targetTime = dateTimeFormatter.parseDateTime(target);
        return targetTime.isBeforeNow();
    }

    public static boolean isAfterNow(String target) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        DateTime targetTime = dateTimeFormatter.parseDateTime(target);
        return targetTime.isAfterNow();
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转为时间
     *
     * @param format String
     * @return DateTime
     */
    private static DateTime getYyMmDdHhMmSs(String format) {
        return convertStrToDateTime(format, PATTERN_YY_MM_DD_HH_MM_SS);
    }

    /**
     * 将yyyy-MM-dd格式的字符串转为时间
     *
     * @param format String
     * @return DateTime
     */
    public static DateTime getYyMmDd(String format) {
        // A date-only string parses to the start of that day in the default time zone.
        return convertStrToDateTime(format, PATTERN_YY_MM_DD);

    }

    /**
     * parseDateTime throws on text that does not match the pattern; it does not signal failure by
     * returning null.
     */
    private static DateTime convertStrToDateTime(String dateTimeStr, String format) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(format);
        return dateTimeFormatter.parseDateTime(dateTimeStr);
    }

    private static String getYyMmDdHhMmSsStr(DateTime dateTime) {
        return dateTime.toString(PATTERN_YY_MM_DD_HH_MM_SS);
    }

    private static String getYyMmDdStr(DateTime dateTime) {
        return dateTime.toString(PATTERN_YY_MM_DD);
    }

    /**
     * 比较日期大小
     *
     * @param current String
     * @param target  String
     * @return boolean
     */
    public static boolean isBefore(String current, String target) {
        DateTime dtCurrent = getYyMmDdHhMmSs(current);
        DateTime dtTarget = getYyMmDdHhMmSs(target);
        // Strictly before, so two equal times give false.
        return dtCurrent.isBefore(dtTarget);
    }

    /**
     * 获取当前时间N天后String表达
     *
     * @param day 天 int
     * @return String
     */
    public static String daysLaterThanNow(int day) {
        // Only the date part of the shifted time is returned, in yyyy-MM-dd form.
        return getYyMmDdStr(DateTime.now().plusDays(day));
    }

    /**
     * 指定时间N天后String表达
     *
     * @param dateTimeStr 时间 String
     * @param day         天 int
     * @return String
     */
    public static String daysLaterThanDate(String dateTimeStr, int day) {
        // plusDays keeps the time of day, so an input at 10:00:00 comes back at 10:00:00 on the
        // later day. Month and year ends roll over.
        return getYyMmDdHhMmSsStr(getYyMmDdHhMmSs(dateTimeStr).plusDays(day));
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss转换为yyyy年MM月dd日 HH:mm:ss
     *
     * @param dateTimeStr String
     * @return String
     */
    public static String convertYyMmDdHhMmSsToCN(String dateTimeStr) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        return dateTimeFormatter.parseDateTime(dateTimeStr).toString(PATTERN_CN_YY_MM_DD_HH_MM_SS);
    }

    /**
     * Each of these helpers parses the full yyyy-MM-dd HH:mm:ss form and keeps only the fields in
     * its target pattern. For example, an input ending in 08:05:30 gives 08:05 from getHhMmStr.
     */
    public static String getCNMmDdHhMmStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_MM_DD_HH_MM);
    }

    public static String getCNMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_MM_DD);
    }

    public static String getYyMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_YY_MM_DD);
    }

    public static String getMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_MM_DD);
    }

    public static String getHhMmStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_HH_mm);
    }

    public static String getCNYyMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_YY_MM_DD);
    }

    /**
     * Compares the weekyear and its week; the input must be in yyyy-MM-dd HH:mm:ss.
     */
    public static boolean isThisWeek(String date) {
        DateTime dateTime = getYyMmDdHhMmSs(date);
        DateTime now = DateTime.now();
        // The weekyear is compared instead of the calendar year because ISO weeks run Monday to
        // Sunday. Early January days can belong to the last week of the previous weekyear, and
        // late December days to week 1 of the next one.
        return now.getWeekyear() == dateTime.getWeekyear() && now.getWeekOfWeekyear() == dateTime.getWeekOfWeekyear();
    }

    public static String getYyMmDdHhMmSsStr(long dateTime) {
        // The current instant only supplies the zone and chronology. withMillis replaces its time
        // with the given epoch milliseconds, which are then formatted in the default zone.
        DateTime instant = new DateTime();
        return instant.withMillis(dateTime).toString(PATTERN_YY_MM_DD_HH_MM_SS);
    }

    public static String getYyMmDdStr(long dateTime) {
        DateTime instant = new DateTime();
        return instant.withMillis(dateTime).toString(PATTERN_YY_MM_DD);
    }

    public static String getMmDdStr(long dateTime) {
        DateTime instant = new DateTime();
        return instant.withMillis(dateTime).toString(PATTERN_MM_DD);
    }

}
