/*
 * Stand-in for the customised chat fragment of the Easemob UI kit (the kit copy is not served): a
 * chat with one user or group, given by the arguments "userId" and "chatType" (1 single, 2 group, 3
 * chat room). It shows the service header and bar the app fills in single chats, the message list
 * and the input menu; what is typed, picked or passed in is sent through the chat manager with the
 * current user's nickname and avatar as the attributes "name" and "headUrl". While the screen is
 * visible it hears the messages arriving for the logged-in user. A long press on a message offers
 * copy, delete, forward and recall; the choice reaches onActivityResult as the result (1 to 4) of
 * request 14, the app's context-menu request. The host screen's title bar shows the title and leads
 * to the group details, so the kit's own title bar stays hidden.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.lanvaren.questionandanswer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    /** Kept clear of the request codes and menu item ids of the app's subclass. */
    private static final int REQUEST_CODE_LOCAL = 3;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int ITEM_PICTURE = 2;
    private static final long TYPING_INTERVAL = 5000;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    protected boolean isMessageListInited;
    protected EaseChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener = this::onExtendMenuItem;

    /** The service header (topLl) and bar (bottomLl) of single chats, which the app's subclass fills. */
    protected View topLl;
    protected TextView titleTv;
    protected TextView lengthTv;
    protected TextView priceTv;
    protected View toDetail;
    protected TextView countdown;
    protected View bottomLl;
    protected Button oneBt;
    protected View twoLl;
    protected Button twoBt;
    protected TextView overTv;
    protected String serviceType;
    protected String statusType;
    /** The current user's nickname and avatar, sent with each message. */
    protected String name;
    protected String headUrl;

    private EaseChatFragmentHelper chatFragmentHelper;
    private long lastTypingTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, false);
    }

    /** roaming asks for the history from the server; the in-memory IM always has all of it. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.ease_title_bar);
        messageList = view.findViewById(R.id.ease_message_list);
        inputMenu = view.findViewById(R.id.ease_input_menu);
        topLl = view.findViewById(R.id.ease_top_ll);
        titleTv = view.findViewById(R.id.ease_title_tv);
        lengthTv = view.findViewById(R.id.ease_length_tv);
        priceTv = view.findViewById(R.id.ease_price_tv);
        toDetail = view.findViewById(R.id.ease_to_detail);
        countdown = view.findViewById(R.id.ease_countdown);
        bottomLl = view.findViewById(R.id.ease_bottom_ll);
        oneBt = view.findViewById(R.id.ease_one_bt);
        twoLl = view.findViewById(R.id.ease_two_ll);
        twoBt = view.findViewById(R.id.ease_two_bt);
        overTv = view.findViewById(R.id.ease_over_tv);
        clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        setUpView();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** Whether the peer of a single chat is told (by a "TypingBegin" command) that the user types. */
    protected boolean turnOnTyping() {
        return false;
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_SINGLE ? EMConversation.EMConversationType.Chat
                : chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
        messageList.init(toChatUsername, chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onBubbleClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(message);
                }
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
                showContextMenu(message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
        isMessageListInited = true;
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        registerExtendMenuItem();
        if (chatType == EaseConstant.CHATTYPE_SINGLE && turnOnTyping()) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count > 0 && System.currentTimeMillis() - lastTypingTime > TYPING_INTERVAL) {
                        lastTypingTime = System.currentTimeMillis();
                        EMMessage typing = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        typing.addBody(new EMCmdMessageBody("TypingBegin"));
                        typing.setTo(toChatUsername);
                        EMClient.getInstance().chatManager().sendMessage(typing);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /** Copy (text only), delete, forward and, for the user's own messages, recall. */
    private void showContextMenu(EMMessage message) {
        List<String> labels = new ArrayList<>();
        List<Integer> results = new ArrayList<>();
        if (message.getType() == EMMessage.Type.TXT) {
            labels.add("复制");
            results.add(1);
        }
        labels.add("删除");
        results.add(2);
        labels.add("转发");
        results.add(3);
        if (message.direct() == EMMessage.Direct.SEND) {
            labels.add("撤回");
            results.add(4);
        }
        new AlertDialog.Builder(requireContext())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> onActivityResult(REQUEST_CODE_CONTEXT_MENU, results.get(which), null))
                .show();
    }

    /** The app's subclass handles an item first; the kit's own item picks a picture from the gallery. */
    private void onExtendMenuItem(int itemId, View view) {
        if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
            return;
        }
        if (itemId == ITEM_PICTURE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
        }
    }

    /** The kit's own extend-menu item: a picture from the gallery. */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem(R.string.ease_attach_picture, R.drawable.ease_chat_image, ITEM_PICTURE, extendMenuItemClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendMessage(EMMessage.createImageSendMessage(data.getData(), toChatUsername));
        }
    }

    /** Closes the menus and the screen. */
    public void onBackPressed() {
        inputMenu.hideExtendMenuContainer();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Messages of this chat are marked read and shown; group messages elsewhere may mention the user. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean shown = false;
        List<EMMessage> others = new ArrayList<>();
        for (EMMessage message : messages) {
            String id = EMClient.getInstance().groupManager().getGroup(message.getTo()) != null
                    ? message.getTo() : message.getFrom();
            if (toChatUsername.equals(id)) {
                shown = true;
            } else {
                others.add(message);
            }
        }
        EaseAtMessageHelper.get().parseMessages(others);
        if (shown) {
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        messageList.refresh();
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** Puts "@username " (or "username " after an "@" already typed) into the message of a group chat. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null) {
            return;
        }
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), (autoAddAtSymbol ? "@" : "") + username + " ");
    }

    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    protected void sendFileByUri(Uri uri) {
        sendMessage(EMMessage.createFileSendMessage(uri, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendVideoMessage(Uri.fromFile(new File(videoPath)), thumbPath, videoLength);
    }

    protected void sendVideoMessage(Uri videoUri, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoUri, thumbPath, videoLength, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (name != null) {
            message.setAttribute("name", name);
        }
        if (headUrl != null) {
            message.setAttribute("headUrl", headUrl);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }
}
