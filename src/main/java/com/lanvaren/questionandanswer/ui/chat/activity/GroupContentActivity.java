/*
 * Shows a group's introduction text, taken from the "content" extra, in a single text view under
 * the title "群组简介".
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class GroupContentActivity extends BaseActivity {


    @BindView(R.id.name_et)
    TextView nameEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_content;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群组简介");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        // If the extra is missing, setText receives null and the view shows empty text.
        nameEt.setText(getIntent().getStringExtra("content"));
    }

}
