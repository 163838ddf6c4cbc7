/*
 * Hosts one chat conversation. initData reads "userId" and "chatType" from the launching intent,
 * keeps the id in a public static field, hands the same extras to a ChatFragment placed in
 * R.id.container, and titles the screen with the group name, a fixed label for id "0", or the
 * contact's nickname. onResume, onPause, initData and onDestroy set MyApplication.isAtChatRoom to
 * match whether this screen is showing. onNewIntent keeps the activity only for the same
 * conversation.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.EasyUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ChatFragmentEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.im.runtimepermissions.PermissionsManager;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BaseActivity {

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_chat;
    }

    @Override
    protected void initView() {

    }

    /**
     * user or group id
     */
    public static String toChatUsername;

    private EaseChatFragment chatFragment;
    public static ChatActivity activityInstance;


    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isAtChatRoom = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.isAtChatRoom = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MyApplication.isAtChatRoom = true;
        // Expects the launching intent to carry extras with a "userId" string; the same id is read
        // again below into toChatUsername.
        DemoHelper.getInstance().getUserInfo(getIntent().getExtras().getString("userId"));

        activityInstance = this;
        //get user id or group id
        toChatUsername = getIntent().getExtras().getString("userId");
        //use EaseChatFragment or subclass of it
        chatFragment = new ChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        // chatType 2 marks a group chat, and a missing extra defaults to 1, a one-to-one chat;
        // only group chats get the right-hand button that opens GroupDetailsActivity for this
        // group id.
        if (getIntent().getIntExtra("chatType", 1) == 2) {//群聊
            mTitleBar.setRightImageResource(R.drawable.chat_group_right);
            mTitleBar.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, GroupDetailsActivity.class).putExtra("groupId", toChatUsername));
                }
            });
        }
        // The fragment is added only after setArguments, so it sees the intent extras when it is
        // created.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();


        //标题显示群名或对方昵称
        if (getIntent().getIntExtra("chatType", 1) == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) {
                mTitleBar.setTitleText(group.getGroupName());
            }
        } else {
            // The id "0" gets a fixed title, and no user lookup is done for it.
            if (toChatUsername.equals("0")) {
                mTitleBar.setTitleText("客服");
            } else if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
                EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
                if (user != null) {
                    // nickname not loaded yet, refresh the title later
                    if (user.getNickname().equals(toChatUsername)) {
                        // Retries once after 5000 ms by re-reading the user info, so the title can
                        // change from the raw id to the nickname once it has arrived; the null
                        // check on mTitleBar guards the late callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EaseUser user= EaseUserUtils.getUserInfo(toChatUsername);
                                if (mTitleBar != null) {
                                    mTitleBar.setTitleText(user.getNickname());
                                }
                            }
                        }, 5000);
                    }
                    // Shows the current nickname at once, even if it still equals the id, before
                    // the delayed refresh runs.
                    mTitleBar.setTitleText(user.getNickname());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static references outlive the instance, so activityInstance is cleared here
        // when it still points to this instance.
        if (activityInstance == this) {
            activityInstance = null;
            MyApplication.isAtChatRoom = false;
        }
        // Posted on every destroy, whether or not the instance check above matched.
        EventBus.getDefault().post(new ChatFragmentEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // Example: with "42" open, a new intent for "42" keeps this screen, while one for "43"
        // finishes it and starts a new chat activity with that intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        chatFragment.onBackPressed();
        // When this is the only activity in the task, MainActivity is started so that going back
        // does not leave the app.
        if (EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results go only to PermissionsManager, and super is not called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
