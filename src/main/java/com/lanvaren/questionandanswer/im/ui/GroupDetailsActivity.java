/*
 * Shows a group's name, description and member count, reloaded in every onResume. Its rows open
 * the screens that view or change the group. Renaming and editing the description are open only to
 * the owner, and others can only read the description. Each row passes the group id and, where
 * needed, a copy of the member list or the owner flag. The DING row works as in
 * ChatRoomDetailsActivity: it is shown only when started for a result and finishes with code 8.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AddGroupMemberActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AlertGroupContentActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AlertGroupNameActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupCodeActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupContentActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupMemberActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

/**
 * The group of "groupId" and the way to its screens: members (and from there their removal),
 * adding members, the QR card, and for the owner renaming and describing it; others read the
 * description. Started for a result by the chat, it also offers the DING message (result 8).
 */
public class GroupDetailsActivity extends BaseActivity {
    /** Tells the chat to open the DING message composer. */
    private static final int RESULT_DING = 8;

    private String groupId;
    /**
     * Set in onResume; the click handlers read it, so they rely on onResume having found the
     * group.
     */
    private EMGroup group;
    private TextView nameTv;
    private TextView descTv;
    private TextView membersTv;

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_group_details;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群组详情");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupId");
        nameTv = findViewById(R.id.group_name_tv);
        descTv = findViewById(R.id.group_desc_tv);
        membersTv = findViewById(R.id.group_members_tv);
    }

    @Override
    protected void initView() {
        // Hidden unless started for a result, since otherwise RESULT_DING would reach no caller.
        findViewById(R.id.group_ding_ll).setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.group_name_ll).setOnClickListener(v -> {
            // Taps from a non-owner on the name row do nothing.
            if (isOwner()) {
                startActivity(new Intent(mContext, AlertGroupNameActivity.class)
                        .putExtra("data", groupId).putExtra("content", group.getGroupName()));
            }
        });
        // The owner gets the editor; anyone else gets a read-only view of the same text.
        findViewById(R.id.group_desc_ll).setOnClickListener(v -> {
            if (isOwner()) {
                startActivity(new Intent(mContext, AlertGroupContentActivity.class)
                        .putExtra("data", groupId).putExtra("content", group.getDescription()));
            } else {
                startActivity(new Intent(mContext, GroupContentActivity.class).putExtra("content", group.getDescription()));
            }
        });
        // Passes a copy of the members and whether the current user owns the group, so the member
        // screen can decide about removals.
        findViewById(R.id.group_members_ll).setOnClickListener(v -> startActivity(new Intent(mContext, GroupMemberActivity.class)
                .putExtra("id", groupId).putStringArrayListExtra("data", members()).putExtra("isOwner", isOwner())));
        findViewById(R.id.group_add_ll).setOnClickListener(v -> startActivity(new Intent(mContext, AddGroupMemberActivity.class)
                .putExtra("id", groupId).putStringArrayListExtra("data", members())));
        findViewById(R.id.group_code_ll).setOnClickListener(v -> startActivity(new Intent(mContext, GroupCodeActivity.class)
                .putExtra("data", groupId).putExtra("name", group.getGroupName())));
        findViewById(R.id.group_ding_ll).setOnClickListener(v -> {
            setResult(RESULT_DING);
            finish();
        });
    }

    /** Shown afresh each time, as the screens opened from here change the group. */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again here, so changes made on the screens opened from this one show when the
        // user comes back.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The group may have been dissolved or left meanwhile, so the screen shows a toast and
        // closes instead of drawing stale data.
        if (group == null) {
            ToastUtils.showToast(getString(R.string.gorup_not_found));
            finish();
            return;
        }
        nameTv.setText(group.getGroupName());
        descTv.setText(group.getDescription());
        // The count is the size of getMembers, followed by a suffix.
        membersTv.setText(group.getMembers().size() + "人");
    }

    private boolean isOwner() {
        // Compares the owner's id with the logged-in IM user.
        return group.getOwner().equals(EMClient.getInstance().getCurrentUser());
    }

    private ArrayList<String> members() {
        // A new ArrayList, as putStringArrayListExtra requires an ArrayList rather than the
        // collection getMembers returns.
        return new ArrayList<>(group.getMembers());
    }
}
