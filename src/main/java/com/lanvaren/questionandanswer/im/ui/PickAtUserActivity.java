/*
 * Loads the members of the group named in the intent, leaves out the current user, and lists them
 * by nickname. A tap returns the IM name at that position as "username" with RESULT_OK. Names are
 * rebuilt when DemoHelper reports a nickname change, and the listener is removed in onDestroy.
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
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member of the group "groupId" to mention with "@"; the member's IM name comes back as
 * "username".
 */
public class PickAtUserActivity extends BaseActivity {
    /**
     * IM names in the same order as the adapter's nicknames, so a row position gives back the
     * username.
     */
    private final List<String> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final Runnable showNames = this::showNames;

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_list;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("选择提醒的人");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the group is not found, members stays empty and the list shows its empty text.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        if (group != null) {
            members.addAll(group.getMembers());
            // List.remove(Object) removes the first entry equal to the current user, so the user
            // is not offered as a mention.
            members.remove(EMClient.getInstance().getCurrentUser());
        }
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.list_view);
        TextView emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setText("暂无群成员");
        listView.setEmptyView(emptyTv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        showNames();
        // Registered after the first fill, and rebuilt each time a nickname becomes known.
        DemoHelper.getInstance().addNicknameListener(showNames);
    }

    private void showNames() {
        adapter.clear();
        for (String member : members) {
            // Rows show nicknames, but the result carries the IM name kept in members.
            adapter.add(DemoHelper.getInstance().getUserInfo(member).getNickname());
        }
    }

    @Override
    protected void addListener() {
        ((ListView) findViewById(R.id.list_view)).setOnItemClickListener((parent, view, position, id) -> {
            // The IM name, not the nickname, goes back, so the caller receives the id used by the
            // chat.
            setResult(RESULT_OK, new Intent().putExtra("username", members.get(position)));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        DemoHelper.getInstance().removeNicknameListener(showNames);
        super.onDestroy();
    }
}
