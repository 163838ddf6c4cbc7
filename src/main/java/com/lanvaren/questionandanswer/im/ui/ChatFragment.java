/*
 * Runs a chat screen on top of the EaseUI chat fragment and adds a paid service workflow between
 * the two people in a chatType 1 chat. getHead loads the pairing's service details from the app
 * server. It then rebuilds the header and bottom action bar and starts whichever countdown timers
 * the service status calls for; most other server calls end by calling getHead again. Service
 * state passes between the peers as Hyphenate CMD messages (startService, acceptService,
 * refusedService, start, cancelService, endService), usually sent with a visible custom message,
 * and onCmdMessageReceived reacts to them on the UI thread. EventBus events, an internal Handler
 * and the extend menu feed the same methods, and media and call actions are first checked through
 * a status or permission lookup.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.EaseDingMsgSendActivity;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.UriUtils;
import com.hyphenate.util.VersionUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.AcceptEvent;
import com.lanvaren.questionandanswer.event.ChatFragmentEvent;
import com.lanvaren.questionandanswer.event.RefusedEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.im.conference.ConferenceActivity;
import com.lanvaren.questionandanswer.im.conference.LiveActivity;
import com.lanvaren.questionandanswer.im.domain.EmojiconExampleGroupData;
import com.lanvaren.questionandanswer.im.domain.RobotUser;
import com.lanvaren.questionandanswer.im.widget.ChatRowConferenceInvitePresenter;
import com.lanvaren.questionandanswer.im.widget.ChatRowLivePresenter;
import com.lanvaren.questionandanswer.im.widget.EaseChatRecallPresenter;
import com.lanvaren.questionandanswer.im.widget.EaseChatVoiceCallPresenter;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatQXBean;
import com.lanvaren.questionandanswer.ui.chat.bean.EndTimeBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ServiceApplyBean;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.NumBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * chat fragment, 继承EaseChatFragment并实现个性化
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Custom chat row type ids returned by CustomChatRowProvider; that provider returns 0 for
     * messages it does not handle, and ids 7 and 8 are not used here.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_CONFERENCE_INVITE = 5;
    private static final int MESSAGE_TYPE_LIVE_INVITE = 6;
    private static final int MESSAGE_TYPE_RECALL = 9;

    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart only by these
     * numbers, so each must stay distinct from the others and from the code 4 used to open the
     * ding message sender.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    /**
     * Extend menu item ids passed to registerExtendMenuItem and switched on in
     * onExtendMenuItemClick; they reuse the numbers of the request codes above, but the two sets
     * are never compared with each other.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;

    private static final int ITEM_CONFERENCE_CALL = 15;
    private static final int ITEM_LIVE = 16;

    /**
     * True when chatType is 1 and the peer id is a key of the robot map; onSetMessageAttributes
     * then tags every outgoing message.
     */
    private boolean isRobot;
    /**
     * Last service details loaded by getHead; saveUserSq reads it, so it is null until the first
     * load succeeds.
     */
    ChatBean chatBean;
  /**
   * udId and dotId are copied from serviceInfo only when the loaded type is "1", and the start,
   * cancel, end and end-time server calls send them back.
   */
  private String udId;
  private String dotId;
  /**
   * serviceInfo.siType from the last load; "0" selects the demand endpoints and any other value
   * the topic endpoints.
   */
  private String  type;
  /**
   * Copy of serviceInfo.status from the last load; endDemand and endTopic overwrite it with "3".
   */
  String service;
  /**
   * Counts down to service start on the side whose my.sf is "0" and writes the time left into
   * oneBt.
   */
  CountDownTimer countDownTimer;
  /**
   * The same pre-start countdown for the other side; when it reaches zero it hides the bottom bar.
   */
  CountDownTimer countDownTimerTwo;
    /**
     * Sixty-second wait after an application is sent, before oneBt is shown again.
     */
    CountDownTimer countDownTimerThree;
  /**
   * Time left in a running service, shown in countdown; getTime and getTimeToc create it only
   * while it is null.
   */
  CountDownTimer countDownTimerFour;

  /**
   * Plays the warning ring near the end of a service; released in dis and onDestroy.
   */
  MediaPlayer mMediaPlayer;
  /**
   * Holds the dialog currently shown so its own click listeners can cancel it; each new dialog
   * replaces the reference.
   */
  MyDialog myDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Message roaming is requested only when the user turned it on and the chat is not
        // chatType 3, the type onEnterToChatDetails treats as a chat room.
        return super.onCreateView(inflater, container, savedInstanceState, DemoHelper.getInstance().getModel().isMsgRoaming() && (chatType != 3));
    }

    @Override
    protected boolean turnOnTyping() {
        // 开启正在输入
        return DemoHelper.getInstance().getModel().isShowMsgTyping();
    }

    /**
     * Registers for events, fills in the current user's name and avatar and decides robot status
     * and header visibility, then runs the base setup. After that it wires back navigation, the
     * extra emoji group and the group @ watcher, and in chatType 1 it finally loads the service
     * header.
     */
    @Override
    protected void setUpView() {
       // Guarded because EventBus rejects a second registration of a subscriber that is still
       // registered; dis is the only place here that unregisters.
       if (!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }

       ChatActivity chatActivity = (ChatActivity) getActivity();
          // The title bar gets an empty click listener, so tapping the title does nothing.
          ChatActivity.mTitleBar.setTitleClick(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
              }
          });
       // name and headUrl are taken from the logged-in user stored in MyApplication.
       name = MyApplication.CurrentUser.userInfo.ui_nickName;
       headUrl = MyApplication.CurrentUser.userInfo.ui_headUrl;
       if (chatType == 1) {
            topLl.setVisibility(View.VISIBLE);
        } else {
            topLl.setVisibility(View.GONE);
        }
        setChatFragmentHelper(this);
        // The robot check runs only for chatType 1 and needs a non-null robot map that contains
        // the peer id; otherwise isRobot stays false.
        if(chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if(robotMap != null && robotMap.containsKey(toChatUsername)){
                isRobot = true;
            }
        }
        super.setUpView();
        // set click listener
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When EasyUtils.isSingleActivity reports true, MainActivity is started first;
                // onBackPressed runs in both cases.
                if(EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                onBackPressed();
            }
        });
        //set emojicon menu
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());

        if (chatType == 2) {
            //group chat
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means exactly one character was inserted at start, so typing a
                    // lone "@" opens the member picker, while pasting text that contains "@"
                    // (count > 1) does not. The picked name comes back under
                    // REQUEST_CODE_SELECT_AT_USER.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(new Intent(getActivity(), PickAtUserActivity.class).putExtra("groupId", toChatUsername), REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // Only chatType 1 chats carry a service, so only they load the header here.
        if (chatType ==1){
            getHead();
        }



    }

    /**
     * On AcceptEvent the service starts through the demand endpoint when the loaded siType is "0"
     * and through the topic endpoint otherwise, which includes the case where no header has loaded
     * and type is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(AcceptEvent event){
        if (type !=null && type.equals("0")){
            startDemand();
        }else {
            startTopic();
        }

    }

    /**
     * On RefusedEvent the bottom bar is hidden and the header reloaded, and that reload may show
     * the bar again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void end(RefusedEvent event){
        bottomLl.setVisibility(View.GONE);
        getHead();
    }


    /**
     * On ChatFragmentEvent the fragment leaves EventBus and stops the application wait timer, the
     * service timer and any ring; countDownTimer and countDownTimerTwo keep running until getHead,
     * cancelDemand or backUserTopicOrder clears them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dis(ChatFragmentEvent event){
       EventBus.getDefault().unregister(this);
        if (countDownTimerThree !=null){
            countDownTimerThree.cancel();
            countDownTimerThree = null;
        }
        if (countDownTimerFour !=null){
            countDownTimerFour.cancel();
            countDownTimerFour = null;
        }
        if (mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * fragment. Every message reloads the header whatever its what value, and returning false lets
     * normal dispatch continue.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            getHead();
            return false;
        }
    });

    /**
     * Loads the pairing with toChatUsername and rebuilds all service UI from the result. All four
     * timers are cancelled first, so a reload never leaves two countdowns writing to the same
     * views.
     */
    void getHead() {
        APPApi.getHttpService().getUserDetailByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,toChatUsername).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ChatBean>() {
            @Override
            protected void onFail(NetError error) {
                // A failed load only shows a toast, and the header keeps what it showed before.
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(ChatBean data) {
                // twoBt is hidden on every load and countDownTimerThree is cancelled below, while
                // twoLl keeps the visibility it already had.
                twoBt.setVisibility(View.GONE);
                 type = data.data.serviceInfo.siType;
                if (countDownTimer !=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (countDownTimerTwo!=null){
                    countDownTimerTwo.cancel();
                    countDownTimerTwo = null;
                }

                if (countDownTimerThree!=null){
                    countDownTimerThree.cancel();
                    countDownTimerThree = null;
                }


                if (countDownTimerFour!=null){
                    countDownTimerFour.cancel();
                    countDownTimerFour = null;
                }
                // serviceType is an inherited field set from the server status; service keeps its
                // own copy, which endDemand and endTopic overwrite.
                chatBean = data;
                serviceType = data.data.serviceInfo.status;

                    service = data.data.serviceInfo.status;
                // Only type "1" has a service to show; any other type hides the header and the
                // remaining-time line.
                if ( data.data.type.equals("1")) {
                     udId = data.data.serviceInfo.udId;
                     dotId = data.data.serviceInfo.dotId;
                    // A running service (status "1") fetches its end time from the demand or topic
                    // endpoint, chosen by siType; any other status hides the remaining-time line.
                    if (data.data.serviceInfo.status.equals("1")){
                       if (data.data.serviceInfo.siType.equals("0")) {
                           getTime();
                       }else {
                           getTimeToc();
                       }

                    }else {
                        countdown.setVisibility(View.GONE);
                    }
                    topLl.setVisibility(View.VISIBLE);
                    titleTv.setText(data.data.serviceInfo.title);
                    lengthTv.setText("处理时长："+data.data.serviceInfo.servicelength+"分钟");
                    priceTv.setText("¥"+ data.data.serviceInfo.price);
                    // The detail link opens the found or the think detail screen, chosen by
                    // siType, and passes udId to both.
                    toDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.data.serviceInfo.siType.equals("0")){
                                startActivity(new Intent(getActivity(), FoundDetailActivity.class).putExtra("data",data.data.serviceInfo.udId));
                            }else {
                                startActivity(new Intent(getActivity(), ThinkDetailActivity.class).putExtra("data",data.data.serviceInfo.udId));
                            }

                        }
                    });

                    // The side whose my.sf is "0" gets the apply, cancel and end buttons; the
                    // other side only sees the pre-start countdown.
                    if (data.data.my.sf.equals("0")){
                        bottomLl.setVisibility(View.VISIBLE);
                       // Status "0" offers the apply button. Statuses other than "0" and "1" leave
                       // the buttons as an earlier load set them, and only bottomLl is forced
                       // visible.
                       if (data.data.serviceInfo.status.equals("0")){
                            overTv.setVisibility(View.GONE);
                           twoLl.setVisibility(View.GONE);
                           oneBt.setVisibility(View.VISIBLE);
                           oneBt.setText("发起申请");
                       }else if (data.data.serviceInfo.status.equals("1")){
                           // after and now both come from the server, so the device clock plays no
                           // part; the Date wrappers return the same numbers, so this compares
                           // them directly. Once after <= now the button reads as end service, and
                           // before that a countdown labels it as cancel.
                           Date startTime = new Date(Long.parseLong(data.data.serviceInfo.after));
                           Date now = new Date(Long.parseLong(data.data.serviceInfo.now));

                           if (startTime.getTime() <= now.getTime()){
                               oneBt.setText("结束服务");

                           }else {
                               if (countDownTimer == null) {
                                   // The server values are treated as seconds. For after = 1000
                                   // and now = 880 the timer runs 120000 ms, and a tick at 119000
                                   // ms gives 119 s, minutes 1 and seconds 59, shown as "01:59".
                                   // (ms % 3600) % 60 equals ms % 60 and minutes have no cap, so
                                   // 3700 s reads "61:40".
                                   countDownTimer = new CountDownTimer((Long.parseLong(data.data.serviceInfo.after) - Long.parseLong(data.data.serviceInfo.now))*1000, 1000) {
                                       @Override
                                       public void onTick(long millisUntilFinished) {
                                           Long ms = millisUntilFinished / 1000;
                                           Long minutes = ms / 60;
                                           Long seconds = (ms % 3600) % 60;
                                           String minuteText = String.valueOf(minutes);
                                           String secondText = String.valueOf(seconds);
                                           if (minutes < 10) {
                                               minuteText = "0" + minutes;
                                           }
                                           if (seconds < 10) {
                                               secondText = "0" + seconds;
                                           }
                                         oneBt.setText("取消服务" + minuteText + ":" + secondText);

                                       }

                                       @Override
                                       public void onFinish() {

                                           // At zero the label becomes the end-service text, which
                                           // the click switch below maps to the end-service
                                           // dialog; the header is not reloaded.
                                           oneBt.setText( "结束服务");

                                       }
                                   };

                                   countDownTimer.start();
                               }

                               overTv.setVisibility(View.GONE);
                               twoLl.setVisibility(View.GONE);
                               oneBt.setVisibility(View.VISIBLE);
                           }

                       }
                   }else {
                        // On the other side a started service hides the bar. A pending one shows
                        // the countdown, which hides the bar at zero, and any other status hides
                        // it.
                        if (data.data.serviceInfo.status.equals("1")){
                            Date startTime = new Date(Long.parseLong(data.data.serviceInfo.after));
                            Date now = new Date(Long.parseLong(data.data.serviceInfo.now));
                            if (startTime.getTime() <= now.getTime()){
                                bottomLl.setVisibility(View.GONE);
                            }else {
                                overTv.setVisibility(View.GONE);
                                twoLl.setVisibility(View.GONE);
                                oneBt.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);
                                if (countDownTimerTwo == null) {
                                    // Same seconds-based arithmetic and label format as
                                    // countDownTimer; only onFinish differs.
                                    countDownTimerTwo = new CountDownTimer((Long.parseLong(data.data.serviceInfo.after) - Long.parseLong(data.data.serviceInfo.now))*1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            Long ms = millisUntilFinished / 1000;
                                            Long minutes = ms / 60;
                                            Long seconds = (ms % 3600) % 60;
                                            String minuteText = String.valueOf(minutes);
                                            String secondText = String.valueOf(seconds);
                                            if (minutes < 10) {
                                                minuteText = "0" + minutes;
                                            }
                                            if (seconds < 10) {
                                                secondText = "0" + seconds;
                                            }
                                            oneBt.setText("取消服务" + minuteText + ":" + secondText);

                                        }

                                        @Override
                                        public void onFinish() {

                                            bottomLl.setVisibility(View.GONE);

                                        }
                                    };

                                    countDownTimerTwo.start();
                                }
                            }

                        }else {
                            bottomLl.setVisibility(View.GONE);
                        }
                    }
                }else {
                    topLl.setVisibility(View.GONE);
                    countdown.setVisibility(View.GONE);
                }
                // statusType is an inherited field; when it is "accept" the service starts right
                // after the load, and the endpoint is chosen by siType just as search does.
                if (statusType !=null && statusType.equals("accept")){
                    if (type.equals("0")){
                        startDemand();
                    }else {
                        startTopic();
                    }
                }
                // The listener is rebuilt on each load so it holds the latest data. It dispatches
                // on the button's visible text, so these labels and the case strings must match
                // exactly. The countdown label "取消服务mm:ss" matches no case and falls to default,
                // which is the cancel path.
                oneBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = oneBt.getText().toString();
                        switch (s) {
                            case "发起申请":

                                // Any earlier wait timer is dropped so the 60 s wait starts over;
                                // after this the null check below always holds.
                                if (countDownTimerThree !=null){
                                    countDownTimerThree.cancel();
                                    countDownTimerThree = null;
                                }
                                bottomLl.setVisibility(View.VISIBLE);
                               twoLl.setVisibility(View.VISIBLE);
                               oneBt.setVisibility(View.GONE);
                               if (countDownTimerThree == null) {
                                   // Runs 60000 ms with one tick per second: a tick at 59000 ms
                                   // shows 59 followed by the reapply suffix. At the end oneBt
                                   // comes back and twoLl hides.
                                   countDownTimerThree = new CountDownTimer(1000*60, 1000) {
                                       @Override
                                       public void onTick(long millisUntilFinished) {
                                           Long ms = millisUntilFinished / 1000;

                                           twoBt.setText(ms + "s" + "后重新申请");

                                       }

                                       @Override
                                       public void onFinish() {
                                           oneBt.setVisibility(View.VISIBLE);
                                           twoLl.setVisibility(View.GONE);
                                       }
                                   };
                                   twoBt.setVisibility(View.VISIBLE);
                                   countDownTimerThree.start();
                               }
                                // The visible custom notice is sent before saveUserSq, so the peer
                                // sees it even if the server call then fails.
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName+"发起了服务申请");
                                message.addBody(body);
                                message.setTo(toChatUsername);
                                EMClient.getInstance().chatManager().sendMessage(message);
                                // The list is refreshed only once it exists, to show the notice
                                // just sent.
                                if(isMessageListInited) {
                                    messageList.refreshSelectLast();
                                }
                                saveUserSq();
                               break;
                           case "结束服务":
                               // Both branches ask for confirmation first; siType "0" ends through
                               // endDemand and any other value through endTopic.
                               if (data.data.serviceInfo.siType.equals("0")){
                                   myDialog = DialogBuilder.transparentSelectDialog(getActivity(), "确认要结束服务?", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           myDialog.cancel();
                                           endDemand();
                                       }
                                   });
                               } else {
                                   myDialog = DialogBuilder.transparentSelectDialog(getActivity(), "确认要结束服务?", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           myDialog.cancel();
                                           endTopic();
                                       }
                                   });
                               }


                               break;
                           default:

                                 // Reached while the button shows the pre-start countdown: the
                                 // number of cancels left today is fetched and shown in a
                                 // confirmation dialog before anything is cancelled.
                                 if (data.data.serviceInfo.siType.equals("0")){
                                     getNum();
                                 }else {
                                     getTopNum();
                                 }
                              break;
                       }
                    }
                });
            }
        });
    }


   /**
    * Fetches the end time of a demand service for udId and dotId. If that time lies ahead of the
    * device clock, it runs countDownTimerFour to show the time left.
    */
   void getTime(){
        APPApi.getHttpService().getEndTimeByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<EndTimeBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(EndTimeBean data) {
                Date startTime = new Date(Long.parseLong(data.data.endTime));
                // Unlike getHead, now comes from the device clock, divided down to whole seconds
                // to match endTime.
                Long timeStamp = System.currentTimeMillis()/1000;
                Date now = new Date(timeStamp);
                if (startTime.getTime() <= now.getTime()){
                    countdown.setVisibility(View.GONE);

                }else {
                    countdown.setVisibility(View.VISIBLE);
                    if (countDownTimerFour == null) {
                        // Example: an endTime 400 s ahead gives a 400000 ms timer. When a tick
                        // reads "05:00" the ring starts and the text turns red, and at "04:50" the
                        // ring stops if it is still playing, so it sounds for about ten seconds.
                        // Both checks need a tick that lands on that exact second.
                        countDownTimerFour = new CountDownTimer((Long.parseLong(data.data.endTime) - now.getTime())*1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Long ms = millisUntilFinished / 1000;
                                Long minutes = ms / 60;
                                Long seconds = (ms % 3600) % 60;
                                String minuteText = String.valueOf(minutes);
                                String secondText = String.valueOf(seconds);
                                if (minutes < 10) {
                                    minuteText = "0" + minutes;
                                }
                                if (seconds < 10) {
                                    secondText = "0" + seconds;
                                }

                                if (minuteText.equals("05")&&secondText.equals("00")){
                                    // Any earlier player is released before a new one is created,
                                    // so only one ring exists at a time.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMediaPlayer != null) {
                                                mMediaPlayer.release();
                                            }
                                            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.ring_chat);

                                            mMediaPlayer.start();
                                        }
                                    });
                                    countdown.setTextColor(Color.parseColor("#FF4556"));
                                }
                                if (minuteText.equals("04") && secondText.equals("50")){

                                    if (mMediaPlayer !=null){
                                        if (mMediaPlayer.isPlaying()) {
                                            mMediaPlayer.stop();
                                        }
                                    }

                                }

                               countdown.setText("当前服务剩余时间："+minuteText + ":" + secondText);

                            }

                            @Override
                            public void onFinish() {

                                // At zero the header reloads, and both the bottom bar and the
                                // remaining-time line hide.
                                getHead();
                               bottomLl.setVisibility(View.GONE);
                                countdown.setVisibility(View.GONE);
                            }
                        };

                        countDownTimerFour.start();
                    }
                }

            }
        });
    }

    /**
     * Same flow as getTime against the topic end-time endpoint. Both share countDownTimerFour, so
     * whichever creates it first keeps it until something cancels it and sets it to null.
     */
    void getTimeToc(){
        APPApi.getHttpService().getEndTimeByDoubleIdstop(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<EndTimeBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(EndTimeBean data) {
                Date startTime = new Date(Long.parseLong(data.data.endTime));
                Long timeStamp = System.currentTimeMillis()/1000;
                Date now = new Date(timeStamp);
                if (startTime.getTime() <= now.getTime()){
                    countdown.setVisibility(View.GONE);

                }else {
                    countdown.setVisibility(View.VISIBLE);
                    if (countDownTimerFour == null) {
                        countDownTimerFour = new CountDownTimer((Long.parseLong(data.data.endTime) - now.getTime())*1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Long ms = millisUntilFinished / 1000;
                                Long minutes = ms / 60;
                                Long seconds = (ms % 3600) % 60;
                                String minuteText = String.valueOf(minutes);
                                String secondText = String.valueOf(seconds);
                                if (minutes < 10) {
                                    minuteText = "0" + minutes;
                                }
                                if (seconds < 10) {
                                    secondText = "0" + seconds;
                                }

                                if (minuteText.equals("05")&&secondText.equals("00")){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMediaPlayer != null) {
                                                mMediaPlayer.release();
                                            }
                                            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.ring_chat);

                                            mMediaPlayer.start();
                                        }
                                    });
                                    countdown.setTextColor(Color.parseColor("#FF4556"));
                                }

                                if (minuteText.equals("04") && secondText.equals("50")){

                                    if (mMediaPlayer !=null){
                                        if (mMediaPlayer.isPlaying()) {
                                            mMediaPlayer.stop();
                                        }
                                    }

                                }
                                countdown.setText("当前服务剩余时间："+minuteText + ":" + secondText);


                            }

                            @Override
                            public void onFinish() {
                                getHead();
                               bottomLl.setVisibility(View.GONE);
                                countdown.setVisibility(View.GONE);
                            }
                        };

                        countDownTimerFour.start();
                    }
                }
            }
        });
    }




   /**
    * Needs chatBean, which only getHead assigns, so it must not run before a header load has
    * succeeded. The same JSON goes to the server and, once the server accepts, rides as the
    * "custom" attribute on the "startService" CMD message that asks the peer.
    */
   void saveUserSq(){
        // xqId and jjId are this user's and the peer's ids, taken from chatBean's my and df
        // entries.
        ServiceApplyBean wChatSqModel = new ServiceApplyBean();
        wChatSqModel.user_id = MyApplication.CurrentUser.userInfo.ui_user_id;
        wChatSqModel.type = "startService";
        wChatSqModel.name = MyApplication.CurrentUser.userInfo.ui_nickName;
        wChatSqModel.xqId = chatBean.data.my.ui_user_id;
        wChatSqModel.jjId = chatBean.data.df.ui_user_id;
        wChatSqModel.udId = chatBean.data.serviceInfo.udId;
        wChatSqModel.serviceType = chatBean.data.serviceInfo.siType;
        String custom = JSON.toJSONString(wChatSqModel);
        // The progress dialog stays up until the request finishes; a failure dismisses it without
        // any message.
        RefreshDialog.getInstance().showProcessDialog(getActivity());
        APPApi.getHttpService().saveUserSq(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,custom,chatBean.data.serviceInfo.udId,chatBean.data.serviceInfo.siType,chatBean.data.my.ui_user_id,chatBean.data.df.ui_user_id).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel data) {
                EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("startService");//COMMAND=透传消息
                msg1.setTo(toChatUsername);
                // The peer's startService handler in onCmdMessageReceived answers this by opening
                // its accept or refuse dialog.
                msg1.setAttribute("custom",custom);
                msg1.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(msg1);
                RefreshDialog.getInstance().cancleShow();
                ToastUtils.showToast(data.msg);
            }
        });
    }

    /**
     * Asks the server how many cancels remain today for udId and shows that number as returned in
     * a confirmation dialog; only confirming calls cancelDemand.
     */
    void getNum(){
        APPApi.getHttpService().getCancelServiceCount(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<NumBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(NumBean data) {
                 Integer num = Integer.parseInt(data.data);
                myDialog = DialogBuilder.transparentSelectDialog(getActivity(), "您确定取消当前服务?\n当日剩余"+data.data+"次", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                        cancelDemand();
                    }
                });
            }
        });

    }

  /**
   * On success it resets serviceType to "0", clears both start countdowns and the service timer,
   * ends any call and reloads the header. It then tells the peer with a "cancelService" CMD, which
   * makes the peer reload and end its call, and with a visible custom notice. A failure only
   * dismisses the progress dialog.
   */
  void cancelDemand(){
      RefreshDialog.getInstance().showProcessDialog(getActivity());
      APPApi.getHttpService().cancelDemand(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
          @Override
          protected void onFail(NetError error) {
              RefreshDialog.getInstance().cancleShow();
          }

          @Override
          public void onNext(BaseModel data) {
              ToastUtils.showToast(data.msg);
              serviceType = "0";
              if (countDownTimer !=null){
                  countDownTimer.cancel();
                  countDownTimer = null;
              }
              if (countDownTimerTwo!=null){
                  countDownTimerTwo.cancel();
                  countDownTimerTwo = null;
              }
              if (countDownTimerFour != null) {
                  countDownTimerFour.cancel();
                  countDownTimerFour = null;
              }
              // endCall throws EMNoActiveCallException when no call is running; that case is
              // expected and only logged.
              try {
                  EMClient.getInstance().callManager().endCall();
              } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                  e.printStackTrace();
              }
              countdown.setVisibility(View.GONE);
              getHead();
              RefreshDialog.getInstance().cancleShow();
              EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
              EMCmdMessageBody cmdBody = new EMCmdMessageBody("cancelService");//COMMAND=透传消息
              msg1.setTo(toChatUsername);
              msg1.addBody(cmdBody);
              EMClient.getInstance().chatManager().sendMessage(msg1);
              EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
              EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "取消了服务");
              message1.addBody(body);
              message1.setTo(toChatUsername);
              EMClient.getInstance().chatManager().sendMessage(message1);
              if(isMessageListInited) {
                  messageList.refreshSelectLast();
              }
          }
      });
    }

    /**
     * Topic version of getNum, keyed by dotId; confirming goes to backUserTopicOrder.
     */
    void getTopNum(){
        APPApi.getHttpService().getCancelServiceCountTop(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<NumBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(NumBean data) {
                Integer num = Integer.parseInt(data.data);
                myDialog = DialogBuilder.transparentSelectDialog(getActivity(), "您确定取消当前服务?\n当日剩余"+data.data+"次", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                        backUserTopicOrder();
                    }
                });
            }
        });

    }
  /**
   * Topic version of cancelDemand: it cancels with udId and dotId, then runs the same reset,
   * reload and cancelService notification. Unlike cancelDemand, a failure also shows its error.
   */
  void backUserTopicOrder(){
      RefreshDialog.getInstance().showProcessDialog(getActivity());
      APPApi.getHttpService().cancelTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
          @Override
          protected void onFail(NetError error) {
              ToastUtils.showToast(error.getMessage());
              RefreshDialog.getInstance().cancleShow();
          }

          @Override
          public void onNext(BaseModel data) {

              serviceType = "0";
              ToastUtils.showToast(data.msg);
              countdown.setVisibility(View.GONE);
              RefreshDialog.getInstance().cancleShow();
              try {
                  EMClient.getInstance().callManager().endCall();
              } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                  e.printStackTrace();
              }
              if (countDownTimer !=null){
                  countDownTimer.cancel();
                  countDownTimer = null;
              }
              if (countDownTimerTwo!=null){
                  countDownTimerTwo.cancel();
                  countDownTimerTwo = null;
              }

              if (countDownTimerFour != null) {
                  countDownTimerFour.cancel();
                  countDownTimerFour = null;
              }
              try {
                  EMClient.getInstance().callManager().endCall();
              } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                  e.printStackTrace();
              }

              getHead();
              EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
              EMCmdMessageBody cmdBody = new EMCmdMessageBody("cancelService");//COMMAND=透传消息
              msg1.setTo(toChatUsername);
              msg1.addBody(cmdBody);
              EMClient.getInstance().chatManager().sendMessage(msg1);
              EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
              EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "取消了服务");
              message1.addBody(body);
              message1.setTo(toChatUsername);
              EMClient.getInstance().chatManager().sendMessage(message1);
              if(isMessageListInited) {
                  messageList.refreshSelectLast();
              }
          }
      });
    }


    /**
     * Ends a running demand service. On success the service timer and any call stop, service and
     * serviceType become "3", and every control in the bottom bar hides while the bar itself stays
     * visible. The peer gets an "endService" CMD and two visible notices: who ended the service,
     * and that the thanks payment reaches the solver after the demander's rating.
     */
    void endDemand(){
        RefreshDialog.getInstance().showProcessDialog(getActivity());
        APPApi.getHttpService().endDemand(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel data) {
                ToastUtils.showToast(data.msg);
                if (countDownTimerFour != null) {
                    countDownTimerFour.cancel();
                    countDownTimerFour = null;
                }
                try {
                    EMClient.getInstance().callManager().endCall();
                } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                    e.printStackTrace();
                }
                countdown.setVisibility(View.GONE);
                // The ending side records "3", while the peer's endService handler records "2" for
                // the same event.
                serviceType = "3";
                service = "3";
                overTv.setVisibility(View.GONE);
                twoLl.setVisibility(View.GONE);
                oneBt.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                RefreshDialog.getInstance().cancleShow();
                EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("endService");//COMMAND=透传消息
                msg.setTo(toChatUsername);
                msg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(msg);
                EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                EMCustomMessageBody body1 = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务");
                message1.addBody(body1);
                message1.setTo(toChatUsername);
                EMClient.getInstance().chatManager().sendMessage(message1);
                EMMessage message3 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                EMCustomMessageBody body3 = new EMCustomMessageBody("待需求方评价后,答谢金自动进入解决方账户");
                message3.addBody(body3);
                message3.setTo(toChatUsername);
                EMClient.getInstance().chatManager().sendMessage(message3);
                if(isMessageListInited) {
                    messageList.refreshSelectLast();
                }
            }
        });
    }


    /**
     * Topic version of endDemand that also sends dotId; the UI reset and the three outgoing
     * messages are the same.
     */
    void endTopic(){
      RefreshDialog.getInstance().showProcessDialog(getActivity());
      APPApi.getHttpService().endTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
          @Override
          protected void onFail(NetError error) {
              RefreshDialog.getInstance().cancleShow();
          }

          @Override
          public void onNext(BaseModel data) {
              ToastUtils.showToast(data.msg);
              if (countDownTimerFour != null) {
                  countDownTimerFour.cancel();
                  countDownTimerFour = null;
              }
              try {
                  EMClient.getInstance().callManager().endCall();
              } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                  e.printStackTrace();
              }
              service = "3";
              serviceType = "3";
              countdown.setVisibility(View.GONE);
              overTv.setVisibility(View.GONE);
              twoLl.setVisibility(View.GONE);
              oneBt.setVisibility(View.GONE);
              bottomLl.setVisibility(View.VISIBLE);
              RefreshDialog.getInstance().cancleShow();
              EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
              EMCmdMessageBody cmdBody = new EMCmdMessageBody("endService");//COMMAND=透传消息
              msg.setTo(toChatUsername);
              msg.addBody(cmdBody);
              EMClient.getInstance().chatManager().sendMessage(msg);
              EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
              EMCustomMessageBody body1 = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务");
              message1.addBody(body1);
              message1.setTo(toChatUsername);
              EMClient.getInstance().chatManager().sendMessage(message1);
              EMMessage message3 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
              EMCustomMessageBody body3 = new EMCustomMessageBody("待需求方评价后,答谢金自动进入解决方账户");
              message3.addBody(body3);
              message3.setTo(toChatUsername);
              EMClient.getInstance().chatManager().sendMessage(message3);
              if(isMessageListInited) {
                  messageList.refreshSelectLast();
              }
          }
      });
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.em_chat_file_selector, ITEM_FILE, extendMenuItemClickListener);
        if (chatType == 1) {
            inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.drawable.em_chat_voice_call_selector, ITEM_VOICE_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_video_call, R.drawable.em_chat_video_call_selector, ITEM_VIDEO_CALL, extendMenuItemClickListener);
        } else if (chatType == 2) {
            inputMenu.registerExtendMenuItem(R.string.voice_and_video_conference, R.drawable.em_chat_video_call_selector, ITEM_CONFERENCE_CALL, extendMenuItemClickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first; the context menu codes, the picker results and the
        // group detail code are then each checked on their own.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                // Copy expects a text message, because the body is cast to EMTextMessageBody.
                case 1: // 复制消息
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                // Delete removes the message from the local conversation, refreshes the list and
                // drops its ding record.
                case 2: // 删除消息
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    EaseDingMessageHelper.get().delete(contextMenuMessage);
                    break;

                case 3: // 转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);
                    break;

                case 4: { // 撤回消息
                    // Recall runs on a worker thread, and a HyphenateException is reported by
                    // posting a toast back to the UI thread. The local notice takes the recalled
                    // message's time so it sits in the same place. Its message_recall attribute
                    // makes CustomChatRowProvider draw it as a recall row.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 发送一条插入消息提示被对方撤回的消息，然后删除所撤回的消息，插入提示被撤回的消息。
                                EMMessage notifyMsg = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                                EMTextMessageBody txtBody = new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self));
                                notifyMsg.addBody(txtBody);
                                notifyMsg.setMsgTime(contextMenuMessage.getMsgTime());
                                notifyMsg.setLocalTime(contextMenuMessage.getMsgTime());
                                notifyMsg.setAttribute("message_recall", true);
                                notifyMsg.setStatus(EMMessage.Status.SUCCESS);
                                // The recall goes to the server first; the notice is saved locally
                                // only if that call did not throw.
                                EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                                EMClient.getInstance().chatManager().saveMessage(notifyMsg);
                                messageList.refresh();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(e.getMessage());
                                    }
                                });
                            }
                        }
                    }).start();
                    // The ding record is dropped as soon as the thread starts, without waiting for
                    // the recall to succeed.
                    EaseDingMessageHelper.get().delete(contextMenuMessage);
                    break;
                }
                default:
                    break;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_VIDEO) { //send the video
                if (data != null) {
                    // duration defaults to 0 when the picker leaves it out. A non-empty path is
                    // thumbnailed from the file; otherwise the uri string is resolved and a frame
                    // is read through MediaMetadataRetriever. Either way a JPEG thumbnail goes to
                    // a new thvideo<millis> file in the video directory before the video is sent.
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    String uriString = data.getStringExtra("uri");
                    EMLog.d("EaseChatFragment", "path = " + videoPath + " uriString = " + uriString);
                    if (!TextUtils.isEmpty(videoPath)) {
                        File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
                        // try-with-resources closes the stream even on failure; the explicit close
                        // before sending writes the JPEG out before sendVideoMessage reads the
                        // file.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                            EMLog.e("EaseChatFragment", e.getMessage());
                            // Any failure here, including a missing thumbnail bitmap, ends in a
                            // toast, and no message is sent.
                            ToastUtils.showToast("视频发送失败");
                        }
                    } else {
                        Uri uri = UriUtils.getLocalUriFromString(uriString);

                        File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            Bitmap bitmap;
                            try {
                                retriever.setDataSource(getContext(), uri);
                                bitmap = retriever.getFrameAtTime();
                            } finally {
                                // The retriever is released even when reading the frame throws.
                                retriever.release();
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(uri, file.getAbsolutePath(), duration);
                        } catch(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("视频发送失败");
                        }
                    }

                }
            } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
                if (data != null) {
                    // A picked file is sent only when the result carries a URI.
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                    }
                }
            }  else if (requestCode == REQUEST_CODE_SELECT_AT_USER && data != null) {
                inputAtUsername(data.getStringExtra("username"), false);
            }
        }
        // Result code 8 from either detail screen opens the ding message sender for this chat,
        // under request code 4.
        if (requestCode == REQUEST_CODE_GROUP_DETAIL && resultCode == 8) {
            EMLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
            Intent in = new Intent(getActivity(), EaseDingMsgSendActivity.class);
            in.putExtra("userId", toChatUsername);
            startActivityForResult(in, 4);
        }
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // In robot chats every outgoing message gets the em_robot_message attribute.
        if(isRobot){
            //设置消息extension
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }


    /**
     * Maps text messages that carry call, recall, conference or live attributes to custom row
     * types and presenters. Both methods test in the same order (call, recall, conference, live),
     * so a message that matches several gets one consistent type and presenter. Changing the order
     * in one method but not the other would pair a row type with the wrong presenter.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Reports 14 custom types, which is more than the highest id used here, 9.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            // number of custom chat row types
            return 14;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if(message.getType() == EMMessage.Type.TXT){
                // voice call
                if (message.getBooleanAttribute("is_voice_call", false)){
                    // Direction splits calls into sent and received row types, while
                    // getCustomChatRow uses one presenter for all four.
                    return message.direct() == EMMessage.Direct.RECEIVE ?
                            MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                }
                // video call
                if (message.getBooleanAttribute("is_video_call", false)){
                    return message.direct() == EMMessage.Direct.RECEIVE ?
                            MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
                // 撤回消息
                if (message.getBooleanAttribute("message_recall", false)){
                    return MESSAGE_TYPE_RECALL;
                }
                //conference invite
                if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
                    // Any non-empty conferenceId marks a conference invite, even when
                    // em_conference_op is also "invite".
                    return MESSAGE_TYPE_CONFERENCE_INVITE;
                }

                //live invite
                if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
                    return MESSAGE_TYPE_LIVE_INVITE;
                }
            }
            // 0 here, and null in getCustomChatRow, mark messages this provider does not handle.
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if(message.getType() == EMMessage.Type.TXT){
                // voice call or video call
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)){
                    return new EaseChatVoiceCallPresenter();
                }
                // 撤回消息
                if (message.getBooleanAttribute("message_recall", false)){
                    return new EaseChatRecallPresenter();
                }
                //conference invite
                if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
                    return new ChatRowConferenceInvitePresenter();
                }
                //live invite
                if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
                    return new ChatRowLivePresenter();
                }
            }
            return null;
        }

    }

    @Override
    public void onEnterToChatDetails() {
        // Group chats (2) open group details only if the SDK still has the group; chatType 3 opens
        // chat room details. Both use REQUEST_CODE_GROUP_DETAIL, so either one can lead to the
        // ding path in onActivityResult.
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            // 跳转至群组详情
            startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername), REQUEST_CODE_GROUP_DETAIL);
        }else if(chatType == 3){
            // 跳转至聊天室详情
            startActivityForResult(new Intent(getActivity(), ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername), REQUEST_CODE_GROUP_DETAIL);
        }
    }

    /**
     * Tapping someone else's avatar opens their profile page; the user's own avatar does nothing.
     */
    @Override
    public void onAvatarClick(String username) {
        //handling when user click avatar
        if (!username.equals(MyApplication.CurrentUser.userInfo.ui_user_id)){
            startActivity(new Intent(getActivity(), MinePageActivity.class).putExtra("data",username));
        }

    }

    @Override
    public void onAvatarLongClick(String username) {
        //handling when user long click avatar
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，不做覆盖
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
    }

    /**
     * The base class sees the commands first. The actions are then handled inside runOnUiThread
     * because every branch changes views or opens dialogs.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessage message : messages) {
                    EMCmdMessageBody cmdBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdBody.action();//获取自定义action
                    switch (action){
                        // start: the peer started the service, so the header reloads to show it
                        // running.
                        case "start":
                           getHead();
                            break;
                        // cancelService: reload and end any call, matching what the cancelling
                        // side did on its own screen.
                        case "cancelService":
                            getHead();
                            try {
                                EMClient.getInstance().callManager().endCall();
                            } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                                e.printStackTrace();
                            }
                            break;
                        // endService: stops the service timer and any call and hides the controls
                        // without a reload.
                        case "endService":
                            if (countDownTimerFour != null) {
                                countDownTimerFour.cancel();
                                countDownTimerFour = null;
                            }

                            try {
                                EMClient.getInstance().callManager().endCall();
                            } catch (EMNoActiveCallException e) {//已经结束通话，无需重复结束
                                e.printStackTrace();
                            }
                            serviceType = "2";
                            countdown.setVisibility(View.GONE);
                            twoLl.setVisibility(View.GONE);
                            oneBt.setVisibility(View.GONE);
                            break;
                        // startService: asks this user whether to accept. The first listener
                        // answers with refusedService and the second with acceptService, and
                        // neither answer changes this screen.
                        case "startService":

                            myDialog = DialogBuilder.transparentSelectDialogTwo(getActivity(), "对方发起了服务申请,是否同意", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    myDialog.cancel();
                                    EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("refusedService");//COMMAND=透传消息
                                    msg1.setTo(toChatUsername);
                                    msg1.addBody(cmdBody);
                                    EMClient.getInstance().chatManager().sendMessage(msg1);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.cancel();
                                    EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("acceptService");//COMMAND=透传消息
                                    msg1.setTo(toChatUsername);
                                    msg1.addBody(cmdBody);
                                    EMClient.getInstance().chatManager().sendMessage(msg1);
                                }
                            });

                            break;
                        // refusedService: the wait row gives way to oneBt, and the dialog's button
                        // sends the application again the same way the apply button does, notice
                        // first and then saveUserSq.
                        case "refusedService":
                            twoLl.setVisibility(View.GONE);
                            oneBt.setVisibility(View.VISIBLE);
                            //拒绝弹窗
                            myDialog = DialogBuilder.transparentSelectDialogThree(getActivity(), "当前申请已被拒绝", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    myDialog.cancel();
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    EMCustomMessageBody body = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName+"发起了服务申请");
                                    message.addBody(body);
                                    message.setTo(toChatUsername);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    if(isMessageListInited) {
                                        messageList.refreshSelectLast();
                                    }
                                    saveUserSq();
                                }
                            });

                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

   /**
    * Starts a demand service on the server. On success a Handler message triggers getHead, the
    * peer gets a "start" CMD so it reloads too, and serviceType becomes "1".
    */
   void startDemand(){
        APPApi.getHttpService().startDemand(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(BaseModel data) {
                handler.sendEmptyMessage(1);
                EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("start");
                msg.setTo(toChatUsername);
                msg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(msg);
                serviceType = "1";
            }
        });
    }

    /**
     * Topic version of startDemand that also sends dotId; the reload, the "start" CMD and the
     * serviceType update are the same.
     */
    void startTopic(){
        APPApi.getHttpService().startTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,udId,dotId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(BaseModel data) {
                handler.sendEmptyMessage(1);
                EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("start");
                msg.setTo(toChatUsername);
                msg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(msg);
                serviceType = "1";
            }
        });
    }


    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // In chatType 1 each media action is checked first: a peer id of exactly "0" skips the
        // check, and any other peer goes through getStatus with the code for that action. In other
        // chats video and files start directly, while calls go through getQx, whose codes differ
        // from getStatus's.
        switch (itemId) {
            case ITEM_VIDEO: //拍摄短视频
                if (chatType == 1){
                    if (toChatUsername.equals("0")){
                        startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
                    }else {
                        String s = "2";
                        getStatus(s);
                    }
                }else {
                    startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
                }
                break;
            case ITEM_FILE: //选择文件
                if (chatType == 1){
                    if (toChatUsername.equals("0")){
                        selectFileFromLocal();
                    }else {
                        String s = "3";
                        getStatus(s);
                    }
                }else {
                    selectFileFromLocal();
                }

                break;
            case ITEM_VOICE_CALL: //音频通话
                if (chatType ==1){
                    if (toChatUsername.equals("0")){
                        startVoiceCall();
                    }else {
                        String s = "0";
                        getStatus(s);
                    }
                }else {
                    // getQx codes: "1" voice call, "2" video call, "3" conference.
                    String s = "1";
                    getQx(s);
                }
                break;
            case ITEM_VIDEO_CALL: //视频通话
                if (chatType ==1){
                    if (toChatUsername.equals("0")){
                        startVideoCall();
                    }else {
                        String s = "1";
                        getStatus(s);
                    }
                }else {
                    String s = "2";
                    getQx(s);
                }
                break;
            case ITEM_CONFERENCE_CALL:
                getQx("3");
                break;

            case ITEM_LIVE:
                if (chatType ==1){
                    if (toChatUsername.equals("0")){
                        LiveActivity.startLive(getContext(),toChatUsername);
                    }else {
                        String s = "4";
                        getStatus(s);
                    }
                }else {
                    LiveActivity.startLive(getContext(),toChatUsername);
                }
                break;

            default:
                break;
        }
        //keep exist extend menu
        return false;
    }

  /**
   * Uses the same endpoint as getHead but reads only serviceInfo.status; only "1" unlocks the
   * action, and an empty or null status gets the same refusal as any other. A failed request shows
   * its error, and an unknown code does nothing.
   */
  void getStatus(String status){
        APPApi.getHttpService().getUserDetailByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,toChatUsername).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ChatBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onNext(ChatBean data) {
                String s = status;
                // Codes: "0" voice call, "1" video call, "2" video picker, "3" file picker, "4"
                // live. The two call codes get the audio and video refusal text, and the other
                // three get the text saying chat is not available now.
                switch (s){
                    case "0":
                       if (!TextUtils.isEmpty(data.data.serviceInfo.status)){
                           if (data.data.serviceInfo.status.equals("1")){
                               startVoiceCall();
                           }else {
                               ToastUtils.showToast("服务开始后才可以使用音视频通话");
                           }
                       }else {
                           ToastUtils.showToast("服务开始后才可以使用音视频通话");
                       }
                        break;
                    case "1":

                        if (!TextUtils.isEmpty(data.data.serviceInfo.status)){
                            if (data.data.serviceInfo.status.equals("1")){
                                startVideoCall();
                            }else {
                                ToastUtils.showToast("服务开始后才可以使用音视频通话");
                            }
                        }else {
                            ToastUtils.showToast("服务开始后才可以使用音视频通话");
                        }
                        break;
                    case "2":
                        if (!TextUtils.isEmpty(data.data.serviceInfo.status)){
                            if (data.data.serviceInfo.status.equals("1")){
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                            }else {
                                ToastUtils.showToast("当前服务不可聊天");
                            }
                        }else {
                            ToastUtils.showToast("当前服务不可聊天");
                        }
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(data.data.serviceInfo.status)){
                            if (data.data.serviceInfo.status.equals("1")){
                                selectFileFromLocal();
                            }else {
                                ToastUtils.showToast("当前服务不可聊天");
                            }
                        }else {
                            ToastUtils.showToast("当前服务不可聊天");
                        }
                        break;
                    case "4":
                        if (!TextUtils.isEmpty(data.data.serviceInfo.status)){
                            if (data.data.serviceInfo.status.equals("1")){
                                LiveActivity.startLive(getContext(),toChatUsername);
                            }else {
                                ToastUtils.showToast("当前服务不可聊天");
                            }
                        }else {
                            ToastUtils.showToast("当前服务不可聊天");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether this user may call in the chat with toChatUsername. true runs the
     * action for the code, while false or a failed request shows the same no-permission hint;
     * codes other than "1", "2" and "3" do nothing.
     */
    void getQx(String status){
        APPApi.getHttpService().getQx(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,toChatUsername).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ChatQXBean>() {
            @Override
            protected void onFail(NetError error) {
                DialogBuilder.transparentHintDialogTwo(getActivity(), "您没有权限");
            }

            @Override
            public void onNext(ChatQXBean data) {
                if (data.data){
                  String s = status;
                    switch (s){
                        case "1":
                            startVoiceCall();
                            break;
                        case "2":
                            startVideoCall();
                            break;
                        case "3":
                            ConferenceActivity.startConferenceCall(getActivity(),toChatUsername);
                            break;
                    }
                }else {
                    DialogBuilder.transparentHintDialogTwo(getActivity(), "您没有权限");
                }
            }
        });
    }

    protected void selectFileFromLocal() {
        Intent intent = new Intent();
        if (VersionUtils.isTargetQ(getActivity())) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the ring player if dis has not already done so.
        if (mMediaPlayer !=null){
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall(){
        // Without a server connection only a short toast shows (0 is Toast.LENGTH_SHORT).
        // Otherwise the call screen opens as an outgoing call and the extend menu closes.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, 0).show();
        else {
            // make voice call
            EMLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * make a video call
     */
    protected void startVideoCall() {
        // Same checks and steps as startVoiceCall, but it opens the video call screen.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, 0).show();
        else {
            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

}
