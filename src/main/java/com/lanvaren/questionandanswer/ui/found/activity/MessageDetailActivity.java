package com.lanvaren.questionandanswer.ui.found.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * One notice or announcement, from the "title" and "content" extras.
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.nodata_ll)
    RelativeLayout noData;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("消息详情");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        titleTv.setText(title);
        contentTv.setText(content);
        noData.setVisibility(TextUtils.isEmpty(title) && TextUtils.isEmpty(content) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addListener() {

    }
}
