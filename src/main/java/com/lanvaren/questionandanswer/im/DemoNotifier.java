package com.lanvaren.questionandanswer.im;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * Tells the user that a message arrived: a short vibration and the notification sound, at most once
 * a second however many messages come in together.
 */
public class DemoNotifier {
    private static final long QUIET_MILLIS = 1000;
    private static final long[] PATTERN = {0, 180, 80, 120};

    private final Context context;
    private long lastNotifyTime;

    DemoNotifier(Context context) {
        this.context = context;
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        if (message == null || now - lastNotifyTime < QUIET_MILLIS) {
            return;
        }
        lastNotifyTime = now;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(PATTERN, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
