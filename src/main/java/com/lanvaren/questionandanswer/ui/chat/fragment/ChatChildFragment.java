/*
 * Shows the user's chat conversations in two lists: pinned rows in oneRecyclerView through
 * adapterOne, and all other rows in recyclerView through adapter. setData reads every local
 * conversation from the chat SDK, sorts them newest first, clears both adapters and fires one
 * getHead request per conversation. Each server reply fills in the row's head image, name, status
 * and collection flag, and its isTop flag picks the list. insertPosition places each row by
 * last-message time, because replies can arrive in any order. Swipe menus pin or unpin a row
 * through save, or delete it. EventBus events trigger reloads and open the search screen.
 */
package com.lanvaren.questionandanswer.ui.chat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ChatSearchEvent;
import com.lanvaren.questionandanswer.event.ReChatEvent;
import com.lanvaren.questionandanswer.im.db.InviteMessgeDao;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.activity.ChatSearchActivity;
import com.lanvaren.questionandanswer.ui.chat.adapter.ChatChildAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatChildFragment extends BaseFragment {

    /**
     * Holds the unpinned rows, plus rows whose profile request failed; adapterOne holds only rows
     * the server reported as top.
     */
    ChatChildAdapter adapter = new ChatChildAdapter();
    ChatChildAdapter adapterOne = new ChatChildAdapter();
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.one_recycler_view)
    SwipeRecyclerView oneRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;


    /**
     * Text view inside the empty-state layout. That layout is attached only to adapter, so the
     * pinned list shows nothing when it is empty.
     */
    TextView noData;


    /**
     * Stores the given type string in the fragment's arguments under the key "type".
     */
    public static ChatChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ChatChildFragment fragment = new ChatChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initData call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Casts the host activity to MainActivity to refresh its unread badge. The list reloads only
     * while MyApplication.isAtChat is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(ReChatEvent event) {
        ((MainActivity) getActivity()).updateUnreadLabel();
        if (adapter != null && MyApplication.isAtChat) {
            setData();
        }
    }

    /**
     * Copies the unpinned rows and then the pinned rows into a new ChatListBean and publishes it
     * through MyApplication.chatListBean for ChatSearchActivity to read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(ChatSearchEvent event) {
        ChatListBean chatListBeans = new ChatListBean();
        List<ChatListBean.DataBean> list = new ArrayList<>();

        list.addAll(adapter.getData());
        list.addAll(adapterOne.getData());
        chatListBeans.data.addAll(list);
        Intent intent = new Intent(mActivity, ChatSearchActivity.class);
        startActivity(intent);
        MyApplication.chatListBean = chatListBeans;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_chat_child;
    }

    @Override
    protected boolean buildTitle(TitleBar TitleBar) {
        return false;
    }

    /**
     * Left empty: the first load is started from initView instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays visible until setData hides it.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The unpinned list gets the Pin and Delete swipe menu; the pinned list below gets Unpin
        // and Delete.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

        oneRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        oneRecyclerView.setSwipeMenuCreator(oneSwipeMenuCreator);
        oneRecyclerView.setOnItemMenuClickListener(mOneMenuItemClickListener);

        // Inflated with a null parent because the adapter, not a view group, takes ownership of
        // this empty view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        oneRecyclerView.setAdapter(adapterOne);
        setData();
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh rebuilds both lists; setData itself stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
        // A tap opens ChatActivity with the conversation id as userId. Tapping a conversation
        // whose id is the logged-in user only shows a toast.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListBean.DataBean conversation = (ChatListBean.DataBean) adapter.getItem(position);
                // 获取用户username或者群聊groupid
                EMConversation emConversation = conversation.emConversation;
                String userId = emConversation.conversationId();
                if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // A ChatRoom conversation gets chatType 3 and any other group gets 2.
                    // One-to-one chats get no chatType extra.
                    if (emConversation.isGroup()) {
                        if (emConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            intent.putExtra("chatType", 3);
                        } else {
                            intent.putExtra("chatType", 2);
                        }
                    }
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        // Same tap handling as the unpinned list, applied to pinned rows.
        adapterOne.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListBean.DataBean conversation = (ChatListBean.DataBean) adapter.getItem(position);
                // 获取用户username或者群聊groupid
                EMConversation emConversation = conversation.emConversation;
                String userId = emConversation.conversationId();
                if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    if (emConversation.isGroup()) {
                        if (emConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            intent.putExtra("chatType", 3);
                        } else {
                            intent.putExtra("chatType", 2);
                        }
                    }
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Clears both lists and requests profile data for every conversation that has messages, newest
     * first. getHead adds each row as its request returns, at its place by last-message time.
     */
    void setData() {
        // The loading view and refresh spinner are cleared at once, before any profile request
        // returns, so rows appear one by one afterwards.
        loadingView.setVisibility(View.GONE);
        // unbind sets swipeRefresh to null, so this check guards calls that arrive after the views
        // are released.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();

        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The loop holds the map's own lock, so any other code that locks the same map cannot
        // change it during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped; for the rest, the last message's
                // time becomes the sort key.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A sorting failure is only printed, and loading continues with the list as it stands.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        Log.e("聊条列表初始", list.size() + "");
        // With no conversations the loop below never runs, so both adapters are emptied here.
        if (list.isEmpty()) {
            adapter.setNewData(new ArrayList<ChatListBean.DataBean>());
            adapterOne.setNewData(new ArrayList<ChatListBean.DataBean>());
        }
        // Both lists are cleared on the first pass, then every conversation fires its own request.
        // Example: A(t=300), B(t=200), C(t=100) answer as C, A, B. C goes to index 0, A also to 0
        // because C is older, and B to 1, giving A, B, C.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                adapter.setNewData(new ArrayList<ChatListBean.DataBean>());
                adapterOne.setNewData(new ArrayList<ChatListBean.DataBean>());
            }
            ChatListBean.DataBean dataBean = new ChatListBean.DataBean();
            dataBean.emConversation = list.get(i);
            getHead(list.get(i));
        }


    }

    /**
     * Sends the current user's id, the user's token and the conversation id to the user-detail
     * service. On success the reply's data fills the row, and isTop decides whether it joins
     * adapterOne or adapter. On failure the row joins adapter with only its conversation set. In
     * each path contains skips a conversation already present in the target list, so overlapping
     * reloads add at most one row per id per list.
     */
    void getHead(EMConversation emConversation) {
        APPApi.getHttpService().getUserDetailByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                emConversation.conversationId()).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ChatBean>() {
            @Override
            protected void onFail(NetError e) {
                ChatListBean.DataBean dataBean = new ChatListBean.DataBean();
                dataBean.emConversation = emConversation;
                if (contains(adapter.getData(), emConversation)) {
                    return;
                }
                adapter.addData(insertPosition(adapter.getData(), emConversation), dataBean);
                Log.e("报错了", e.getMessage());
            }

            @Override
            public void onNext(ChatBean chatBean) {
                ChatListBean.DataBean dataBean = new ChatListBean.DataBean();
                dataBean.emConversation = emConversation;
                dataBean.headUrl = chatBean.data.df.ui_headUrl;
                dataBean.name = chatBean.data.df.ui_nickName;
                dataBean.status = chatBean.data.serviceInfo.status;
                dataBean.isCollection = chatBean.data.isCol;


                Boolean isHave = contains(adapter.getData(), emConversation);

                Boolean isHaveTop = contains(adapterOne.getData(), emConversation);

                // The duplicate check looks only at the list the row is going into.
                if (chatBean.data.isTop) {
                    if (!isHaveTop) {
                        adapterOne.addData(insertPosition(adapterOne.getData(), emConversation), dataBean);
                        Log.e("加了一条数据", "");
                    }
                } else {
                    if (!isHave) {
                        adapter.addData(insertPosition(adapter.getData(), emConversation), dataBean);
                        Log.e("加了一条数据", "");
                    }
                }

            }
        });
    }

    /**
     * Linear scan that compares rows by conversation id, not by object identity.
     */
    private boolean contains(List<ChatListBean.DataBean> data, EMConversation emConversation) {
        for (ChatListBean.DataBean bean : data) {
            if (bean.emConversation.conversationId().equals(emConversation.conversationId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first row whose last message is strictly older, which keeps the
     * list newest first. Rows with equal times land after the existing ones, and an empty list
     * gives 0. Example: times [500, 300, 100] with a new 300 gives index 2.
     */
    private int insertPosition(List<ChatListBean.DataBean> data, EMConversation emConversation) {
        long time = lastTime(emConversation);
        for (int i = 0; i < data.size(); i++) {
            if (lastTime(data.get(i).emConversation) < time) {
                return i;
            }
        }
        return data.size();
    }

    /**
     * A conversation without a last message counts as time 0, so it sorts after every conversation
     * that has messages.
     */
    private long lastTime(EMConversation conversation) {
        return conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getMsgTime();
    }

    /**
     * Both the Pin and Unpin menu items call this same saveUserTop request. A progress dialog
     * covers the call and is closed on both outcomes. On success the lists are rebuilt, so the row
     * moves to whichever list the server's next isTop answer selects. On failure a fixed toast is
     * shown.
     */
    void save(String userId) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().saveUserTop(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                userId).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError e) {
                ToastUtils.showToast("暂不支持群消息置顶");
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel baseModel) {
                setData();
                RefreshDialog.getInstance().cancleShow();
            }
        });
    }


    /**
     * Menu for unpinned rows. Index 0 is Pin and index 1 is Delete; mMenuItemClickListener relies
     * on this order through menuPosition. Each item is dp_80 wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            // MATCH_PARENT 自适应高度，保持和Item一样高
            SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                    .setBackground(R.color.delete_yellow)
                    .setText("置顶")
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。

            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setBackground(R.color.delete_red)
                    .setText("删除")
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    /**
     * Menu for pinned rows, in the same order as the unpinned menu, with Unpin at index 0 and
     * Delete at index 1.
     */
    private SwipeMenuCreator oneSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            // MATCH_PARENT 自适应高度，保持和Item一样高
            SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                    .setBackground(R.color.delete_yellow)
                    .setText("取消置顶")
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。

            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setBackground(R.color.delete_red)
                    .setText("删除")
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    /**
     * Closes the menu and reacts only to right-side items. Index 0 sends the row to save. Any
     * other index deletes the row unless its status is "1", in which case a hint dialog is shown
     * instead. Deleting clears the group's @-mention record for group chats, deletes the
     * conversation with the SDK's delete-messages flag set to false, and removes the
     * conversation's invite records. It then rebuilds the lists and refreshes the unread badge.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    save(adapter.getItem(adapterPosition).emConversation.conversationId());
                } else {
                    if (!TextUtils.isEmpty(adapter.getItem(adapterPosition).status) && adapter.getItem(adapterPosition).status.equals("1")) {
                        DialogBuilder.transparentHintDialog(mActivity);
                    } else {
                        EMConversation tobeDeleteCons = adapter.getItem(adapterPosition).emConversation;
                        // 删除此会话
                        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
                            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
                        }
                        // A failure from the SDK or the DAO is only printed; the reload and badge
                        // update below still run.
                        try {
                            // delete conversation
                            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), false);
                            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                            inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setData();
                        ((MainActivity) getActivity()).updateUnreadLabel();
                    }
                }
            }
        }
    };
    /**
     * Same handling as mMenuItemClickListener, reading rows from adapterOne.
     */
    private OnItemMenuClickListener mOneMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    save(adapterOne.getItem(adapterPosition).emConversation.conversationId());
                } else {
                    if (!TextUtils.isEmpty(adapterOne.getItem(adapterPosition).status) && adapterOne.getItem(adapterPosition).status.equals("1")) {
                        DialogBuilder.transparentHintDialog(mActivity);
                    } else {
                        EMConversation tobeDeleteCons = adapterOne.getItem(adapterPosition).emConversation;
                        // 删除此会话
                        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
                            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
                        }
                        try {
                            // delete conversation
                            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), false);
                            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                            inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setData();
                        ((MainActivity) getActivity()).updateUnreadLabel();
                    }
                }
            }
        }
    };

    /**
     * sort conversations according time stamp of last message
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders the list by descending timestamp. Example: for first values 100 and 200,
        // comparing 100 with 200 returns 1, so 200 sorts first.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // equals compares the boxed Long values themselves; == would compare object
                // references and could fail for equal times.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
}
