/*
 * Shows the signed-in user's profile page (avatar, nickname, ID, points, activity counters and
 * wallet balance) and sends taps on its menu rows to other screens or to a logout flow. initView
 * loads the page through three requests. initData registers with the default EventBus so that a
 * later HomeFoundResumeEvent runs the same three requests again. Each request passes through the
 * API transformer and scheduler and ends in an ApiSubscriber. getData writes the fetched user into
 * MyApplication.CurrentUser and persists it, and the balance request and the code screen read that
 * shared value. Logout clears the stored credentials, signs out of the messaging service, resets
 * push tags, opens the login screen and posts a FinishEvent.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.FinishEvent;
import com.lanvaren.questionandanswer.event.HomeFoundResumeEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.MineCodeActivity;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.AboutActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.FeedbackActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.HelpActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.MineInvitationCodeActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.MyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBidActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBuyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.SettingActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.WalletActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.WalletWithdrawalStandbyActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.DotBean;
import com.lanvaren.questionandanswer.ui.publish.bean.BalanceBean;
import com.lanvaren.questionandanswer.ui.think.activity.VouchersActivity;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    /**
     * These views are looked up by id in fragment_mine. integralTv is a QMUIAlphaTextView, while
     * the others are plain TextViews or a circular image.
     */
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.pro_tv)
    TextView proTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.integral_tv)
    QMUIAlphaTextView integralTv;
    @BindView(R.id.credit_tv)
    TextView creditTv;
    @BindView(R.id.awesome_tv)
    TextView awesomeTv;
    @BindView(R.id.resolved_tv)
    TextView resolvedTv;
    @BindView(R.id.earnings_tv)
    TextView earningsTv;
    @BindView(R.id.dot_tv)
    TextView dotTv;
    @BindView(R.id.balance_tv)
    TextView balanceTv;

    /**
     * The Bundle is empty, and nothing here reads arguments back.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded for
        // cases where initData runs again on this instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. It repeats initView's three loads in the same order so the
     * page refreshes whenever the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResuem(HomeFoundResumeEvent event){
        getData();
        getBalance();
        getDot();
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getData();
        getBalance();
        getDot();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }


    /**
     * Only the listed ids reach this method. Inside the switch, an id without a case does nothing.
     */
    @OnClick({R.id.setting_iv, R.id.share_code_ll, R.id.mine_code_ll,
            R.id.withdrawal_ll, R.id.coupons_ll, R.id.wallet_ll,
            R.id.publish_ll, R.id.buy_ll,R.id.think_ll, R.id.bid_ll, R.id.help_ll,
            R.id.feed_back_ll, R.id.about_ll, R.id.login_out_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.login_out_bt:
                // The confirmation dialog reads "Notice" and "Confirm logging out?" with OK and
                // Cancel. Only OK runs the logout steps, and Cancel just closes the dialog.
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle("提示")
                        .setMessage("确认退出当前登录?")
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The token and member id are cleared first. CurrentUser is then
                                // nulled and saved so the persisted copy is cleared too, and the
                                // stored mobile and password go last. After this, requests that
                                // read SystemParams send nulls.
                                SystemParams.getInstance().setToken(null);
                                SystemParams.getInstance().setMemberId(null);
                                MyApplication.CurrentUser = null;
                                MyApplication.save();
                                SystemParams.getInstance().setMobile(null);
                                SystemParams.getInstance().setPassword(null);
                                //退出环信
                                DemoHelper.getInstance().logout(false, null);

                                // Builds a tag request with an empty tag set and isAliasAction
                                // false. The action code 4 and the argument 1 are passed to
                                // TagAliasOperatorHelper as they stand.
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = 4;
                                tagAliasBean.isAliasAction = false;
                                tagAliasBean.tags = new LinkedHashSet<>();
                                TagAliasOperatorHelper.getInstance().handleAction(mActivity.getApplicationContext(), 1, tagAliasBean);

                                LoginActivity.start(mActivity);
                                //抛出登录事件，关闭页面
                                EventBus.getDefault().post(new FinishEvent());
                            }
                        })
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.share_code_ll://分享推广
                startActivity(new Intent(mActivity, MineInvitationCodeActivity.class));
                break;
            case R.id.mine_code_ll:
                // The current user's ui_user_id goes to the code screen as the "data" extra, so
                // this relies on CurrentUser having been loaded.
                startActivity(new Intent(mActivity,MineCodeActivity.class)
                        .putExtra("data",MyApplication.CurrentUser.userInfo.ui_user_id));
                break;
            case R.id.withdrawal_ll:
                startActivity(new Intent(mActivity, WalletWithdrawalStandbyActivity.class));
                break;
            case R.id.wallet_ll:
                startActivity(new Intent(mActivity, WalletActivity.class));
                break;
            case R.id.coupons_ll://优惠券
                // The "type" extra set to "mine" is passed to the vouchers screen.
                startActivity(new Intent(mActivity, VouchersActivity.class).putExtra("type","mine"));
                break;
            case R.id.publish_ll:
                startActivity(new Intent(mActivity, OrderPublishActivity.class));
                break;
            case R.id.buy_ll:
                startActivity(new Intent(mActivity, OrderBuyThinkActivity.class));
                break;
            case R.id.think_ll:
                startActivity(new Intent(mActivity, MyThinkActivity.class));
                break;
            case R.id.bid_ll:
                startActivity(new Intent(mActivity, OrderBidActivity.class));
                break;
            case R.id.help_ll:
                startActivity(new Intent(mActivity, HelpActivity.class));
                break;
            case R.id.feed_back_ll:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.about_ll:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;

        }
    }
    /**
     * Requests the profile using the member id and token stored in SystemParams, with an empty
     * string as the third argument. The views are updated only in onNext. onFail does nothing, so
     * a failed load leaves the previous content on screen.
     */
    void getData(){
        APPApi.getHttpService()
                .getUserInfoById(
                        SystemParams.getInstance().getMemberId(),
                        SystemParams.getInstance().getToken(),
                        "")
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        // The shared user is replaced and persisted before any view is touched, so
                        // the rest of the app sees the fresh profile.
                        MyApplication.CurrentUser = userBean.data;
                        MyApplication.save();
                        Glide.with((Activity) mActivity).load(userBean.data.userInfo.ui_headUrl).apply(MyApplication.optionsCircle).into(iconIv);
                        // The badge shows only when ui_type is exactly the string "1". Any other
                        // value hides it and frees its space (GONE).
                        proTv.setVisibility(userBean.data.userInfo.ui_type.equals("1") ? View.VISIBLE : View.GONE);
                        nameTv.setText(userBean.data.userInfo.ui_nickName);
                        idTv.setText("ID:" + userBean.data.userInfo.ui_ID);
                        // For example, jf = 120 is shown as "积分：120分" ("Points: 120").
                        integralTv.setText("积分：" + userBean.data.jf + "分");
                        creditTv.setText(userBean.data.count.uic_credit);
                        awesomeTv.setText(userBean.data.count.uic_awesome);
                        resolvedTv.setText(userBean.data.count.uic_resolved);
                        earningsTv.setText(userBean.data.count.uic_total);
                    }

                    @Override
                    protected void onFail(final NetError e) {
                    }
                });
    }

    void getDot(){
        // Uses the same SystemParams member id and token as getData. Neither callback changes the
        // screen.
        APPApi.getHttpService()
                .getRedPoint(SystemParams.getInstance().getMemberId(), SystemParams.getInstance().getToken())
                .compose(XApi.<DotBean>getApiTransformer())
                .compose(XApi.<DotBean>getScheduler())
                .subscribe(new ApiSubscriber<DotBean>() {
                    @Override
                    public void onNext(DotBean dotBean) {
                    }

                    @Override
                    protected void onFail(final NetError e) {
                    }
                });
    }
    void getBalance(){
        APPApi.getHttpService()
                .getUserWallet(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<BalanceBean>getApiTransformer())
                .compose(XApi.<BalanceBean>getScheduler())
                .subscribe(new ApiSubscriber<BalanceBean>() {
                    @Override
                    public void onNext(BalanceBean ubean) {
                        // For example, uw_count = 35.5 is shown as "余额：35.5" ("Balance: 35.5").
                        balanceTv.setText("余额："+ubean.data.uw_count);
                    }

                    @Override
                    protected void onFail(final NetError e) {
                    }
                });
    }
}
