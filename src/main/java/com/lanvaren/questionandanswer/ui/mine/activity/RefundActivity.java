/*
 * Shows a refund screen for one published order and lets the user publish it again. initData reads
 * the serialized order from the "data" extra and fills the title, category tag, duration and price
 * views from its demandInfo. It also keeps the order in the bean field, which the click handler
 * reads later. The handler either closes the screen or opens PublishFoundActivity with the order's
 * id.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class RefundActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tip_tv)
    QMUIAlphaTextView tipTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Set in initData and read again when republishing; null until initData has run.
     */
    OrderPublishBean.DataBean bean;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("退款");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra must hold an OrderPublishBean.DataBean, or the cast fails. A missing extra
        // leaves bean null, and the next line then throws.
        bean = (OrderPublishBean.DataBean) getIntent().getSerializableExtra("data");
        titleTv.setText(bean.demandInfo.ud_title);
        tipTv.setText(bean.classField);
        // The duration is shown in minutes: a ud_service_length of 30 becomes the label prefix,
        // then 30, then the minutes suffix.
        timeTv.setText("时长：" + bean.demandInfo.ud_service_length + "分钟");
        // The price is joined to a yuan sign as it stands, with no formatting, so 12.5 shows as
        // ¥12.5.
        priceTv.setText("¥" + bean.demandInfo.ud_price);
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
                // Only the order's ud_id is passed on, under the same "data" key, not the whole
                // bean.
                startActivity(new Intent(mContext, PublishFoundActivity.class)
                        .putExtra("data", bean.demandInfo.ud_id));
                break;
        }
    }
}
