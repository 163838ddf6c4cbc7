/*
 * Offers two ways out after a publish: view the published demand, which passes the "data" extra on
 * to FoundDetailActivity, or return home, which posts ToMainFinishEvent. Both then close this
 * screen, whose shared success layout gets its texts in initView.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.event.ToMainFinishEvent;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown once a demand is published and paid; "data" is its id. Back to the main screen closes
 * the order list it may have been paid from.
 */
public class PublishSuccessActivity extends BaseActivity {

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("发布成功");
        return true;
    }

    @Override
    protected int getLayoutId() {
        // A generic success layout, so initView sets every text on it, both button labels
        // included.
        return R.layout.activity_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.success_tv)).setText("发布成功");
        ((TextView) findViewById(R.id.hint_tv)).setText("您的需求已发布，能手投标后会通知您");
        ((Button) findViewById(R.id.one_bt)).setText("查看需求");
        ((Button) findViewById(R.id.two_bt)).setText("返回首页");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.one_bt).setOnClickListener(v -> {
            // Forwards this screen's own "data" extra unchanged; if the extra is absent, the
            // detail screen receives null.
            startActivity(new Intent(mContext, FoundDetailActivity.class).putExtra("data", getIntent().getStringExtra("data")));
            finish();
        });
        findViewById(R.id.two_bt).setOnClickListener(v -> {
            // Sent on the default EventBus, whose subscribers decide what to close.
            EventBus.getDefault().post(new ToMainFinishEvent());
            finish();
        });
    }
}
