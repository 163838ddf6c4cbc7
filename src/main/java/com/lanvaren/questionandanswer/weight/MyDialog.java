/*
 * A Dialog whose window is placed at the given gravity, and stretched to full width with content
 * height when that gravity is bottom.
 */
package com.lanvaren.questionandanswer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog extends Dialog {
    public MyDialog(Context context, View view, int layout, int gravity) {
        // The int named layout goes to Dialog as its theme resource; the content comes from the
        // view argument.
        super(context,layout);
        setContentView(view);
        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        if (gravity == Gravity.BOTTOM) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Other gravities keep the window's default width and height.
        dialogWindow.setAttributes(lp);
    }
}
