package com.lanvaren.questionandanswer.ui.think.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * Shown once a topic is bought ("data" is the topic's id) over the screen it was bought on: on to
 * the chat with its owner ("userId"), where the service is held, or back.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("支付成功");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.success_tv)).setText("支付成功");
        ((TextView) findViewById(R.id.hint_tv)).setText("您已购买该话题，可以与能手沟通开始服务");
        ((Button) findViewById(R.id.one_bt)).setText("立即沟通");
        ((Button) findViewById(R.id.two_bt)).setText("返回");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.one_bt).setOnClickListener(v -> {
            startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", getIntent().getStringExtra("userId")).putExtra("chatType", 1));
            finish();
        });
        findViewById(R.id.two_bt).setOnClickListener(v -> finish());
    }
}
