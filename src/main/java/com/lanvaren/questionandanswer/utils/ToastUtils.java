package com.lanvaren.questionandanswer.utils;

import android.os.Looper;
import android.widget.Toast;

import com.lanvaren.questionandanswer.base.MyApplication;

/**
 * Short toasts on the application context. Callers on other threads (SDK callbacks) are moved to
 * the main thread.
 */
public class ToastUtils {

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MyApplication.getMainHandler().post(() -> Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
