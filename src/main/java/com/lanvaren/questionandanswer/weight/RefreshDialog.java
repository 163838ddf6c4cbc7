package com.lanvaren.questionandanswer.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * The one loading dialog shown while a request runs.
 */
public class RefreshDialog {
    private static RefreshDialog instance;
    private QMUITipDialog dialog;

    public static synchronized RefreshDialog getInstance() {
        if (instance == null) {
            instance = new RefreshDialog();
        }
        return instance;
    }

    /**
     * Shows the dialog over the screen the context belongs to, closing one still open. A dialog
     * needs a screen's window: for the application context or a finishing screen nothing is shown.
     */
    public void showProcessDialog(Context context) {
        cancleShow();
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create(true);
        dialog.show();
    }

    /**
     * Closes the dialog; nothing happens when none is showing or its screen is already gone.
     */
    public void cancleShow() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // its window was already removed with the screen (or with the test's whole environment)
        }
        dialog = null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
