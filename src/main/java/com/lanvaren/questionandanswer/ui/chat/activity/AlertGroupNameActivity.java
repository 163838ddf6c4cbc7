/*
 * Renames an existing chat group. The name field is pre-filled from the "content" extra. Tapping
 * the title bar's right button sends the new name for the group whose ID came in the "data" extra.
 * The rename call can throw HyphenateException and runs on a new worker thread. Its outcome comes
 * back through runOnUiThread: success closes the screen, and failure leaves it open with a toast.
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

public class AlertGroupNameActivity extends BaseActivity {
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
                // An empty name is rejected before any thread starts. A name made only of spaces
                // is not empty for TextUtils.isEmpty, so it passes.
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入群组名称");
                    return;
                }
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The group ID comes from the "data" extra, while the starting text
                            // came from "content"; the two extras play different roles.
                            EMClient.getInstance().groupManager().changeGroupName(getIntent().getStringExtra("data"), nameEt.getText().toString());
                            // finish is a UI action, so success is handed back to the main thread
                            // before the screen closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } catch (HyphenateException e) {
                            e.printStackTrace();

                            // On failure the screen stays open and the user is told with a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("修改群组名称失败");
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
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The field starts with the current name from "content"; if that extra is absent,
        // setText(null) leaves the field empty.
        nameEt.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void addListener() {

    }

}
