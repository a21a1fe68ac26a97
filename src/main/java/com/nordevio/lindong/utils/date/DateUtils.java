/*
 * Converts between millisecond timestamps and local calendar days or months, and builds day and
 * month boundaries in the default time zone. Many helpers round-trip through "yyyy-MM-dd" or
 * "yyyy-MM" text, so a parse yields local midnight of that day or of the month's first day, and
 * parse failures become 0 instead of exceptions. The Calendar-based helpers reach the same
 * boundaries by zeroing the time fields of the current instant. Most formatters are built per
 * call, while the two cached ones are kept per thread.
 */
package com.nordevio.lindong.utils.date;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 日期工具类
 */

public class DateUtils {
    public static Date now() {
        return new Date();
    }

    /**
     * True only when timestamp is exactly local midnight of today; any other instant within today,
     * such as midnight plus one millisecond, yields false.
     */
    public static boolean isToday(long timestamp) {
        return timestamp == parseDay(formatDay(System.currentTimeMillis()));
    }

    /**
     * Reads timestamp as decimal milliseconds, so non-numeric text throws NumberFormatException,
     * then compares year and day of year of that instant with now.
     */
    public static boolean isSameDayString(String timestamp) throws ParseException {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        today.setTime(new Date(Long.parseLong(timestamp)));
        return today.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && (today.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 0);
    }

    /**
     * Truncates timestamp to its local day by formatting it and reparsing it with this thread's
     * cached day formatter before comparing year and day of year; a null argument fails on
     * unboxing.
     */
    public static boolean isSameDayLong(Long timestamp) throws ParseException {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        today.setTime(dayFormatter().parse(formatDate(timestamp)));
        return today.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && (today.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 0);
    }

    /**
     * Matches only the exact start of the current month as produced by parseMonth; any exception
     * gives false.
     */
    public static boolean isCurrentMonth(long timestamp) {
        try {
            return timestamp == parseMonth(formatMonth(System.currentTimeMillis()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Truncates timestamp to local midnight on the first day of its month; 0 comes back on
     * failure, as parseMonth also returns 0 for a bad parse.
     */
    public static long toMonthMillis(long timestamp) {
        try {
            return parseMonth(formatMonth(timestamp));
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDay(long timeMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(timeMillis));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same pattern as formatDay, but exceptions propagate to the caller instead of becoming an
     * empty string.
     */
    public static String formatDayNoCatch(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(timeMillis);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
     * use and reused afterwards.
     */
    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    private static ThreadLocal<SimpleDateFormat> dateTimeFormatCache = new ThreadLocal<>();

    /**
     * Returns this thread's shared instance, so a caller that changes its pattern, zone or
     * leniency changes it for later callers on the same thread.
     */
    public static SimpleDateFormat dateTimeFormatter() {
        if (dateTimeFormatCache.get() == null) {
            dateTimeFormatCache.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return dateTimeFormatCache.get();
    }

    public static SimpleDateFormat dayFormatter() {
        if (formatCache.get() == null) {
            formatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return formatCache.get();
    }

    @SuppressLint("SimpleDateFormat")
    public static Long parseDay(String time) {
        Long theTime = 0L;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            theTime = simpleDateFormat.parse(time).getTime();
        } catch (Exception ignored) {
        }
        return theTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static Long parseMonth(String time) {
        Long theTime = 0L;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            theTime = simpleDateFormat.parse(time).getTime();
        } catch (Exception ignored) {
        }
        return theTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatMonth(long timeMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            return simpleDateFormat.format(new Date(timeMillis));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Zeroes every field below the day of month and sets the day to 1, giving the first instant of
     * the current month.
     */
    public static long monthStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar is lenient by default, so a dayOfMonth of 0 or past the month's length rolls into
     * the adjacent month instead of failing.
     */
    public static long dayOfMonthStartMillis(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Date monthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Gives the same local midnight as todayStartMillis, reached through a string round trip; 0
     * only if that parse fails.
     */
    public static long todayMillis() {
        return parseDay(formatDay(System.currentTimeMillis()));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long timeMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(timeMillis));
        } catch (Exception e) {
            return "";
        }
    }

    public static long todayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Counts started 24-hour spans plus one without truncating to midnight: a 36-hour gap is
     * 129600000 ms, which divided by 86400000 gives 1, and adding 1 gives 2. Equal instants give
     * 1, and a reversed pair gives -1.
     */
    public static long inclusiveDaysBetween(Date before, Date after) {
        long dif;
        if (after.getTime() < before.getTime()) {
            dif = -1;
        } else if (after.getTime() == before.getTime()) {
            dif = 1;
        } else {
            dif = (after.getTime() - before.getTime()) / (60 * 60 * 1000 * 24) + 1;
        }
        return dif;
    }

    public static int daysBetween(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date sDate = cal.getTime();
        cal.setTime(endDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Both ends are truncated to local midnight first, so only calendar days count; rounding
        // counts a daylight-saving day of 23 or 25 hours as one. The result is negative when
        // endDate precedes startDate.
        long between_days = Math.round((cal.getTime().getTime() - sDate.getTime()) / (1000.0 * 3600 * 24));
        return (int) between_days;
    }

    /**
     * Counts whole days since the start time from AppSettings, truncated by integer division: 14.9
     * days counts as 14 and gives false, while 15 or more gives true. The divisor 86400000 fits in
     * an int.
     */
    public static Boolean isOverFifteenDays() {
        Boolean isOverFifteen = false;
        long days;
        long startTime = AppSettings.getStartTime();
        long endTime = System.currentTimeMillis();
        days = (endTime - startTime) / (1000 * 60 * 60 * 24);
        if (days >= 15l) {
            isOverFifteen = true;
        } else {
            isOverFifteen = false;
        }
        return isOverFifteen;
    }

    /**
     * Example: if now is 4 days and 10 hours after the month start, inclusiveDaysBetween gives 4 +
     * 1 = 5, so the list holds the midnights of days 1 through 5, newest first.
     */
    public static List<Long> listMonthDayStarts() {
        List<Long> startTimes = new ArrayList<Long>();
        long daysOfMonth = inclusiveDaysBetween(monthStartDate(), now());
        for (int i = 1; i <= daysOfMonth; i++) {
            startTimes.add(dayOfMonthStartMillis(i));
        }

        // 按时间倒序排列
        Collections.sort(startTimes, new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                return Long.compare(rhs, lhs);
            }
        });
        return startTimes;
    }
}
