/*
 * Formats Calendar values as date text and parses date text back, using one shared
 * SimpleDateFormat per pattern held in static fields. init() moves all thirteen formatters to the
 * GMT+8 zone. Until init() runs they use the device's default zone, so both output and parsing
 * depend on whether it was called. The String-to-String helpers parse a full yyyy-MM-dd HH:mm:ss
 * text, then reformat the resulting Calendar with a shorter pattern.
 */
package com.synolor.global.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类，格式化时间
 */
public class DateUtil {

    /**
     * Full date-time pattern, such as 2015-10-01 08:05:09; it is also the parser behind
     * getCalendarFormatyyyyMMddHHmmss.
     */
    public static final SimpleDateFormat dateFormatyyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** 日期，类似2015-10-01**/
    public static final SimpleDateFormat dateFormatyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /** 中文 2017年11月13日**/
    public static final SimpleDateFormat dateFormatyyyyMMddChinese = new SimpleDateFormat("yyyy年MM月dd日");

    /** 日期，类似2015.10.01**/
    public static final SimpleDateFormat dateFormatyyyyMMddPoint = new SimpleDateFormat("yyyy.MM.dd");

    /** 日期，类似2015-10**/
    public static final SimpleDateFormat dateFormatyyyyMM = new SimpleDateFormat("yyyy-MM");

    /** 中文 2017年11月**/
    public static final SimpleDateFormat dateFormatyyyyMMChinese = new SimpleDateFormat("yyyy年MM月");

    /** 日期，类似10-01**/
    public static final SimpleDateFormat dateFormatMMdd = new SimpleDateFormat("MM-dd");

    /** 类似yyyy-MM-dd HH:mm**/
    public static final SimpleDateFormat dateFormatyyyyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** 类似 HH:mm**/
    public static final SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");
    /** 类似 yyyy**/
    public static final SimpleDateFormat dateFormatyyyy = new SimpleDateFormat("yyyy");

    /**
     * Time of day with seconds, such as 08:05:09.
     */
    public static final SimpleDateFormat dateFormatHHmmss = new SimpleDateFormat("HH:mm:ss");

    /**
     * Minutes and seconds only, such as 05:09.
     */
    public static final SimpleDateFormat dateFormatmmss = new SimpleDateFormat("mm:ss");

    /**
     * Digits only, such as 20151001.
     */
    public static final SimpleDateFormat dateFormatyyyyMMddNoSpace = new SimpleDateFormat("yyyyMMdd");

    /**
     * 初始化时区GMT+8
     */
    public static void init() {
        // Each formatter keeps its own zone, so every one is set separately. A formatter added
        // above but not listed here would stay on the default zone.
        dateFormatyyyyMMddHHmmss.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMdd.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMddChinese.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMddPoint.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMM.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMChinese.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatMMdd.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMddHHmm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatHHmm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyy.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatHHmmss.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatmmss.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormatyyyyMMddNoSpace.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * 2022-09-04
     */
    public static String getDateFormatyyyyMMddChineseStr(Calendar calendar) {
        // getTime() yields only the instant. The formatter's zone, not the Calendar's, decides
        // which year, month and day are printed, and the same holds for every getter below.
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMdd.format(startDate);
    }

    /**
     * 2022年09月04日
     */
    public static String getDateFormatyyyyMMddChinese(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMddChinese.format(startDate);
    }

    /**
     * 2022.09.04
     */
    public static String getDateFormatyyyyMMddPointStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMddPoint.format(startDate);
    }

    public static String getDateFormatyyyyMMddNoSpaceStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMddNoSpace.format(startDate);
    }

    /**
     * Prints yyyy-MM, such as 2017-11, with hyphens; the next method gives the 年月 form.
     */
    public static String getDateFormatyyyyMMChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMM.format(startDate);
    }

    public static String getDateFormatyyyyMMChinese(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMChinese.format(startDate);
    }

    /**
     * Month and day only, such as 10-01; the year is dropped.
     */
    public static String getDateFormatMMddChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatMMdd.format(startDate);
    }

    public static String getDateFormatyyyyChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyy.format(startDate);
    }

    /**
     * Date and time to the minute, such as 2015-10-01 08:05.
     */
    public static String getDateFormatyyyyMMddHHmmChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMddHHmm.format(startDate);
    }

    public static String getDateFormatyyyyMMddHHmmssChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatyyyyMMddHHmmss.format(startDate);
    }

    /**
     * Time of day only; the date part of the Calendar is dropped.
     */
    public static String getDateFormatHHmmssChineseStr(Calendar calendar) {
        Date startDate = calendar.getTime();
        return dateFormatHHmmss.format(startDate);
    }

    /**
     * Trace: "2015-10-01 08:05:09" parses to that instant and comes back as 2015.10.01. Text
     * without a time part fails to parse, and the result is then today's date.
     */
    public static String getyyyyMMddPointStr(String targetDate) {
        return getDateFormatyyyyMMddPointStr(getCalendarFormatyyyyMMddHHmmss(targetDate));
    }

    public static String getyyyyMMddStr(String targetDate) {
        return getDateFormatyyyyMMddChineseStr(getCalendarFormatyyyyMMddHHmmss(targetDate));
    }

    public static String getyyyyMMddHHmmStr(String targetDate) {
        return getDateFormatyyyyMMddHHmmChineseStr(getCalendarFormatyyyyMMddHHmmss(targetDate));
    }

    /**
     * Only ParseException is caught. On that failure the stack trace is printed and the Calendar
     * keeps the current time, so the method still returns a value. Parsing starts at the beginning
     * of the text, and characters after the seconds are not read.
     */
    public static Calendar getCalendarFormatyyyyMMddHHmmss(String targetDate) {
        Calendar calendar =  Calendar.getInstance();
        try {
            calendar.setTime(dateFormatyyyyMMddHHmmss.parse(targetDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Same fallback to the current time, but with a date-only pattern: "2015-10-01" becomes
     * midnight of that day in the formatter's zone.
     */
    public static Calendar getCalendarFormatyyyyMMdd(String targetDate) {
        Calendar calendar =  Calendar.getInstance();
        try {
            calendar.setTime(dateFormatyyyyMMdd.parse(targetDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

}
