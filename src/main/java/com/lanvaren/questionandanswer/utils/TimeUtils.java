package com.lanvaren.questionandanswer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in the lists.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * How long ago the time was: "刚刚" within a minute (either side, for clock skew), "N分钟前"
     * within the hour, "今天 HH:mm" and "昨天 HH:mm" for today and yesterday, else "yyyy-MM-dd".
     */
    public static String getRecentTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span > -MINUTE && span < MINUTE) {
            return "刚刚";
        }
        if (span > 0 && span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrowStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, -2);
        long yesterdayStart = day.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        if (millis >= todayStart && millis < tomorrowStart) {
            return "今天 " + hm;
        }
        if (millis >= yesterdayStart && millis < todayStart) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
