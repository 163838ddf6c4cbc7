/*
 * Robolectric tests of the relative time text from TimeUtils.getRecentTimeSpanByNow, with
 * expectations built from the clock at run time. They also check that DateUtils.getTime gives a
 * date as year-month-day.
 */
package com.lanvaren.questionandanswer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The "how long ago" text of the demand and order lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void recentTimesReadAsSpans() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getRecentTimeSpanByNow(now - 10 * 1000));
        // A time ten seconds in the future also reads "刚刚".
        assertEquals("刚刚", TimeUtils.getRecentTimeSpanByNow(now + 10 * 1000));
        // The extra half second keeps the span past five minutes by the time the call runs.
        assertEquals("5分钟前", TimeUtils.getRecentTimeSpanByNow(now - 5 * 60 * 1000 - 500));

        // a time of today over an hour ago, or in the day's first hour a little later today
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // Calendar's seconds and milliseconds are not cleared, so today is 00:00 plus the current
        // seconds. From 01:00 on, that moment is used; at 09:30 it reads "今天 00:00". In the first
        // hour of the day, now plus two minutes is used instead, which is still today.
        long earlier = now - today.getTimeInMillis() >= 60 * 60 * 1000 ? today.getTimeInMillis() : now + 2 * 60 * 1000;
        assertEquals("今天 " + new SimpleDateFormat("HH:mm").format(new Date(earlier)), TimeUtils.getRecentTimeSpanByNow(earlier));

        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        yesterdayNoon.set(Calendar.MINUTE, 5);
        // Any time on the previous day reads "昨天" with its hour and minute.
        assertEquals("昨天 12:05", TimeUtils.getRecentTimeSpanByNow(yesterdayNoon.getTimeInMillis()));

        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.MARCH, 9, 8, 0);
        // Times older than yesterday show only the date.
        assertEquals("2020-03-09", TimeUtils.getRecentTimeSpanByNow(old.getTimeInMillis()));
    }

    @Test
    public void birthdayIsADate() {
        Calendar day = Calendar.getInstance();
        day.set(1990, Calendar.FEBRUARY, 1);
        // Only year, month and day are set, and the time of day that remains is not shown in the
        // result.
        assertEquals("1990-02-01", DateUtils.getTime(day.getTime()));
    }
}
