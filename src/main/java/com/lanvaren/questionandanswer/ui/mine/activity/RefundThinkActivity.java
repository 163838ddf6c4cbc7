/*
 * Shows a refund screen for a bought topic order. initData reads the serialized order from the
 * "item" extra and fills the title, category tag, duration and price views from its topicInfo. The
 * back button closes the screen. The republish button does not open a publish screen. It posts a
 * ToMainEvent on the default EventBus and then closes, so other screens that subscribe can react.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.event.ToMainEvent;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBuyThinkBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class RefundThinkActivity extends BaseActivity {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.tip_tv) QMUIAlphaTextView tipTv;
    @BindView(R.id.time_tv) TextView timeTv;
    @BindView(R.id.price_tv) TextView priceTv;

    /**
     * Set in initData; the order whose topic details are shown.
     */
    OrderBuyThinkBean.DataBean item;
    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_think;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("退款");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key here is "item", not "data". A missing extra leaves item null, and the next line
        // then throws.
        item=(OrderBuyThinkBean.DataBean)getIntent().getSerializableExtra("item");

        titleTv.setText(item.topicInfo.ut_title);
        tipTv.setText(item.topicInfo.fieldClass);
        // A ut_service_length of 45 shows as the duration label, then 45, then the minutes suffix.
        timeTv.setText("时长："+item.topicInfo.ut_service_length+"分钟");
        priceTv.setText("¥"+item.topicInfo.ut_price);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.back_bt, R.id.re_publish_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.re_publish_bt:
                // Reaches whatever subscribers are registered on the default bus; this screen
                // closes either way.
                EventBus.getDefault().post(new ToMainEvent());
                finish();
                break;
        }
    }
}
