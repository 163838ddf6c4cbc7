/*
 * Shows the detail page of one demand, whose id comes from the intent extra "data", and lets the
 * current user like it, bid on it, post, reply to and delete messages, open the owner's profile,
 * QR code page or chat, share an invite link, or file a complaint. getData fills the views from
 * one FoudDetailBean response; the like and bid calls then change their views locally from the
 * current state, while the comment and delete calls rebuild the message list. allList holds every
 * message, and the adapter shows either the first three or all of them, switched by the open_tv
 * text. While the bottom message input is shown, it replaces the top input row and the bottom
 * action bar; it is closed by sending, by touching the scroll view, or by a drop in keyboard
 * height that a global layout listener detects. Every network call passes the current user's id
 * and token through APPApi and is composed with the XApi transformer and scheduler.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.BidAdapter;
import com.lanvaren.questionandanswer.ui.found.adapter.EvaluationAdapter;
import com.lanvaren.questionandanswer.ui.found.adapter.LeaveMessageAdapter;
import com.lanvaren.questionandanswer.ui.found.adapter.NineImageAdapter;
import com.lanvaren.questionandanswer.ui.found.adapter.PersonalRequirementsAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.CommentBean;
import com.lanvaren.questionandanswer.ui.found.bean.EvaluationBean;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.found.bean.IsZbBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.utils.CommonUtils;
import com.lanvaren.questionandanswer.utils.GlideSimpleLoader;
import com.lanvaren.questionandanswer.utils.GridSpacingItemDecoration;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.ExpandTextView;
import com.lanvaren.questionandanswer.weight.MyScrollView;
import com.lanvaren.questionandanswer.weight.NineGridView;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.ScrollViewListener;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

public class FoundDetailActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.credit_tv)
    QMUIAlphaTextView creditTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.zan_iv)
    ImageView zanIv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.field_tv)
    QMUIAlphaTextView fieldTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.personal_requirements_rv)
    RecyclerView personalRequirementsRv;
    @BindView(R.id.bid_num_tv)
    TextView bidNumTv;
    @BindView(R.id.bid_tv)
    QMUIAlphaTextView bidTv;
    @BindView(R.id.bid_rl)
    RelativeLayout bidRl;
    @BindView(R.id.content_gv)
    NineGridView contentGv;
    @BindView(R.id.bid_rv)
    RecyclerView bidRv;
    @BindView(R.id.leave_message_num_tv)
    TextView leaveMessageNumTv;
    @BindView(R.id.leave_message_rv)
    RecyclerView leaveMessageRv;
    @BindView(R.id.leave_message_et)
    TextView leaveMessageEt;
    @BindView(R.id.leave_message_icon)
    CircleImageView leaveMessageIcon;
    @BindView(R.id.open_tv)
    TextView openTv;
    @BindView(R.id.expect_finish_tv)
    TextView expectFinishTv;
    @BindView(R.id.publish_time_tv)
    TextView publishTimeTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.win_ll)
    LinearLayout winLl;
    @BindView(R.id.personal_requirements_tv)
    ExpandTextView personalRequirementsTv;
    @BindView(R.id.bid_one_iv)
    CircleImageView bidOneIv;
    @BindView(R.id.bid_two_iv)
    CircleImageView bidTwoIv;
    @BindView(R.id.bid_three_iv)
    CircleImageView bidThreeIv;
    @BindView(R.id.leave_message_rl)
    RelativeLayout leaveMessageRl;
    /**
     * Owner id of the demand, set only when getData succeeds; while it is null or empty, the QR
     * code and chat actions refetch the data instead of opening anything.
     */
    String userID;
    @BindView(R.id.leave_message_et_bottom)
    EditText leaveMessageEtBottom;
    @BindView(R.id.leave_message_rl_bottom)
    ShadowLayout leaveMessageRlBottom;

    @BindView(R.id.leave_message_icon_bottom)
    CircleImageView leaveMessageIconBottom;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.body_rl)
    RelativeLayout bodyRl;
    /**
     * Keyboard height from the last global layout pass; it starts at 0, so the first pass always
     * counts as a change.
     */
    private int currentKeyboardH;
    /**
     * Sent as the reply target in comment(): the empty string when the top input is tapped, or the
     * dm_id of a message when its reply button is tapped.
     */
    private String replyId;
    @BindView(R.id.start_ll)
    LinearLayout startLl;
    @BindView(R.id.win_icon)
    CircleImageView winIcon;
    /**
     * Image URLs taken from ud_pic in display order; the image viewer relies on index i here
     * matching grid image view i.
     */
    List<String> contentList = new ArrayList<>();
    PersonalRequirementsAdapter personalRequirementsAdapter = new PersonalRequirementsAdapter();
    private Boolean isContentExpand = false;
    /**
     * Tracks the last expand state that personalRequirementsTv reports through its listener; it
     * starts as false, the same value as isContentExpand.
     */
    private Boolean isPersonalRequirementsExpand = isContentExpand;
    BidAdapter bidAdapter = new BidAdapter();
    LeaveMessageAdapter leaveMessageAdapter = new LeaveMessageAdapter();
    EvaluationAdapter evaluationAdapter= new EvaluationAdapter();
    /**
     * Full-screen image viewer built in initView and used by the grid's click listener; long
     * presses on its pictures come back to onPictureLongPress.
     */
    ImageWatcherHelper iwHelper;
    @BindView(R.id.evaluation_rv)
    RecyclerView evaluationRv;
    @BindView(R.id.evaluation_ll)
    LinearLayout evaluationLl;
    /**
     * Whether the current user has liked the demand; getData sets it and saveUserDz flips it after
     * each successful call.
     */
    private boolean isDz =false;

    /**
     * Every message of the demand, kept even while the adapter shows only three; getData, comment
     * and remove each rebuild it.
     */
    private List<FoudDetailBean.DataBean.DemandInfoBean.LyListBean> allList = new ArrayList<>();

    /**
     * Sets the title bar text to the demand-detail heading and returns true.
     */
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("需求详情");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Wires the click, scroll, touch, text and keyboard listeners; most of them open or close the
     * bottom message input through updateEditTextBodyVisible.
     */
    @Override
    protected void addListener() {
        bidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a bidder opens their profile page, except when the bidder is the current
                // user, in which case nothing happens.
                if (!bidAdapter.getItem(position).db_user_id.equals(MyApplication.CurrentUser.userInfo.ui_user_id)){
                    startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", bidAdapter.getItem(position).db_user_id));

                }
            }
        });
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The back-to-top button appears once the scroll offset passes 200 pixels, e.g. y
                // = 250 shows it and y = 150 hides it.
                if (y > 200) {
                    toTopIv.setVisibility(View.VISIBLE);
                } else {
                    toTopIv.setVisibility(View.GONE);

                }
            }
        });
        // Opens the full-screen viewer at the tapped image, with every grid image passed in so
        // that the viewer can animate from the matching view.
        contentGv.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int i, View view) {

                List<Uri> uriList = new ArrayList<>();
                for (String url : contentList) {
                    uriList.add(Uri.parse(url));

                }
                // Maps each grid position to its ImageView, e.g. three images give keys 0, 1 and
                // 2, in the same order as uriList.
                SparseArray<ImageView> imgs = new SparseArray<>();
                for (int j = 0; j <contentGv.getImageViews().size(); j++) {
                    imgs.put(j, contentGv.getImageViews().get(j));
                }
                iwHelper.show(contentGv.getImageViews().get(i),imgs, uriList);
            }
        });
        // Applies the stored expand state before the listener is set, so the view starts
        // collapsed, since the field starts as false.
        personalRequirementsTv.setExpand(isPersonalRequirementsExpand);
        personalRequirementsTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void statusChange(boolean isExpand) {
                isPersonalRequirementsExpand = isExpand;
            }
        });
        leaveMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete icon removes the message from the server through remove(position);
                // the reply button records the message's dm_id as replyId and then opens the
                // bottom input.
                if (view.getId() == R.id.delete_iv) {
                    remove(position);
                } else if (view.getId() == R.id.comment_bt) {
                    replyId = leaveMessageAdapter.getItem(position).dm_id;
                    updateEditTextBodyVisible(View.VISIBLE);
                }
            }
        });
        // While the bottom input is open, any touch on the scroll view closes it and the keyboard,
        // and returning true consumes that touch so the page does not scroll with it.
        scrollView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (leaveMessageRlBottom.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // Copies every edit in the bottom input into the top leaveMessageEt view, so the top row
        // shows the draft after the bottom input closes.
        leaveMessageEtBottom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                leaveMessageEt.setText(s.toString());
            }
        });
        // When the keyboard hides, the top input row and the bottom action bar come back; the
        // bottom input itself is left to updateEditTextBodyVisible.
        QMUIKeyboardHelper.setVisibilityEventListener(mContext, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int height) {
                if (!keyboardVisible){
                    leaveMessageRl.setVisibility(View.VISIBLE);
                    bottomLl.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });
        // The keyboard's send action hides the keyboard first, then rejects empty text with a
        // toast and still returns true, so the action is consumed either way.
        leaveMessageEtBottom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    if (TextUtils.isEmpty(leaveMessageEtBottom.getText().toString())) {
                        ToastUtils.showToast("请输入回复内容");
                        return true;
                    }
                    // comment() reads the text and replyId right away, before the input is cleared
                    // in its success callback.
                    comment();
                    leaveMessageRl.setVisibility(View.VISIBLE);
                    bottomLl.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_detail;
    }

    @Override
    protected void initView() {

        // Shows the current user's avatar in both the top and the bottom message input.
        Glide.with(mContext).load(MyApplication.CurrentUser.userInfo.ui_headUrl).apply(MyApplication.optionsCircle).into(leaveMessageIcon);
        Glide.with(mContext).load(MyApplication.CurrentUser.userInfo.ui_headUrl).apply(MyApplication.optionsCircle).into(leaveMessageIconBottom);
        // The layout observer must be registered before the page can react to the keyboard closing
        // on its own.
        setViewTreeObserver();
        // Failed image loads show the placeholder drawable, long presses go to onPictureLongPress,
        // and state updates are only logged.
        iwHelper = ImageWatcherHelper.with(mContext, new GlideSimpleLoader())
                .setErrorImageRes(R.drawable.placeholder)
                .setOnPictureLongPressListener(this)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView imageView, int position, Uri uri, float animatedValue, int actionType) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionType + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionType) {
                    }
                });
        // Requirement chips flow left to right and wrap onto new rows, aligned on their text
        // baseline.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.BASELINE);
        personalRequirementsRv.setLayoutManager(manager);
        personalRequirementsRv.setAdapter(personalRequirementsAdapter);
        // Bidders are laid out five per row, with the spacing decoration given 5 columns and a
        // spacing of 20.
        bidRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        bidRv.addItemDecoration(new GridSpacingItemDecoration(5, 20, false));
        bidRv.setAdapter(bidAdapter);

        leaveMessageRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        leaveMessageRv.setAdapter(leaveMessageAdapter);

        evaluationRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        evaluationRv.setAdapter(evaluationAdapter);

        // The share listener is created here because both the share dialog and onActivityResult
        // use it.
        mIUiListener = new DialogBuilder.MyIUiListener();
        // Loads the demand once the adapters and layout managers exist, so the response can fill
        // them directly.
        getData();

    }

    /**
     * Fetches the demand by the intent's "data" id and fills the page; a failure shows a toast and
     * closes the activity, since nothing can be shown without the data.
     */
    void getData() {
        APPApi.getHttpService().getUserDemandById(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data")).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<FoudDetailBean>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast("页面走丢了");
                finish();
            }

            @Override
            public void onNext(FoudDetailBean foudDetailBean) {
                // The adapter gets the owner id as well, and the same id is stored in userID for
                // the QR code and chat actions.
                leaveMessageAdapter.setUserId(foudDetailBean.data.userId);
                userID = foudDetailBean.data.userId;
                Glide.with(mContext).load(foudDetailBean.data.headUrl).apply(MyApplication.optionsCircle).into(iconIv);
                // The click listener captures this response, so the avatar always opens the
                // profile of the owner loaded here.
                iconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", foudDetailBean.data.userId));
                    }
                });
                nameTv.setText(foudDetailBean.data.nickName);
                idTv.setText("ID:"+foudDetailBean.data.id);
                creditTv.setText("信用值："+foudDetailBean.data.credit+"分");
                cityTv.setText(foudDetailBean.data.city);
                dataTv.setText("详细需求信息（ID:" + foudDetailBean.data.demandInfo.ud_id + "）");
                titleTv.setText(foudDetailBean.data.demandInfo.ud_title);
                fieldTv.setText(foudDetailBean.data.classField);
                lengthTv.setText("时长：" + foudDetailBean.data.demandInfo.ud_service_length+"分钟");
                priceTv.setText("¥"+foudDetailBean.data.demandInfo.ud_price);
                // When ud_expect_time_start is empty, the expected time reads as unlimited;
                // otherwise it shows start and end joined by a dash.
                if (TextUtils.isEmpty(foudDetailBean.data.demandInfo.ud_expect_time_start)){
                    expectFinishTv.setText("期望处理时间:不限");

                }else {
                    expectFinishTv.setText("期望处理时间："+ foudDetailBean.data.demandInfo.ud_expect_time_start+"-"+foudDetailBean.data.demandInfo.ud_expect_time_end);

                }

                publishTimeTv.setText("发布时间："+foudDetailBean.data.demandInfo.ud_createTime);
                // The service time row is hidden when no start time is set, but both time texts
                // below are still filled in.
                if (TextUtils.isEmpty(foudDetailBean.data.demandInfo.ud_service_startTime)){
                    startLl.setVisibility(View.GONE);
                }
                // The like icon and the bid button text both start from the flags in the response;
                // saveUserDz and bid() later toggle them locally.
                if (foudDetailBean.data.isDz) {
                    zanIv.setImageResource(R.drawable.dianzan_select);
                } else {
                    zanIv.setImageResource(R.drawable.help);
                }
                if (foudDetailBean.data.isTb){
                    bidTv.setText("取消投标");
                }else {
                    bidTv.setText("投标");
                }
                startTimeTv.setText("开始时间："+foudDetailBean.data.demandInfo.ud_service_startTime);
                endTimeTv.setText("结束时间："+foudDetailBean.data.demandInfo.ud_service_endTime);
                contentTv.setText(foudDetailBean.data.demandInfo.ud_content);
                // Builds the requirement chips from sex, education, city and age, skipping each
                // one equal to "不限".
                List<SelectFieldBean.DataBean> personalRequirementsList = new ArrayList<>();
                SelectFieldBean.DataBean requir = new SelectFieldBean.DataBean();
                requir.fcf_name = foudDetailBean.data.demandInfo.ud_other_sex;
                if (!requir.fcf_name.equals("不限")) {
                    personalRequirementsList.add(requir);
                }
                SelectFieldBean.DataBean requir2 = new SelectFieldBean.DataBean();
                requir2.fcf_name = foudDetailBean.data.demandInfo.ud_other_edu;
                if (!requir2.fcf_name.equals("不限")) {
                    personalRequirementsList.add(requir2);
                }
                SelectFieldBean.DataBean requir3 = new SelectFieldBean.DataBean();
                requir3.fcf_name = foudDetailBean.data.demandInfo.ud_other_city;
                if (!requir3.fcf_name.equals("不限")) {
                    personalRequirementsList.add(requir3);
                }

                SelectFieldBean.DataBean requir4 = new SelectFieldBean.DataBean();
                requir4.fcf_name = foudDetailBean.data.demandInfo.ageVue;
                if (!requir4.fcf_name.equals("不限")) {
                    personalRequirementsList.add(requir4);
                }
                // When all four requirements are "不限", the first one is added back so that a
                // single "不限" chip still shows; for example, sex "不限" and edu "本科" with the rest
                // "不限" give only "本科".
                if (personalRequirementsList.size()==0){
                    personalRequirementsList.add(requir);

                }
                personalRequirementsAdapter.setNewData(personalRequirementsList);
                personalRequirementsTv.setText(foudDetailBean.data.demandInfo.ud_other_content);
                // The bidder count comes from userTb's size; the same list feeds the avatar strip
                // and the bid grid.
                bidNumTv.setText(foudDetailBean.data.demandInfo.userTb.size() + "人已投标");
                if (!TextUtils.isEmpty(foudDetailBean.data.demandInfo.ud_pic)) {
                    // ud_pic is a comma-separated list of URLs. String.split drops trailing empty
                    // pieces, so "a.jpg,b.jpg," gives two entries. The URLs replace the current
                    // contents of contentList.
                    List<String> list = Arrays.asList(foudDetailBean.data.demandInfo.ud_pic.split(","));
                    contentList.clear();
                    contentList.addAll(list);
                    contentGv.setAdapter(new NineImageAdapter(mContext, new RequestOptions().centerCrop(), DrawableTransitionOptions.withCrossFade(), contentList));
                }
                // The winner row is hidden when userZb is missing or has no user id; otherwise its
                // avatar opens that user's profile.
                if (foudDetailBean.data.demandInfo.userZb==null||TextUtils.isEmpty(foudDetailBean.data.demandInfo.userZb.db_user_id)){
                    winLl.setVisibility(View.GONE);
                }else {
                    Glide.with(mContext).load(foudDetailBean.data.demandInfo.userZb.headUrl).apply(MyApplication.optionsCircle).into(winIcon);
                    winIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", foudDetailBean.data.demandInfo.userZb.db_user_id));
                        }
                    });
                }

                // Shows up to three bidder avatars in order, e.g. two bidders show the first two
                // and hide the third; four or more fall into the default case and show only the
                // first three.
                switch (foudDetailBean.data.demandInfo.userTb.size()) {
                    case 0:
                        bidOneIv.setVisibility(View.GONE);
                        bidTwoIv.setVisibility(View.GONE);
                        bidThreeIv.setVisibility(View.GONE);
                        break;
                    case 1:
                        bidOneIv.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(0).headUrl).apply(MyApplication.optionsCircle).into(bidOneIv);
                        bidTwoIv.setVisibility(View.GONE);
                        bidThreeIv.setVisibility(View.GONE);
                        break;
                    case 2:
                        bidOneIv.setVisibility(View.VISIBLE);
                        bidTwoIv.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(0).headUrl).apply(MyApplication.optionsCircle).into(bidOneIv);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(1).headUrl).apply(MyApplication.optionsCircle).into(bidTwoIv);
                        bidThreeIv.setVisibility(View.GONE);
                        break;
                    default:
                        bidOneIv.setVisibility(View.VISIBLE);
                        bidTwoIv.setVisibility(View.VISIBLE);
                        bidThreeIv.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(0).headUrl).apply(MyApplication.optionsCircle).into(bidOneIv);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(1).headUrl).apply(MyApplication.optionsCircle).into (bidTwoIv);
                        Glide.with(mContext).load(foudDetailBean.data.demandInfo.userTb.get(2).headUrl).apply(MyApplication.optionsCircle).into(bidThreeIv);
                        break;
                }
                // The grid below shows every bidder, while the strip above is capped at three.
                bidAdapter.setNewData(foudDetailBean.data.demandInfo.userTb);
                // The message count always shows the full lyList size, even when only three
                // messages are listed.
                leaveMessageNumTv.setText(foudDetailBean.data.demandInfo.lyList.size() + "条评论");
                allList.clear();
                allList.addAll(foudDetailBean.data.demandInfo.lyList);
                // Only the first three messages are shown at first; allList keeps all of them for
                // the "展开" toggle. The adapter is reset to a new empty list first, so addData
                // fills it from the start.
                if (foudDetailBean.data.demandInfo.lyList.size() > 3) {
                    leaveMessageAdapter.setNewData(new ArrayList<FoudDetailBean.DataBean.DemandInfoBean.LyListBean>());
                    leaveMessageAdapter.addData(foudDetailBean.data.demandInfo.lyList.get(0));
                    leaveMessageAdapter.addData(foudDetailBean.data.demandInfo.lyList.get(1));
                    leaveMessageAdapter.addData(foudDetailBean.data.demandInfo.lyList.get(2));
                } else {
                    leaveMessageAdapter.setNewData(foudDetailBean.data.demandInfo.lyList);
                }
                List<EvaluationBean.DataBean> evaluationList = new ArrayList<>();
                // The evaluation section is hidden when pl is missing or both review texts are
                // empty; otherwise each side with a non-empty text becomes one entry, the demand
                // side first.
                if (foudDetailBean.data.demandInfo.pl==null||(TextUtils.isEmpty(foudDetailBean.data.demandInfo.pl.dot_xq_pj)&&TextUtils.isEmpty(foudDetailBean.data.demandInfo.pl.dot_jj_pj))){
                    evaluationLl.setVisibility(View.GONE);

                }else {
                    // The demand side's entry takes its score from dot_xq_zh.
                    if (!TextUtils.isEmpty(foudDetailBean.data.demandInfo.pl.dot_xq_pj)){
                        EvaluationBean.DataBean need=new EvaluationBean.DataBean();
                        need.type="(需求方)";
                        need.content=foudDetailBean.data.demandInfo.pl.dot_xq_pj;
                        need.headUrl=foudDetailBean.data.demandInfo.pl.xq_headUrl;
                        need.name=foudDetailBean.data.demandInfo.pl.xq_nickName;
                        need.start=foudDetailBean.data.demandInfo.pl.dot_xq_zh;
                        need.time=foudDetailBean.data.demandInfo.pl.dot_xq_time;
                        evaluationList.add(need);
                    }
                    // The solver side's entry takes its score from dot_jj_xyd.
                    if(!TextUtils.isEmpty(foudDetailBean.data.demandInfo.pl.dot_jj_pj)){
                        EvaluationBean.DataBean clear=new EvaluationBean.DataBean();
                        clear.type="(解决方)";
                        clear.content=foudDetailBean.data.demandInfo.pl.dot_jj_pj;
                        clear.headUrl=foudDetailBean.data.demandInfo.pl.jj_headUrl;
                        clear.name=foudDetailBean.data.demandInfo.pl.jj_nickName;
                        clear.start=foudDetailBean.data.demandInfo.pl.dot_jj_xyd;
                        clear.time=foudDetailBean.data.demandInfo.pl.dot_jj_time;
                        evaluationList.add(clear);
                    }
                }
                // Runs even when the section is hidden, in which case the adapter receives an
                // empty list.
                evaluationAdapter.setNewData(evaluationList);

                // The like count text set here is parsed as an integer by saveUserDz.
                isDz = foudDetailBean.data.isDz;
                praiseTv.setText(String.valueOf(foudDetailBean.data.demandInfo.ud_dz_count));

            }
        });
    }

    /**
     * Handles every clickable view bound by Butter Knife on this page.
     */
    @OnClick({R.id.follow_ll, R.id.code_ll, R.id.complaints_ll, R.id.chat_tv, R.id.praise_ll, R.id.bid_tv, R.id.leave_message_et, R.id.open_tv, R.id.to_top_iv,R.id.send_leave_message,R.id.send_leave_message_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_ll:
                // Opens the share dialog with a link built from APPApi.BASE_URL and the current
                // user's invite code; results come back through mIUiListener.
                DialogBuilder.shareDialog(mContext, APPApi.BASE_URL + "vue/zjtAdmin/#/qrcode/?code="+MyApplication.CurrentUser.userInfo.ui_inviteCode,  mIUiListener);
                break;
            case R.id.code_ll:
                // Needs the owner id from getData; if it is missing, the page shows a toast and
                // refetches instead of opening the QR code page.
                if (TextUtils.isEmpty(userID)){
                    ToastUtils.showToast("暂未获取到数据,请稍后再试");
                    getData();
                    return ;
                }
                startActivity(new Intent(mContext, MineCodeActivity.class).putExtra("data",  userID));
                break;
            case R.id.complaints_ll:
                // Files a complaint against this demand using the intent's "data" id.
                DialogBuilder.complaintsDialog(mContext, getIntent().getStringExtra("data"), "0");
                break;
            case R.id.chat_tv:
                // Chat also needs the owner id; once it is present, isZb asks the server whether
                // chat is allowed.
                if (TextUtils.isEmpty(userID)){
                    ToastUtils.showToast("暂未获取到数据,请稍后再试");
                    getData();
                    return ;
                }
                isZb();
                break;
            case R.id.praise_ll:
                saveUserDz();
                break;
            case R.id.bid_tv:
                bid();
                break;
            // An empty replyId makes the next comment a top-level message instead of a reply.
            case R.id.leave_message_et:
                //点击评论,让本地评论框获取焦点
                replyId = "";
                updateEditTextBodyVisible(View.VISIBLE);

                break;
            case R.id.open_tv:
                // The button text itself holds the toggle state: "展开" shows every message and
                // switches the text to "收起", and the other branch goes back to the first three.
                if (openTv.getText().toString().equals("展开")) {
                    leaveMessageAdapter.setNewData(allList);
                    openTv.setText("收起");
                } else {
                    // The same three-or-all rule used in getData, applied to allList.
                    if (allList.size() > 3) {
                        leaveMessageAdapter.setNewData(new ArrayList<FoudDetailBean.DataBean.DemandInfoBean.LyListBean>());
                        leaveMessageAdapter.addData(allList.get(0));
                        leaveMessageAdapter.addData(allList.get(1));
                        leaveMessageAdapter.addData(allList.get(2));
                    } else {
                        leaveMessageAdapter.setNewData(allList);
                    }
                    openTv.setText("展开");

                }
                break;
            case R.id.to_top_iv:
                // Scrolls the page back to the top.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Both send buttons read the bottom input, since the top one only mirrors it.
            case R.id.send_leave_message_bottom:
            case R.id.send_leave_message:
                // Empty text gives a toast and returns early, leaving the bottom input open.
                if (TextUtils.isEmpty(leaveMessageEtBottom.getText().toString())){
                    ToastUtils.showToast("请输入回复内容");
                    return ;
                }

                comment();
                // Closes the bottom input and the keyboard right away, without waiting for the
                // request to finish.
                updateEditTextBodyVisible(View.GONE);
                break;
        }
    }

    /**
     * Shows a progress dialog, then asks getUserIsTb about this demand; only a true result opens
     * ChatActivity with the owner's id, and a false one shows a toast instead.
     */
    void isZb() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().getUserIsTb(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data")).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<IsZbBean>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(IsZbBean isZbBean) {
                RefreshDialog.getInstance().cancleShow();
                if (isZbBean.data) {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userID).putExtra("chatType", 1));
                } else {
                    ToastUtils.showToast("仅限投标通过后使用聊天功能");
                }
            }
        });
    }

    /**
     * Sends a like request for the demand; on success, the local count and icon flip based on isDz
     * instead of reloading the page.
     */
    void saveUserDz() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserDz(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data")).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel model) {
                ToastUtils.showToast(model.msg);
                RefreshDialog.getInstance().cancleShow();
                // Changes the displayed count by one, e.g. "12" becomes "13" when liking and "11"
                // when unliking, and then flips isDz.
                if (!isDz) {
                    praiseTv.setText(String.valueOf(Integer.parseInt(praiseTv.getText().toString()) + 1));
                    isDz = true;
                    zanIv.setImageResource(R.drawable.dianzan_select);
                } else {
                    praiseTv.setText(String.valueOf(Integer.parseInt(praiseTv.getText().toString()) - 1));
                    isDz = false;
                    zanIv.setImageResource(R.drawable.help);
                }
            }
        });
    }

    /**
     * Posts the bottom input's text as a message on this demand, using replyId as the reply
     * target; on success, the response's full list replaces allList.
     */
    void comment() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserDemandMsg(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data"), replyId, leaveMessageEtBottom.getText().toString()).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<CommentBean>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(CommentBean commentBean) {
                RefreshDialog.getInstance().cancleShow();
                // The response holds the whole message list, so allList is rebuilt from it and the
                // view goes back to at most three items.
                allList.clear();
                allList.addAll(commentBean.data.data);
                if (commentBean.data.data.size() > 3) {
                    leaveMessageAdapter.setNewData(new ArrayList<FoudDetailBean.DataBean.DemandInfoBean.LyListBean>());
                    leaveMessageAdapter.addData(commentBean.data.data.get(0));
                    leaveMessageAdapter.addData(commentBean.data.data.get(1));
                    leaveMessageAdapter.addData(commentBean.data.data.get(2));
                } else {
                    leaveMessageAdapter.setNewData(commentBean.data.data);
                }
                // The count comes from allList, which now holds every message.
                leaveMessageNumTv.setText(allList.size() + "条评论");
                // Clears both the bottom input and its mirrored copy in the top row.
                leaveMessageEtBottom.setText("");
                leaveMessageEt.setText("");
            }
        });
    }

    /**
     * Deletes the message at pos on the server, then drops the same object from allList and
     * rebuilds the list view, three items or all.
     */
    void remove(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The message is read from the adapter by position, and the same lookup is used again in
        // the success callback.
        APPApi.getHttpService().deleteUserDemandMsg(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, leaveMessageAdapter.getItem(pos).dm_id).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel baseModel) {
                RefreshDialog.getInstance().cancleShow();
                // Removes by object equality, so the adapter item must be an element of allList,
                // as it is when the adapter was filled from allList or the same response list.
                allList.remove(leaveMessageAdapter.getItem(pos));
                // With, say, five messages left, only the first three are listed again; with three
                // or fewer, all of them are.
                if (allList.size() > 3) {
                    leaveMessageAdapter.setNewData(new ArrayList<FoudDetailBean.DataBean.DemandInfoBean.LyListBean>());
                    leaveMessageAdapter.addData(allList.get(0));
                    leaveMessageAdapter.addData(allList.get(1));
                    leaveMessageAdapter.addData(allList.get(2));
                } else {
                    leaveMessageAdapter.setNewData(allList);
                }
                leaveMessageNumTv.setText(allList.size() + "条评论");
            }
        });
    }

    /**
     * Sends the bid request for this demand; on success, the button text toggles between "投标" and
     * "取消投标" based on its current text.
     */
    void bid() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserBid(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data")).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showToast(error.getMessage());
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel baseModel) {
                ToastUtils.showToast(baseModel.msg);
                RefreshDialog.getInstance().cancleShow();
                // The current text decides the new state, so this stays in step with the isTb
                // value that getData loaded.
                if (bidTv.getText().toString().equals("投标")) {
                    bidTv.setText("取消投标");

                } else {
                    bidTv.setText("投标");

                }
            }
        });
    }

    /**
     * Listener for QQ login and share callbacks from the Tencent SDK, passed to the share dialog
     * and to onActivityResult.
     */
    private DialogBuilder.MyIUiListener mIUiListener; // QQ授权与分享回调监听器

    /**
     * Every result is passed to the Tencent SDK; for request code 10100 with one of the three
     * listed result codes, the data is also passed to handleResultData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 授权或分享结果
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    /**
     * A long press on a picture in the viewer opens a dialog to save that image's Uri.
     */
    @Override
    public void onPictureLongPress(ImageView imageView, Uri uri, int i) {
        DialogBuilder.saveDialog(mContext, uri);
    }
    /**
     * VISIBLE opens the bottom input, hides the top input row and the bottom action bar, focuses
     * the field and shows the keyboard; GONE reverses all of this; any other value only sets the
     * bottom input's visibility.
     */
    public void updateEditTextBodyVisible(int visibility) {
        leaveMessageRlBottom.setVisibility(visibility);

        if (View.VISIBLE == visibility) {
            leaveMessageEtBottom.requestFocus();
            leaveMessageRl.setVisibility(View.GONE);
            bottomLl.setVisibility(View.GONE);
            //弹出键盘
            CommonUtils.showSoftInput(mContext, leaveMessageEtBottom);

        } else if (View.GONE == visibility) {
            leaveMessageRl.setVisibility(View.VISIBLE);

            bottomLl.setVisibility(View.VISIBLE);
            //隐藏键盘
            CommonUtils.hideSoftInput(mContext, leaveMessageEtBottom);

        }
    }
    /**
     * Watches every layout pass of bodyRl to estimate the keyboard height, and closes the bottom
     * input when the keyboard has gone away.
     */
    private void setViewTreeObserver() {
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyRl.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //获取当前界面可视部分
                bodyRl.getWindowVisibleDisplayFrame(r);
                //获取状态栏的高度
                int statusBarH =  ScreenUtils.getStatusBarHeight();
                //屏幕高度,不含虚拟按键的高度
                int screenH = bodyRl.getRootView().getHeight();

                if (r.top != statusBarH ){
                    //沉浸式状态栏时r.top＝0，用状态栏高度修正
                    r.top = statusBarH;
                }

                // For example, with screenH 2000 and r.top 60: when r.bottom is 2000, keyboardH is
                // 60 and under 150, so the input closes; when r.bottom is 1200, keyboardH is 860
                // and nothing happens.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d("TAG", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH );

                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }


                // Storing the height means repeated layout passes at the same height do nothing.
                currentKeyboardH = keyboardH;

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE);
                }
            }
        });
    }


}
