/*
 * Shows the current user's collected contacts as a chat list, and opens a chat screen for contacts
 * whose status allows it. setData fetches the list and hands it to the adapter. It then looks up
 * each contact's local IM conversation on a background thread and posts the result back to the
 * main thread for a redraw. The list loads on first view, on pull-to-refresh, and whenever a
 * ReChatEventTwo arrives through EventBus. initData registers for that event once. Tapping a row
 * opens ChatActivity only for status "0" or "1"; any other status shows a toast instead.
 */
package com.lanvaren.questionandanswer.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReChatEventTwo;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.adapter.ChatChildTwoAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatChildTwoFragment extends BaseFragment {

    /**
     * Filled by ChatChildTwoFragment_ViewBinding and set back to null by its unbind, so a late
     * network callback can find this null.
     */
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * The label inside the empty-state view; onFail passes it to showDError so the error text can
     * appear in the empty list.
     */
    TextView noData;
    /**
     * Created with the fragment, so it is never null when onRe runs; the same instance is refilled
     * on every reload.
     */
    ChatChildTwoAdapter adapter = new ChatChildTwoAdapter();

    /**
     * Passes data as the "type" argument, which Android keeps when the fragment is re-created.
     */
    public static ChatChildTwoFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", data);
        ChatChildTwoFragment fragment = new ChatChildTwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_chat_child_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The check stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so setData and the adapter can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(ReChatEventTwo event) {
        if (adapter != null) {
            setData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays up until the first response; both onNext and onFail hide it.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The inflated view becomes the adapter's empty view and appears whenever the list has no
        // rows.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so setNewData always has a
        // RecyclerView to render into.
        setData();
    }

    @Override
    protected void addListener() {
        // A pull-to-refresh repeats the full load; both callbacks stop the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllUserBean.DataBean item = (AllUserBean.DataBean) adapter.getItem(position);
                // Only status "0" or "1" opens chat, with uc_collection_id as the peer's user id;
                // for example, status "2" only shows the toast.
                if (item.status.equals("0") || item.status.equals("1")) {
                    String userId = item.uc_collection_id;
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("您未有和对方进行的服务，无法使用聊天功能");
                }

            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Requests page 1 with a size of "20000", so the whole list arrives in one response and there
     * is no further paging.
     */
    void setData() {
        APPApi.getHttpService().getUserCollectionList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, 1, "20000")
                .compose(XApi.<AllUserBean>getApiTransformer())
                .compose(XApi.<AllUserBean>getScheduler())
                .subscribe(new ApiSubscriber<AllUserBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        loadingView.setVisibility(View.GONE);
                        showDError(e, noData);
                        // swipeRefresh is null once the bindings are cleared, so a response that
                        // arrives after the view is gone skips the spinner.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(AllUserBean bean) {
                        loadingView.setVisibility(View.GONE);
                        // Each conversation lookup runs on its own thread and is not awaited. Rows
                        // can render before emConversation is set and are redrawn once it is; a
                        // missing conversation leaves the field as it was.
                        for (AllUserBean.DataBean item : bean.data) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.uc_collection_id);
                                    if (conversation != null) {
                                        // The conversation is set and the adapter notified on the
                                        // main looper, because views and adapter data must only
                                        // change on the UI thread.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                item.emConversation = conversation;
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                        // Replaces any earlier rows; lookups started above can finish before or
                        // after this, which is why each one calls notifyDataSetChanged itself.
                        adapter.setNewData(bean.data);
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }
}
