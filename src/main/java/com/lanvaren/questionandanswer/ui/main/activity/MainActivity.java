package com.lanvaren.questionandanswer.ui.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.HomeFoundPuseEvent;
import com.lanvaren.questionandanswer.event.HomeFoundResumeEvent;
import com.lanvaren.questionandanswer.event.HomeRightEvent;
import com.lanvaren.questionandanswer.event.HomeThinkPuseEvent;
import com.lanvaren.questionandanswer.event.HomeThinkResumeEvent;
import com.lanvaren.questionandanswer.event.MessageCountEvent;
import com.lanvaren.questionandanswer.event.ReChatEvent;
import com.lanvaren.questionandanswer.event.ToMainEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.im.HMSPushHelper;
import com.lanvaren.questionandanswer.im.db.InviteMessgeDao;
import com.lanvaren.questionandanswer.im.runtimepermissions.PermissionsManager;
import com.lanvaren.questionandanswer.im.runtimepermissions.PermissionsResultAction;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.im.ui.GroupsActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.ServiceApplyBean;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.adapter.HomeLazyFragmentAdapter;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkRightAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.AnnouncementBean;
import com.lanvaren.questionandanswer.ui.main.fragment.ChatFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.MineFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.utils.ExampleUtil;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.ViewPagerCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recycler_view)//右划
            RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    @BindView(R.id.found_iv)
    ImageView foundIv;
    @BindView(R.id.found_tv)
    TextView foundTv;
    @BindView(R.id.think_iv)
    ImageView thinkIv;
    @BindView(R.id.think_tv)
    TextView thinkTv;
    @BindView(R.id.chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.chat_iv)
    ImageView chatIv;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.mine_iv)
    ImageView mineIv;
    @BindView(R.id.mine_tv)
    TextView mineTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.yes_bt)
    QMUIAlphaButton yesBt;
    @BindView(R.id.other_ll)
    ShadowLayout otherLl;
    @BindView(R.id.publish_rl)
    RelativeLayout publishRl;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.comment_rl)
    RelativeLayout commentRl;


    public static AMapLocationClient mLocationClient;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Created with the field, so getRightAdapter never returns null, even before initView.
     */
    ThinkRightAdapter rightAdapter = new ThinkRightAdapter();


    public EditText getEt() {
        return commentEt;
    }

    public RelativeLayout getRl() {
        return commentRl;
    }

    /**
     * Hides other_ll and publish_rl together. vis() shows the same pair.
     */
    public void goon() {
        otherLl.setVisibility(View.GONE);
        publishRl.setVisibility(View.GONE);
    }

    public Button getYesBt() {
        return yesBt;
    }

    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Delegates with a null bundle, so initData finds no "data" payload.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, MainActivity.class);
        // NEW_TASK is required when starting an activity from a non-Activity context.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("bundle", bundle);
        // NEW_TASK|CLEAR_TASK is always added, so this activity replaces the whole existing task.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    /**
     * isShow true makes initData show msg in a hint dialog. With false or no extra, msg is
     * ignored.
     */
    public static void start(Context context, String msg, Boolean isShow) {
        Intent starter = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("msg", msg);
        starter.putExtra("isShow", isShow);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected boolean buildTitle(TitleBar title) {
        return false;
    }


    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public ThinkRightAdapter getRightAdapter() {
        return rightAdapter;
    }

    public void vis() {
        otherLl.setVisibility(View.VISIBLE);
        publishRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addListener() {
        getRxPermissions().request("android.permission.SYSTEM_ALERT_WINDOW")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Found and think each get a resume or pause event, so at most one of them is
                // resumed. isAtChat is true only on page 2. recovery() must run before the
                // selected tab is highlighted, or the reset would overwrite it.
                switch (position) {
                    case 0:
                        EventBus.getDefault().post(new HomeFoundResumeEvent());
                        EventBus.getDefault().post(new HomeThinkPuseEvent());
                        MyApplication.isAtChat = false;
                        recovery();
                        foundIv.setImageResource(R.drawable.found_select);
                        foundTv.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 1:
                        EventBus.getDefault().post(new HomeFoundPuseEvent());
                        EventBus.getDefault().post(new HomeThinkResumeEvent());
                        MyApplication.isAtChat = false;
                        recovery();
                        thinkIv.setImageResource(R.drawable.think_select);
                        thinkTv.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 2:
                        MyApplication.isAtChat = true;
                        EventBus.getDefault().post(new HomeFoundPuseEvent());
                        EventBus.getDefault().post(new HomeThinkPuseEvent());
                        EventBus.getDefault().post(new ReChatEvent());
                        recovery();
                        chatIv.setImageResource(R.drawable.chat_select);
                        chatTv.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 3:
                        EventBus.getDefault().post(new HomeFoundPuseEvent());
                        EventBus.getDefault().post(new HomeThinkPuseEvent());
                        MyApplication.isAtChat = false;

                        recovery();
                        mineIv.setImageResource(R.drawable.mine_select);
                        mineTv.setTextColor(Color.parseColor("#333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The drawer stays LOCKED_CLOSED while shut, so it cannot be swiped open and only a
        // HomeRightEvent opens it. While open it is unlocked so it can be swiped closed.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initView() {
        // The initial lock must match the closed-state rule in the drawer listener.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // initFragment must run before the adapter is built from fragmentList. Page indices follow
        // its order: 0 found, 1 think, 2 chat, 3 mine.
        initFragment();

        viewPager.setAdapter(new HomeLazyFragmentAdapter(getSupportFragmentManager(), fragmentList));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(rightAdapter);
        setData();


        getAnnouncement();

        requestPermissions();
        inviteMessgeDao = new InviteMessgeDao(this);
        // register broadcast receiver to receive contact and group changes
        registerBroadcastReceiver();

        // clientListener is kept in a field so onPause can remove the same instance.
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        EMClient.getInstance().addClientListener(clientListener);
        EMClient.getInstance().addMultiDeviceListener(new MyMultiDeviceListener());

        registerInternalDebugReceiver();
        // 获取hmstoken
        HMSPushHelper.getInstance().getHMSToken(this);
    }

    /**
     * Listens for the package-scoped ".em_internal_debug" action. On receipt it logs out of the
     * chat SDK, then clears the token, member id, mobile, password and current user, opens login
     * and finishes this activity.
     */
    private void registerInternalDebugReceiver() {
        internalDebugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DemoHelper.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // runOnUiThread keeps the toast, the new activity and finish() on the main
                        // thread, whatever thread the logout callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("您的帐号已在其他设备上登录，请重新登录");
                                SystemParams.getInstance().setToken(null);
                                SystemParams.getInstance().setMemberId(null);
                                MyApplication.CurrentUser = null;
                                MyApplication.save();
                                SystemParams.getInstance().setMobile(null);
                                SystemParams.getInstance().setPassword(null);
                                LoginActivity.start(mContext);
                                TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
                                bean.action = 4;
                                bean.isAliasAction = false;
                                bean.tags = new LinkedHashSet<String>();
                                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, bean);
                                DemoHelper.getInstance().logout(false, null);

                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        };
        IntentFilter filter = new IntentFilter(getPackageName() + ".em_internal_debug");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, internalDebugReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }

        });
    }

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver internalDebugReceiver;

    /**
     * Local-only receiver for contact and group changes. It updates the badge and the chat list.
     * GroupsActivity is refreshed only when it is the top activity.
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadLabel();
                EventBus.getDefault().post(new ReChatEvent());
                if (intent.getAction().equals("action_group_changed")) {
                    if (EaseCommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }
                }

            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * update unread message count
     */
    public void updateUnreadLabel() {
        // A count above 0 shows the number. Zero hides the badge with INVISIBLE, which keeps its
        // layout space, whereas count() uses GONE.
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            countTv.setText(String.valueOf(count));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
        return unreadMsgCountTotal;
    }


    private InviteMessgeDao inviteMessgeDao;
    /**
     * Added in onResume and removed in onPause, so incoming messages trigger the tone and a chat
     * refresh only while this activity is in the foreground. Each message in a batch gets its own
     * vibrate and tone.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            for (EMMessage message : messages) {
                DemoHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
            EventBus.getDefault().post(new ReChatEvent());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EventBus.getDefault().post(new ReChatEvent());
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            EventBus.getDefault().post(new ReChatEvent());
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            EventBus.getDefault().post(new ReChatEvent());
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Posts to the UI thread because callers such as clientListener may run on an SDK thread.
     */
    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // refresh unread count
                updateUnreadLabel();
                EventBus.getDefault().post(new ReChatEvent());
            }
        });
    }

    /**
     * Needs MyApplication.CurrentUser to be set. The dialog is shown only while the notice is
     * unread, and failures are ignored.
     */
    void getAnnouncement() {
        APPApi.getHttpService().getNoticeInfo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<AnnouncementBean>getApiTransformer())
                .compose(XApi.<AnnouncementBean>getScheduler())
                .subscribe(new ApiSubscriber<AnnouncementBean>() {
                    @Override
                    public void onNext(AnnouncementBean mHomeBean) {
                        if (!mHomeBean.data.isRead) {
                            DialogBuilder.announcementDialog(mContext, mHomeBean.data.ni_content, mHomeBean.data.ni_title
                                    , mHomeBean.data.ni_id);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Fills the drawer list. On failure the list keeps whatever data it had.
     */
    void setData() {
        APPApi.getHttpService().getClassFieldList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<ClassFieldBean>getApiTransformer())
                .compose(XApi.<ClassFieldBean>getScheduler())
                .subscribe(new ApiSubscriber<ClassFieldBean>() {
                    @Override
                    public void onNext(ClassFieldBean mHomeBean) {
                        rightAdapter.setNewData(mHomeBean.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * The order here fixes the page numbers used in onPageSelected, onViewClicked, onResume and
     * count().
     */
    private void initFragment() {
        fragmentList.add(FoundFragment.newInstance());
        fragmentList.add(ThinkFragment.newInstance());
        fragmentList.add(ChatFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
    }

    /**
     * An open right drawer is closed first. Otherwise the task goes to the background and this
     * activity is not finished.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            moveTaskToBack(true);
        }
    }

    private long firstTime = 0;


    /**
     * Back must be released twice within 2000 ms to finish. Example: firstTime starts at 0, so a
     * press at 10000 ms shows the toast and stores 10000. A press at 11500 ms gives 1500, which is
     * not over 2000, so the activity finishes. The first press returns true, so super is not
     * reached.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every fragment attached to the support manager receives the result, not only the one that
     * started the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Any page other than 1 resumes the found page, including pages 2 and 3. The announcement is
     * fetched again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAnnouncement();

        updateUnreadLabel();
        if (viewPager != null && viewPager.getCurrentItem() == 2) {
            MyApplication.isAtChat = true;
        }
        if (viewPager.getCurrentItem() == 1) {
            EventBus.getDefault().post(new HomeThinkResumeEvent());
        } else {
            EventBus.getDefault().post(new HomeFoundResumeEvent());
        }
        EventBus.getDefault().post(new ReChatEvent());

        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.pushActivity(this);

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        //末尾调用
        sdkHelper.showNotificationPermissionDialog();
    }

    /**
     * Reverses the foreground-only work of onResume: isAtChat is cleared, both feeds are paused,
     * and the listeners and the DemoHelper activity entry are removed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.isAtChat = false;
        EventBus.getDefault().post(new HomeFoundPuseEvent());
        EventBus.getDefault().post(new HomeThinkPuseEvent());
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeClientListener(clientListener);

        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.popActivity(this);
    }

    /**
     * The isRegistered check keeps a second call from registering this subscriber twice with
     * EventBus.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        boolean aBoolean = getIntent().getBooleanExtra("isShow", false);
        if (aBoolean) {
            DialogBuilder.transparentHintDialogs(mContext, getIntent().getStringExtra("msg"));
        }

        // Only the "data" string inside the "bundle" extra is parsed. A missing bundle or empty
        // string skips pos().
        if (getIntent() != null) {
            Bundle extrasBundle = getIntent().getBundleExtra("bundle");
            if (extrasBundle != null) {
                String extras = extrasBundle.getString("data");
                if (!TextUtils.isEmpty(extras)) {
                    pos(extras);
                }

            }
        }
    }

    MyDialog myDialog;

    /**
     * Parses the push payload from initData. Invalid JSON makes the JSONObject constructor throw
     * before extraJson is set, so the fallback chain below is skipped. An empty object "{}" does
     * nothing. When "custom" is present, its string is read as a ServiceApplyBean with Gson.
     */
    void pos(String messageContent) {
        ServiceApplyBean serviceApplyBean = new ServiceApplyBean();
        if (!ExampleUtil.isEmpty(messageContent)) {
            JSONObject extraJson = null;
            try {
                extraJson = new JSONObject(messageContent);
                if (null != extraJson && extraJson.length() > 0) {
                    String msg = extraJson.getString("custom");
                    serviceApplyBean = new Gson().fromJson(msg, ServiceApplyBean.class);
                }
            } catch (JSONException e) {
                // Only reached when a key lookup threw. The payload is then tried, in order, as
                // "registered", "accId" and "overAccId", and each missing key falls through to the
                // next try.
                if (extraJson != null && extraJson.length() > 0) {
                    try {
                        String registered = extraJson.getString("registered");
                        if (!TextUtils.isEmpty(registered)) {
                            myDialog = DialogBuilder.transparentSelectDialogRegister(mContext, registered);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        try {
                            String registered = extraJson.getString("accId");
                            String msg = extraJson.getString("content");
                            if (!TextUtils.isEmpty(registered)) {
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                intent.putExtra("userId", registered);
                                intent.putExtra("chatType", 1);
                                mContext.startActivity(intent);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            try {
                                String accId = extraJson.getString("overAccId");
                                if (!TextUtils.isEmpty(accId)) {
                                    // The two closing messages are sent only when overAccId is not
                                    // the signed-in user, so that user never sends them to
                                    // themself.
                                    if (!accId.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                        EMCustomMessageBody body = new EMCustomMessageBody("服务时间已结束");
                                        message.addBody(body);
                                        message.setTo(serviceApplyBean.xqId);
                                        EMClient.getInstance().chatManager().sendMessage(message);

                                        EMMessage messages = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                        EMCustomMessageBody message2 = new EMCustomMessageBody("待需求方评价后，答谢金自动进入解决方账户");
                                        messages.addBody(message2);
                                        messages.setTo(serviceApplyBean.xqId);
                                        EMClient.getInstance().chatManager().sendMessage(messages);
                                    }

                                }
                            } catch (JSONException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
        }


        if (null != serviceApplyBean && TextUtils.isEmpty(serviceApplyBean.user_id)) {
        }

    }

    /**
     * 拒绝
     */
    void saveUserWtg(final ServiceApplyBean serviceApplyBean) {
        serviceApplyBean.name = MyApplication.CurrentUser.userInfo.ui_nickName;
        serviceApplyBean.user_id = MyApplication.CurrentUser.userInfo.ui_user_id;
        serviceApplyBean.type = "refusedService";

        String content = JSON.toJSONString(serviceApplyBean);
        RefreshDialog.getInstance().showProcessDialog(MyApplication.getContext());
        APPApi.getHttpService().saveUserWtg(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                content,
                serviceApplyBean.udId, serviceApplyBean.serviceType, serviceApplyBean.xqId, serviceApplyBean.jjId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mHomeBean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(mHomeBean.msg);

                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "拒绝了服务申请");
                        message.addBody(body);
                        message.setTo(serviceApplyBean.xqId);
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();

                    }
                });
    }

    /**
     * 同意
     */
    void saveUserTg(final ServiceApplyBean serviceApplyBean) {
        serviceApplyBean.name = MyApplication.CurrentUser.userInfo.ui_nickName;
        serviceApplyBean.user_id = MyApplication.CurrentUser.userInfo.ui_user_id;
        serviceApplyBean.type = "acceptService";

        String content = JSON.toJSONString(serviceApplyBean);
        RefreshDialog.getInstance().showProcessDialog(MyApplication.getContext());
        APPApi.getHttpService().saveUserTg(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                content,
                serviceApplyBean.udId, serviceApplyBean.serviceType, serviceApplyBean.xqId, serviceApplyBean.jjId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mHomeBean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(mHomeBean.msg);

                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "同意了服务申请");
                        message.addBody(body);
                        message.setTo(serviceApplyBean.xqId);
                        EMClient.getInstance().chatManager().sendMessage(message);

                        EMMessage sendMessage = EMMessage.createTxtSendMessage("我们可以开始音视频通话了", serviceApplyBean.xqId);
                        sendMessage.setAttribute("headUrl", MyApplication.CurrentUser.userInfo.ui_headUrl);//自定义扩展属性
                        sendMessage.setAttribute("name", MyApplication.CurrentUser.userInfo.ui_nickName);//自定义扩展属性
                        EMClient.getInstance().chatManager().sendMessage(sendMessage);

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("userId", serviceApplyBean.xqId);
                        intent.putExtra("chatType", 1);
                        mContext.startActivity(intent);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();

                    }
                });
    }

    /**
     * Only onMigrate2x is handled. After a successful migration the badge and chat list are
     * refreshed.
     */
    EMClientListener clientListener = new EMClientListener() {
        @Override
        public void onMigrate2x(boolean success) {
            Toast.makeText(MainActivity.this, "onUpgradeFrom 2.x to 3.x " + (success ? "success" : "fail"), Toast.LENGTH_LONG).show();
            if (success) {
                refreshUIWithMessage();
            }
        }
    };

    /**
     * A count of 0 hides the badge with GONE. The mine icon is changed only when page 3 is not
     * showing, so its selected icon is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void count(MessageCountEvent event) {
        int count = event.count;
        if (count == 0) {
            countTv.setVisibility(View.GONE);
            if (viewPager.getCurrentItem() != 3)
                mineIv.setImageResource(R.drawable.mine_unselect);
        } else {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(String.valueOf(count));
            if (viewPager.getCurrentItem() != 3)
                mineIv.setImageResource(R.drawable.mine_unselect_chat);
        }
    }

    private void unregisterBroadcastReceiver() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        try {
            // Any exception from unregistering is ignored, so destroy always completes.
            unregisterReceiver(internalDebugReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 好友变化listener
     */
    public class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {

        }

        /**
         * Closes the open chat only when it is with the removed contact. This runs on the UI
         * thread because of the toast and finish().
         */
        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ChatActivity.activityInstance != null && ChatActivity.toChatUsername != null &&
                            username.equals(ChatActivity.toChatUsername)) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {

        }

        @Override
        public void onFriendRequestAccepted(String username) {

        }

        @Override
        public void onFriendRequestDeclined(String username) {

        }
    }

    public class MyMultiDeviceListener implements EMMultiDeviceListener {

        @Override
        public void onContactEvent(int event, String target, String ext) {

        }

        @Override
        public void onGroupEvent(int event, String target, final List<String> username) {
            // For group event 13, any open chat is closed, whichever conversation it shows.
            if (event == 13) {
                if (ChatActivity.activityInstance != null) {
                    ChatActivity.activityInstance.finish();
                }
            }
        }

    }

    /**
     * ViewPager fires onPageSelected only when the item actually changes, so the highlight is also
     * set here for a tap on the current tab.
     */
    @OnClick({R.id.found_ll, R.id.think_ll, R.id.mine_ll, R.id.chat_ll, R.id.no_bt, R.id.publish_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.found_ll:
                viewPager.setCurrentItem(0);
                recovery();
                foundIv.setImageResource(R.drawable.found_select);
                foundTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.think_ll:
                viewPager.setCurrentItem(1);
                recovery();
                thinkIv.setImageResource(R.drawable.think_select);
                thinkTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.chat_ll:
                viewPager.setCurrentItem(2);
                recovery();
                chatIv.setImageResource(R.drawable.chat_select);
                chatTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.mine_ll:
                viewPager.setCurrentItem(3);
                recovery();
                mineIv.setImageResource(R.drawable.mine_select);
                mineTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.no_bt:
                // Clears the selection on every second-level item of every group, then redraws the
                // drawer list.
                for (ClassFieldBean.DataBean b : rightAdapter.getData()) {
                    for (SelectFieldBean.DataBean.DataBeanX beanX : b.secondList) {
                        beanX.isSelect = false;
                    }
                }
                rightAdapter.notifyDataSetChanged();
                break;
            case R.id.publish_rl:
                DialogBuilder.publishDialog(mContext);
                break;
        }
    }

    /**
     * Resets all four tabs to their unselected look. The mine icon keeps its badge variant while
     * countTv is VISIBLE.
     */
    private void recovery() {
        foundIv.setImageResource(R.drawable.found_unselect);
        foundTv.setTextColor(Color.parseColor("#999999"));
        thinkIv.setImageResource(R.drawable.think_unselect);
        thinkTv.setTextColor(Color.parseColor("#999999"));
        chatIv.setImageResource(R.drawable.chat_unselect);
        chatTv.setTextColor(Color.parseColor("#999999"));
        if (countTv.getVisibility() == View.VISIBLE) {
            mineIv.setImageResource(R.drawable.mine_unselect_chat);
        } else {
            mineIv.setImageResource(R.drawable.mine_unselect);
        }
        mineTv.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Toggles the right drawer. This is how it opens while it is locked closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void open(HomeRightEvent event) {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Switches to page 1 and highlights its tab directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void open(ToMainEvent event) {
        viewPager.setCurrentItem(1);
        recovery();
        thinkIv.setImageResource(R.drawable.think_select);
        thinkTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Results go to PermissionsManager so its pending PermissionsResultAction can be resolved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
