/*
 * Final step of creating a group. It shows the chosen name and the member count passed in by the
 * caller. The user can edit the name in CreateGroupNameActivity, go back to member selection, or
 * tap the title bar's right button to create the group. Creation runs on a new thread through
 * EMClient, with the member IDs from the "data" string-list extra as the initial members. On
 * success it opens ChatActivity for the new group with chatType 2, posts CreateGroupEvent on the
 * default EventBus and closes; the creating flag blocks repeat submissions until a call fails.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.event.CreateGroupEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupActivity extends BaseActivity {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.member_tv)
    TextView memberTv;
    /**
     * Holds member user IDs; initData replaces this empty list with the "data" extra.
     */
    List<String> list = new ArrayList<>();
    /**
     * Set to true when a submission starts and reset only on failure, since success closes the
     * screen.
     */
    private boolean creating;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_group;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("创建群组");
        titleBar.setRightText("提交");
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameTv.getText().toString())) {
                    ToastUtils.showToast("请输入群组名称");
                    return;
                }
                // Stops a second tap from starting a second createGroup call while the first is
                // still running.
                if (creating) {
                    return;
                }
                creating = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The group allows up to 2000 members, adds invited members without
                            // asking them to confirm, and is public with join requests needing
                            // approval.
                            EMGroupOptions emGroupOptions = new EMGroupOptions();
                            emGroupOptions.maxUsers = 2000;//群最大成员数
                            emGroupOptions.inviteNeedConfirm = false;
                            emGroupOptions.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                            String invite_join_group = getString(R.string.invite_join_group);
                            // The invitation text joins the current user's ID, the
                            // invite_join_group string and the group name, in that order.
                            String str=EMClient.getInstance().getCurrentUser() + invite_join_group + nameTv.getText().toString();
                            // The member list is copied to an array for createGroup, and each ID
                            // is logged at error level first.
                            String[] strings = list.toArray(new String[list.size()]);
                            for (int i=0;i<strings.length;i++) {
                                Log.e("------------------",strings[i]);
                            }
                            // createGroup is given an empty description. If it throws
                            // HyphenateException, the navigation and event below are skipped.
                            final EMGroup group = EMClient.getInstance().groupManager().createGroup(nameTv.getText().toString(), "", strings, str, emGroupOptions);
                            String groupId = group.getGroupId();
                            startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", group.getGroupId()).putExtra("chatType", 2));
                            EventBus.getDefault().post(new CreateGroupEvent());
                            finish();

                        } catch (final HyphenateException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the flag after a failure lets the submit button
                                    // work again; the exception's message is shown as a long
                                    // toast.
                                    creating = false;
                                    Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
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
        // memberTv shows how many IDs were received, for example 3 when the extra list holds three
        // user IDs.
        list = getIntent().getStringArrayListExtra("data");
        nameTv.setText(getIntent().getStringExtra("name"));
        memberTv.setText(String.valueOf(list.size()));
    }

    @Override
    protected void addListener() {

    }


    @OnClick({R.id.name_ll, R.id.member_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_ll:
                // Request code 102 links the name editor to the result handled in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, CreateGroupNameActivity.class).putExtra("data", nameTv.getText().toString()), 102);
                break;
            case R.id.member_ll:
                // Going back to member selection returns RESULT_OK, with the current name added to
                // the starting intent under "data".
                setResult(RESULT_OK,getIntent().putExtra("data",nameTv.getText().toString()));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 102 updates the name; a cancelled editor leaves the old
        // name in place.
        if (resultCode == RESULT_OK && requestCode == 102) {
            nameTv.setText(data.getStringExtra("data"));
        }
    }
}
