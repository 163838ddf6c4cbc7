/*
 * Keeps at most one overlay view for the whole process, added to the WindowManager under the
 * application context so it outlives the screen that asked for it. The field floatView is the only
 * state: show() adds the view and sets it, while dismiss() and a tap on the view remove it and
 * clear it. A tap also reopens the conference screen without a group id. show() and dismiss() are
 * called by ConferenceActivity when it is made small, resumed or destroyed.
 */
package com.lanvaren.questionandanswer.im.conference;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;

/**
 * The small window kept over the screens while a conference is made small; a tap on it brings the
 * conference back. It needs the user's leave to draw over other apps.
 */
public class CallFloatWindow {
    /**
     * Created lazily by the synchronized getInstance, so two callers never build two windows.
     */
    private static CallFloatWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private View floatView;

    private CallFloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized CallFloatWindow getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity that may
            // be destroyed while the window is still up.
            instance = new CallFloatWindow(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isShowing() {
        return floatView != null;
    }

    /** Shows the window; false when the app may not draw over other apps. */
    public boolean show() {
        // Adding the view again would put a second window on screen and lose the reference to the
        // first, so an open window just counts as success.
        if (floatView != null) {
            return true;
        }
        // Before Android 6 the overlay right is granted at install, so only later versions need
        // the runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        TextView view = new TextView(context);
        view.setText("会议中");
        view.setTextColor(context.getResources().getColor(R.color.em_call_text));
        view.setBackgroundResource(R.color.em_call_answer);
        // Padding of 12dp in pixels. For example, density 2.0 gives 24 px, and the window then
        // sits 8 × 24 = 192 px below the top edge.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            // The application context is not an Activity, so start() adds FLAG_ACTIVITY_NEW_TASK
            // to this launch.
            ConferenceActivity.startConferenceCall(context, null);
        });
        // From Android 8 apps may only use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets keys and input keep going to whatever screen is behind the small
        // window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = padding * 8;
        windowManager.addView(view, params);
        floatView = view;
        return true;
    }

    public void dismiss() {
        // The null check lets dismiss() run any number of times, as onResume and onDestroy both
        // call it.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
