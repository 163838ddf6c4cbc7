/*
 * Screen for picking contacts to add to an existing Hyphenate chat group. initData reads the
 * current member ids from the intent, and setData fetches the user list. toPinYin then drops
 * existing members, tags each remaining user with the pinyin of the first nickname character,
 * sorts the users and installs the section header decoration. Typing filters rows by nickname
 * substring, and a tap toggles a row's isSelect flag. The collection screen can edit the same
 * selection through selectList, and onActivityResult merges its result back. The create button
 * sends every selected id to the group manager on a background thread and closes the screen.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.CreateGroupEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.adapter.LettersComparator;
import com.lanvaren.questionandanswer.ui.chat.adapter.SectionItemDecoration;
import com.lanvaren.questionandanswer.ui.chat.adapter.SelectContactAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddGroupMemberActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shows either allList or the current search result, depending on the query.
     */
    SelectContactAdapter adapter = new SelectContactAdapter();
    /**
     * Every loaded non-member user, sorted. It feeds both search and the final selection, so its
     * isSelect flags are the selection state.
     */
    List<AllUserBean.DataBean> allList = new ArrayList<>();
    /**
     * Rows currently shown. For an empty query this is allList itself; otherwise it is a new list
     * from search.
     */
    List<AllUserBean.DataBean> resultsList = new ArrayList<>();
    String name = "";
    /**
     * Message view inside the empty view, handed to showDError when loading fails.
     */
    TextView noData;
    /**
     * Ids of users already in the group, from the "data" extra. toPinYin removes them, and onClick
     * forwards them to the collection screen as "member".
     */
    ArrayList<String> memberList = new ArrayList<>();

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("添加群成员");
        return true;
    }

    @Override
    protected void addListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // No decoration means toPinYin has not run yet, so there is nothing to filter and
                // typing before the list loads is ignored.
                if (recyclerView.getItemDecorationCount() == 0) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    // An empty query restores the full list. The decoration gets the same list so
                    // section headers stay aligned with the rows.
                    resultsList = allList;
                    ((SectionItemDecoration) recyclerView.getItemDecorationAt(0)).setData(resultsList);
                    adapter.setNewData(resultsList);
                } else {
                    // search returns a new list, possibly empty; an empty result makes the adapter
                    // show its empty view.
                    resultsList = search(s);
                    ((SectionItemDecoration) recyclerView.getItemDecorationAt(0)).setData(resultsList);
                    if (resultsList == null || resultsList.isEmpty()) {
                        adapter.setNewData(new ArrayList<>());
                    } else {
                        adapter.setNewData(resultsList);
                    }
                }
                // Jump to the top so the first match is visible after each change.
                recyclerView.scrollToPosition(0);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes whatever list the adapter currently holds, so a tap during a
                // search toggles that filtered row's own object.
                AllUserBean.DataBean read = (AllUserBean.DataBean) adapter.getItem(position);
                read.isSelect = !read.isSelect;
                // Matching is by id rather than by reference, so the flag also reaches the entries
                // of a selectList returned by the collection screen.
                for (AllUserBean.DataBean selectRead : selectList.data) {
                    if (read.ui_user_id.equals(selectRead.ui_user_id)) {
                        selectRead.isSelect = read.isSelect;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Selection shared with the collection screen. toPinYin creates it from the loaded users on
     * first load, and a request-103 result replaces it.
     */
    AllUserBean selectList;

    /**
     * Case-sensitive substring match on nickname over allList that keeps the sorted order. For
     * example, query "an" keeps "pan" and "band" but not "AN".
     */
    List<AllUserBean.DataBean> search(String name) {
        List<AllUserBean.DataBean> sub = new ArrayList<>();
        for (AllUserBean.DataBean person : allList) {
            if (person.ui_nickName.indexOf(name) != -1) {//查找name第一次出现在字符串中的位置
                sub.add(person);
            }
        }
        return sub;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void initView() {
        // The loading indicator stays up until setData's request succeeds or fails.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Empty view that the adapter shows whenever its data is empty, for example a search with
        // no matches.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = v.findViewById(R.id.noDataTv);
        adapter.setEmptyView(v);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard prevents a second registration. Registration lets re close this screen when a
        // CreateGroupEvent is posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        memberList = getIntent().getStringArrayListExtra("data");
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(CreateGroupEvent event) {
        finish();
    }

    void setData() {
        // Requests the users with the current user's id and token. Both callbacks hide the loading
        // view first.
        APPApi.getHttpService().queryNwwbUserInfoList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<AllUserBean>getApiTransformer())
                .compose(XApi.<AllUserBean>getScheduler())
                .subscribe(new ApiSubscriber<AllUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        loadingView.setVisibility(View.GONE);
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(AllUserBean o) {
                        loadingView.setVisibility(View.GONE);
                        toPinYin(o);
                    }
                });
    }

    void toPinYin(AllUserBean o) {
        // Copies o.data so members can be removed without changing the response list being
        // iterated.
        List<AllUserBean.DataBean> data = new ArrayList<>();
        data.addAll(o.data);
        for (AllUserBean.DataBean d : o.data) {
            // For example, response ids [1,2,3] with memberList [2] leave [1,3]. remove matches by
            // equals and does nothing on a repeat.
            for (String m : memberList) {
                if (d.ui_user_id.equals(m)) {
                    data.remove(d);
                }
            }
        }
        // The pinyin key is set on every user before the sort below, which uses LettersComparator.
        for (AllUserBean.DataBean dataBean : data)
            dataBean.pinyin = Pinyin.toPinyin(dataBean.ui_nickName.charAt(0));
        // allList and data hold the same user objects, so flags toggled through one are seen
        // through the other.
        allList.addAll(data);
        Collections.sort(allList, new LettersComparator());
        // Only the first load creates selectList. Its data list is unsorted but holds the same
        // objects as allList.
        if (selectList == null) {
            selectList = new AllUserBean();
            selectList.data = data;
        }
        // Inserted at index 0, which afterTextChanged reads back. Its presence is also what
        // enables filtering there.
        recyclerView.addItemDecoration(new SectionItemDecoration(mContext, allList), 0);
        adapter.setNewData(allList);
    }

    @OnClick({R.id.collection_ll, R.id.creat_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the collection picker with the current selection and member ids. Request code
            // 103 routes its result to onActivityResult.
            case R.id.collection_ll:
                //收藏用户
                startActivityForResult(new Intent(mContext, AddGroupMemberCollectionActivity.class)
                        .putExtra("data", selectList)
                        .putExtra("member",memberList),103);
                break;
            case R.id.creat_bt:
                ArrayList<String> select = new ArrayList<>();
                // All loaded rows are read, so an active search does not limit which selections
                // get added.
                for (AllUserBean.DataBean i : allList) {
                    if (i.isSelect) {
                        select.add(i.ui_user_id);
                    }
                }
                // Selected ids as an array for the group manager; the array is empty when nothing
                // is selected.
                String[] members = select.toArray(new String[select.size()]);
                // The add call runs off the UI thread, and the group id comes from the "id" extra.
                // The screen closes whether the call succeeds or fails; a failure also shows a
                // toast posted to the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            //添加群成员
                            EMClient.getInstance().groupManager().addUsersToGroup(getIntent().getStringExtra("id"),members);
                            finish();
                        } catch (final Exception e) {
                            LogUtil.d(e.toString());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_LONG).show();
                                }
                            });
                            finish();
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                name = data.getStringExtra("data");
            } else if (requestCode == 103) {
                // Replaces selectList with the returned bean and copies each entry's flag onto the
                // allList row with the same user id. It then redraws every row.
                selectList = (AllUserBean) data.getSerializableExtra("data");
                for (AllUserBean.DataBean i : allList) {
                    for (AllUserBean.DataBean d : selectList.data) {
                        if (i.ui_user_id.equals(d.ui_user_id)) {
                            i.isSelect = d.isSelect;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
