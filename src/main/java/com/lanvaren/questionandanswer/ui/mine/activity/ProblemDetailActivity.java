/*
 * Fills in one question's title, content and optional picture in initData, reading the "title",
 * "content" and "pic" extras that the list screen puts on the intent.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class ProblemDetailActivity extends BaseActivity {


    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pic)
    QMUIRadiusImageView pic;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("详细描述");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(getIntent().getStringExtra("title"));
        contentTv.setText(getIntent().getStringExtra("content"));
        // A missing or empty "pic" extra hides the image view, so no blank frame is shown;
        // otherwise Glide loads the string as the image source with the app-wide
        // MyApplication.options.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
            pic.setVisibility(View.GONE);
        } else {
            pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(getIntent().getStringExtra("pic")).apply(MyApplication.options).into(pic);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_detail;
    }
}
