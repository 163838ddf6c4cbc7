/*
 * Wraps a bottom popup that holds a vertical list of OrderPublishBean.DataBean items with single
 * selection, plus a confirm button. The constructor inflates the content, wires the list and the
 * button, then builds the popup. The caller fills the list through getAdapter and decides what
 * confirm does through the listener it passes in.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.think.adapter.MinePageWindowAdapter;

/**
 * 我的页面列表弹框
 */
public class MinePageWindow {
    private Context context;
    private View.OnClickListener onClickListener;
    private CustomPopWindow customPopWindow;
    private View linearLayout;
    private MinePageWindowAdapter adapterT;

    public MinePageWindow(View linearLayout, Context context, View.OnClickListener onClickListener) {
        this.linearLayout = linearLayout;
        this.context = context;
        this.onClickListener = onClickListener;
        // Inflated without a parent; the popup's width and height come from the builder's size
        // call instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_mine_page, null);
        handleNation(view);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view).setAnimationStyle(R.style.anim_gift_pop).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
    }

    public void show() {
        // The anchor view supplies the window; the popup sits at the bottom with no offset.
        customPopWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
    }

    private void handleNation(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        //确定按钮
        view.findViewById(R.id.sure_bt).setOnClickListener(onClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapterT = new MinePageWindowAdapter();
        recyclerView.setAdapter(adapterT);
        adapterT.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every item's isSelect is cleared, then only the tapped one is
                // set. For example, tapping position 2 after position 0 leaves just item 2 marked,
                // and notifyDataSetChanged redraws all rows so the old mark goes away too.
                for (OrderPublishBean.DataBean bean : adapterT.getData()) {
                    bean.isSelect = false;
                }
                adapterT.getItem(position).isSelect = true;
                adapterT.notifyDataSetChanged();
            }
        });

    }


    /**
     * Set in the constructor, so it is never null here; the isSelect flags set by taps can be read
     * back through it.
     */
    public MinePageWindowAdapter getAdapter() {
        return adapterT;
    }

    public void setOnCloseListener(PopupWindow.OnDismissListener onCloseListener) {
        customPopWindow.setmOnDismissListener(onCloseListener);
    }

    public void close() {
        customPopWindow.dissmiss();
    }
}
