/*
 * Wraps a popup that shows a vertical list, filled through the public adapter, dropped down
 * beneath an anchor view. The constructor inflates the layout, wires the list to the adapter, then
 * builds the popup with wrap-content size and an animation style. Callers fill the adapter, call
 * show, and later call close or react through the dismiss listener.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.adapter.PopThinkAdapter;

public class ThinkWindow {


    private CustomPopWindow customPopWindow;
    private Context context;
    private View linearLayout;

    public PopThinkAdapter adapter = new PopThinkAdapter();

    /**
     * show drops the popup under the anchor passed here. The list is wired before the popup is
     * built, so its content view is complete when the popup is created.
     */
    public ThinkWindow(View linearLayout, Context context) {
        this.linearLayout = linearLayout;
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_think, null);

        handleNation(contentView);

        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setAnimationStyle(R.style.anim_gift_pop)
                .size(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT) //显示大小
                .create();
    }


    public void show() {
        customPopWindow.showAsDropDown(linearLayout, 0, 0, Gravity.BOTTOM);
    }


    private void handleNation(View contentView) {
        RecyclerView rv = contentView.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);

    }


    public void setOnCloseListener(PopupWindow.OnDismissListener onDismissListener) {
        customPopWindow.setmOnDismissListener(onDismissListener);
    }

    /**
     * 关闭
     */
    public void close() {
        customPopWindow.dissmiss();
    }

}
