/*
 * Shows the user's past feedback entries. Each row has its text, its time, a horizontal inner list
 * of the comma-separated categories in uf_fc (drawn by FeedbackHistoryTypeAdapter) and a delete
 * icon. Touches that end on the inner list also click the row. Delete sends the entry's uf_id with
 * the user's id and token, and removes the row only after the server reports success.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedbackHistoryBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import java.util.Arrays;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryBean.DataBean, BaseViewHolder> {
    public FeedbackHistoryAdapter() {
        super(R.layout.item_feedback_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackHistoryBean.DataBean item) {
        helper.setText(R.id.content_tv, "意见详细描述：" + item.uf_content);
        helper.setText(R.id.time_tv, "反馈时间：" + item.uf_createTime);
        // A new layout manager and inner adapter are made on every bind. A recycled row therefore
        // never shows the previous item's categories.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        FeedbackHistoryTypeAdapter adapter = new FeedbackHistoryTypeAdapter();
        recyclerView.setAdapter(adapter);
        if (TextUtils.isEmpty(item.uf_fc)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // For example, "a,b" gives two items, "a" and "b". An empty or null uf_fc hides the
            // inner list instead.
            adapter.setNewData(Arrays.asList(item.uf_fc.split(",")));
        }
        // forward taps on the inner list to the item itself
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    helper.itemView.performClick();
                }
                // Returning false leaves the event with the inner list, so it still scrolls
                // horizontally.
                return false;
            }
        });
        helper.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it reflects rows removed
                // since this row was bound.
                delete(helper.getAdapterPosition());
            }
        });
    }

    /**
     * The item's id is read from pos when the request starts. The same index is then passed to
     * remove after success. A failure shows the error message, closes the dialog and keeps the
     * row.
     */
    void delete(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteFeedBack(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                getItem(pos).uf_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        ToastUtils.showToast(e.getMessage());
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        ToastUtils.showToast(bean.msg);
                        RefreshDialog.getInstance().cancleShow();
                        remove(pos);
                    }
                });
    }
}
