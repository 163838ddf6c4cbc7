package com.lanvaren.questionandanswer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The relative time the feed shows for a demand's creation time.
 */
public class TimeUtilsTest {
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void recentTimesReadAsMomentsOrMinutesThenTodayYesterdayOrTheDate() {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        // a time of today at least an hour ago, or (in the first hour) a little later today
        long earlierToday = now - today >= 60 * MINUTE ? today : now + 2 * MINUTE;
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        long yesterdayNoon = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, -2);
        long threeDaysAgo = day.getTimeInMillis();

        assertEquals(List.of("刚刚", "刚刚", "5分钟前", "今天 " + format("HH:mm", earlierToday), "昨天 12:00",
                        format("yyyy-MM-dd", threeDaysAgo)),
                List.of(TimeUtils.getRecentTimeSpanByNow(now - MINUTE / 2), TimeUtils.getRecentTimeSpanByNow(now + MINUTE / 2),
                        TimeUtils.getRecentTimeSpanByNow(now - 5 * MINUTE - MINUTE / 2), TimeUtils.getRecentTimeSpanByNow(earlierToday),
                        TimeUtils.getRecentTimeSpanByNow(yesterdayNoon), TimeUtils.getRecentTimeSpanByNow(threeDaysAgo)));
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
