/*
 * Searches the chat list held in MyApplication.chatListBean, locally. Typing only switches the
 * right-hand button between '取消', which closes the screen, and '搜索', which runs the search.
 * searchData makes two passes over the same list. One pass collects one-to-one conversations whose
 * display name contains the query; the other collects any conversation whose last-message digest
 * contains it. Each result section is shown only when it has hits, and tapping a result opens
 * ChatActivity with the conversation ID and chatType 1 for a single chat or 2 for a group.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.chat.adapter.ChatSearchHistoryAdapter;
import com.lanvaren.questionandanswer.ui.chat.adapter.ChatSearchUserAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchActivity extends BaseActivity {

    @BindView(R.id.chat_top_view)
    View chatTopView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.user_rv)
    RecyclerView userRv;
    @BindView(R.id.user_ll)
    LinearLayout userLl;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    ChatListBean chatListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initView() {
        // Above KitKat the top spacer is sized to the system status bar height so content starts
        // below it. If the dimen resource is not found, result stays -1, the same value as
        // ViewGroup.LayoutParams.MATCH_PARENT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int result = -1;
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }

            ViewGroup.LayoutParams layoutParams = chatTopView.getLayoutParams();
            layoutParams.height = result;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            chatTopView.setLayoutParams(layoutParams);
        }
        // The adapters are field initializers, so they already exist when initView attaches them
        // here.
        userRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        userRv.setAdapter(userAdapter);
        historyRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        historyRv.setAdapter(historyAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the reference is captured here. If MyApplication.chatListBean is later replaced by
        // another object, this screen keeps searching the old one.
        chatListBean = MyApplication.chatListBean;
    }

    @Override
    protected void addListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the query hides both result sections and turns the button into '取消', so
                // the next tap closes the screen instead of searching.
                if (TextUtils.isEmpty(s.toString())) {
                    userLl.setVisibility(View.GONE);
                    historyLl.setVisibility(View.GONE);
                    searchTv.setText("取消");
                } else {
                    searchTv.setText("搜索");
                }
            }
        });
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user section only ever holds non-group conversations (see searchData), so
                // chatType is fixed at 1 here.
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userAdapter.getItem(position).emConversation.conversationId()).putExtra("chatType", 1));
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The history section can hold both kinds, so chatType is chosen per item: 2 for a
                // group conversation, 1 otherwise.
                if (historyAdapter.getItem(position).emConversation.isGroup()) {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", historyAdapter.getItem(position).emConversation.conversationId()).putExtra("chatType", 2));
                } else {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", historyAdapter.getItem(position).emConversation.conversationId()).putExtra("chatType", 1));
                }
            }
        });
    }

    ChatSearchUserAdapter userAdapter = new ChatSearchUserAdapter();
    ChatSearchHistoryAdapter historyAdapter = new ChatSearchHistoryAdapter();

    @OnClick(R.id.search_tv)
    public void onClick() {
        // The action depends on the button's current label, which afterTextChanged keeps in step
        // with whether the query is empty.
        if (searchTv.getText().toString().equals("取消")) {
            finish();
        } else {
            searchData();
        }
    }

    void searchData() {
        List<ChatListBean.DataBean> userList = new ArrayList<>();
        List<ChatListBean.DataBean> historyList = new ArrayList<>();
        for (ChatListBean.DataBean bean : chatListBean.data) {
            // Matching is a case-sensitive substring test with String.indexOf. For example, the
            // query "an" matches the name "Anan" at index 2 but does not match "ANNA".
            if (!bean.emConversation.isGroup()&&bean.name.indexOf(searchEt.getText().toString()) != -1) {
                userList.add(bean);
            }
        }
        for (ChatListBean.DataBean bean : chatListBean.data) {
            EMMessage lastMessage = bean.emConversation.getLastMessage();
            // The query is tested against the digest text from EaseCommonUtils.getMessageDigest
            // after EaseSmileUtils.getSmiledText. A one-to-one conversation can appear in both
            // sections when both its name and its digest match.
            if (EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)).toString().indexOf(searchEt.getText().toString()) != -1) {
                historyList.add(bean);
            }
        }
        // An empty result only hides the section; the adapter keeps its previous items, which stay
        // out of sight while the section is gone.
        if (userList.size() > 0) {
            userLl.setVisibility(View.VISIBLE);
            userAdapter.setNewData(userList);
        } else {
            userLl.setVisibility(View.GONE);
        }
        if (historyList.size() > 0) {
            historyLl.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyList);
        } else {
            historyLl.setVisibility(View.GONE);
        }
    }
}
