/*
 * Screen for editing a chat group's description. initData fills the field from the "content"
 * extra. The title bar's right action rejects an empty field, then sends the text to the Hyphenate
 * group manager for the group id in the "data" extra.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class AlertGroupContentActivity extends BaseActivity {

    /**
     * Holds the description text, which is read both for validation and for the update call.
     */
    @BindView(R.id.name_et)
    EditText nameEt;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群组简介");
        titleBar.setRightText("完成");
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty field is rejected; whitespace-only text is still sent.
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入群组简介");
                    return;
                }

                // The description change runs on a background thread. finish is posted back to the
                // UI thread after success; a HyphenateException shows a toast and keeps the screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMClient.getInstance().groupManager().changeGroupDescription(getIntent().getStringExtra("data"), nameEt.getText().toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("修改失败");
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the group-creation description layout, which must contain name_et for the binding
        // to succeed.
        return R.layout.activity_create_group_content;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "content" extra leaves the field empty, since setText with null shows no text.
        nameEt.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void addListener() {

    }
}
