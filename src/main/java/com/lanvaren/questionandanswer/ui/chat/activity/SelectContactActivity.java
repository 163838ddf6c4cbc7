/*
 * Shows the users from the user-list request as a sorted, sectioned list that can be filtered by
 * nickname and tapped to mark people for a new group chat. setData fetches the users, toPinYin
 * tags and sorts them into allList, and the text watcher swaps both the adapter and the section
 * decoration between allList and the search results. Selection flags sit on the DataBean objects
 * and are mirrored into selectList, which goes to SelectContactCollectionActivity under request
 * 103 and is merged back from its result. The create button sends the checked ids and the name
 * last returned under request 101 to CreateGroupActivity, and a CreateGroupEvent closes the
 * screen.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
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

public class SelectContactActivity extends BaseActivity {


    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SelectContactAdapter adapter = new SelectContactAdapter();
    /**
     * allList holds every loaded user in sorted order, and resultsList is what the adapter and
     * decoration currently show: either allList itself or a new filtered list from search.
     */
    List<AllUserBean.DataBean> allList = new ArrayList<>(), resultsList = new ArrayList<>();
    /**
     * Group name returned by CreateGroupActivity under request 101 and sent back to it on the next
     * create click; it stays empty until then.
     */
    String name = "";

    TextView noData;
    /**
     * Until the collection screen returns, this is the response object whose data was added to
     * allList, so both hold the same DataBean instances; after request 103 it is the returned
     * copy, and flags are matched by ui_user_id instead.
     */
    AllUserBean selectList;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("发起群聊");
        return true;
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
                String str = s.toString();
                // An empty query restores the full list by passing allList itself, not a copy.
                if (TextUtils.isEmpty(str)) {
                    resultsList = allList;
                    // The count check skips the decoration before the first load, because toPinYin
                    // adds it. It is read at index 0 because toPinYin inserts it there, and it
                    // must get the same list as the adapter so its sections line up with the rows.
                    if (recyclerView.getItemDecorationCount() > 0) {
                        SectionItemDecoration decoration = (SectionItemDecoration) recyclerView.getItemDecorationAt(0);
                        decoration.setData(resultsList);
                    }
                    adapter.setNewData(resultsList);
                } else {
                    resultsList = search(str);
                    if (recyclerView.getItemDecorationCount() > 0) {
                        SectionItemDecoration decoration = (SectionItemDecoration) recyclerView.getItemDecorationAt(0);
                        decoration.setData(resultsList);
                    }
                    if (resultsList != null && !resultsList.isEmpty()) {
                        adapter.setNewData(resultsList);
                    } else {
                        adapter.setNewData(new ArrayList());
                    }
                }
                // Each change scrolls back to the top so the first match is in view.
                recyclerView.scrollToPosition(0);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows exist only after toPinYin has set selectList, so selectList is non-null
                // here. The flag is toggled on the row's object and then copied to each selectList
                // entry with the same ui_user_id, so the collection screen also sees the change
                // after selectList has been replaced by a returned copy.
                AllUserBean.DataBean bean = (AllUserBean.DataBean) adapter.getItem(position);
                bean.isSelect = !bean.isSelect;
                for (AllUserBean.DataBean datum : selectList.data) {
                    if (bean.ui_user_id.equals(datum.ui_user_id)) {
                        datum.isSelect = bean.isSelect;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * A case-sensitive substring match on ui_nickName: for example, the query "an" keeps "Lan" but
     * not "Anna". The results keep allList's sorted order and go into a new list, so allList
     * itself is never changed.
     */
    List<AllUserBean.DataBean> search(String str) {
        List<AllUserBean.DataBean> strings = new ArrayList<>();
        for (AllUserBean.DataBean s : allList) {
            if (s.ui_nickName.indexOf(str) != -1) {
                strings.add(s);
            }
        }
        return strings;
    }

    @Override
    protected void initView() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering only when not already registered avoids the EventBus error on a second
        // register call; the subscription lets re close this screen once a group is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(CreateGroupEvent event) {
        finish();
    }

    /**
     * Loads every user for the signed-in account. On failure the error is shown through the empty
     * view's text, and on success the list goes to toPinYin.
     */
    void setData() {
        APPApi.getHttpService()
                .queryNwwbUserInfoList(MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<AllUserBean>getApiTransformer())
                .compose(XApi.<AllUserBean>getScheduler())
                .subscribe(new ApiSubscriber<AllUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        loadingView.setVisibility(View.GONE);
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(AllUserBean allUserBean) {
                        loadingView.setVisibility(View.GONE);
                        toPinYin(allUserBean);
                    }
                });
    }

    /**
     * Stores a romanized form of each nickname's first character in pinyin before sorting with
     * LettersComparator. Because data is appended, a second call would add the users again.
     * selectList is set only if the collection screen has not already returned one.
     */
    void toPinYin(AllUserBean allUserBean) {
        for (AllUserBean.DataBean datum : allUserBean.data) {
            datum.pinyin = Pinyin.toPinyin(datum.ui_nickName.charAt(0));
        }
        allList.addAll(allUserBean.data);
        Collections.sort(allList, new LettersComparator());
        if (selectList == null) {
            selectList = allUserBean;
        }
        // Index 0 is where the text watcher looks for this decoration.
        recyclerView.addItemDecoration(new SectionItemDecoration(mContext, allList), 0);
        adapter.setNewData(allList);
    }

    @OnClick({R.id.collection_ll, R.id.creat_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collection_ll:
                startActivityForResult(new Intent(mContext, SelectContactCollectionActivity.class)
                        .putExtra("data", selectList), 103);
                break;
            case R.id.creat_bt:
                List<String> list = new ArrayList();
                // Every loaded row is read, so selected users hidden by a search filter are
                // included too.
                for (AllUserBean.DataBean datum : allList) {
                    if (datum.isSelect) {
                        list.add(datum.ui_user_id);
                    }
                }
                // The list is an ArrayList, so the cast succeeds and it goes in as a serializable
                // string list; name is empty unless an earlier CreateGroupActivity result set it.
                startActivityForResult(new Intent(mContext, CreateGroupActivity.class)
                        .putExtra("data", (ArrayList<String>) list)
                        .putExtra("name", name), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of either screen keeps the
        // current name and selections.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                name = data.getStringExtra("data");
            } else if (requestCode == 103) {
                // The returned bean is a new copy, so its flags are copied onto allList by
                // ui_user_id, comparing every pair of entries (n×m work). notifyDataSetChanged
                // redraws all rows because any of them may have changed.
                selectList = (AllUserBean) data.getSerializableExtra("data");
                for (AllUserBean.DataBean datum : allList) {
                    for (AllUserBean.DataBean datum1 : selectList.data) {
                        if (datum1.ui_user_id.equals(datum.ui_user_id)) {
                            datum.isSelect = datum1.isSelect;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }
}
