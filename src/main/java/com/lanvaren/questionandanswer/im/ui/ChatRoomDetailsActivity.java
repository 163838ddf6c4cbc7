/*
 * Reuses the group-details layout for a chat room. It hides the rows that apply only to groups and
 * puts the room id in the name row. The DING row appears only when the screen was started for a
 * result, and tapping it finishes with code 8.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * The chat room of "roomId". Started for a result by the chat, it offers the DING message (result
 * 8), as the group details do.
 */
public class ChatRoomDetailsActivity extends BaseActivity {
    /**
     * Same value as GroupDetailsActivity's RESULT_DING, so a caller can handle both screens alike.
     */
    private static final int RESULT_DING = 8;

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_group_details;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("聊天室详情");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.group_name_label)).setText("聊天室");
        ((TextView) findViewById(R.id.group_name_tv)).setText(getIntent().getStringExtra("roomId"));
    }

    @Override
    protected void initView() {
        findViewById(R.id.group_desc_ll).setVisibility(View.GONE);
        findViewById(R.id.group_members_ll).setVisibility(View.GONE);
        findViewById(R.id.group_add_ll).setVisibility(View.GONE);
        findViewById(R.id.group_code_ll).setVisibility(View.GONE);
        // getCallingActivity is non-null only when the screen was started for a result. Without
        // that, no one would receive RESULT_DING, so the row stays hidden.
        findViewById(R.id.group_ding_ll).setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.group_ding_ll).setOnClickListener(v -> {
            setResult(RESULT_DING);
            finish();
        });
    }
}
