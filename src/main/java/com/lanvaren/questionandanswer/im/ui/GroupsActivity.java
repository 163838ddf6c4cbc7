/*
 * Lists the groups the group manager holds locally by name and reloads them on every onResume. The
 * groups list and the adapter rows share positions, so a tap opens the chat for the group at that
 * index. A static instance points at the live screen so other code can reach it. onDestroy clears
 * that pointer only if it still refers to this activity.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the user is in; a tap opens the group chat. The main screen refreshes it through
 * instance when a group changes.
 */
public class GroupsActivity extends BaseActivity {
    /**
     * Points at the most recently created screen, or null once that screen is destroyed.
     */
    public static GroupsActivity instance;

    /**
     * Same order as the adapter's names, so a row position maps directly to its group.
     */
    private final List<EMGroup> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_list;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群聊");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set in initData, so it is in place from creation on.
        instance = this;
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.list_view);
        TextView emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setText("暂无群聊");
        listView.setEmptyView(emptyTv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    /**
     * Opens ChatActivity with the tapped group's id as "userId" and chatType 2.
     */
    @Override
    protected void addListener() {
        ((ListView) findViewById(R.id.list_view)).setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(mContext, ChatActivity.class)
                        .putExtra("userId", groups.get(position).getGroupId()).putExtra("chatType", 2)));
    }

    /** Reloads the groups. */
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared and refilled together, keeping their positions aligned.
        groups.clear();
        groups.addAll(EMClient.getInstance().groupManager().getAllGroups());
        adapter.clear();
        for (EMGroup group : groups) {
            adapter.add(group.getGroupName());
        }
    }

    @Override
    protected void onDestroy() {
        // Only cleared when it still points here, so destroying an older screen does not detach a
        // newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
