/*
 * Name editor for group creation. The field is pre-filled from the "data" extra. When the right
 * title button is tapped with a non-empty name, that name is returned under "data" with RESULT_OK
 * and the screen closes. Unlike the rename screen it makes no server call; CreateGroupActivity
 * reads the result for request code 102.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class CreateGroupNameActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText nameEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_name;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群组名称");
        titleBar.setRightText("完成");
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the screen open, so the caller never gets an
                // empty name from this path.
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入群组名称");
                    return;
                }
                // The starting intent is reused as the result, so it carries the updated "data"
                // value back.
                setResult(RESULT_OK,getIntent().putExtra("data",nameEt.getText().toString()));
                finish();
            }
        });
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        nameEt.setText(getIntent().getStringExtra("data"));
    }

    @Override
    protected void addListener() {

    }

}
