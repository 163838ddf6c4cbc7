/*
 * Shows a bought topic's details with the buyer's review and two star scores, and lets the current
 * user post a written reply with one star rating. initData calls setData, which requests the
 * review record using the logged-in user's id and token plus the "utId" and "dotId" intent extras,
 * then fills the bound views in onNext. Tapping submit checks the text box first. ev then sends
 * the text and startOne's rating with the same two extras, shows a progress dialog until the call
 * ends, and closes the screen on success.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.TopPJBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

public class ToEvaluateMyThinkActivity extends BaseActivity {

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.field_tv)
    QMUIAlphaTextView fieldTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Read-only bars for the two scores in the loaded record; startOne below is the bar the user
     * sets for submission.
     */
    @BindView(R.id.top_one_start)
    AndRatingBar topOneStart;
    @BindView(R.id.top_two_start)
    AndRatingBar topTwoStart;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.start_one)
    AndRatingBar startOne;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.ev_time)
    TextView evTime;
    /**
     * Text versions of the two loaded scores, shown beside their bars.
     */
    @BindView(R.id.start_num_one_tv)
    TextView numOneTv;
    @BindView(R.id.start_num_two_tv)
    TextView numTwoTv;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_evaluate_my_think;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("评价");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setData();
    }

    /**
     * Reads both ids from the launching intent on every call; if an extra is absent,
     * getStringExtra returns null and null is what the service receives. No dialog is shown for
     * this load, so the failure path only reports the error.
     */
    void setData(){
        APPApi.getHttpService().getTopicXqPj(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.<TopPJBean>getApiTransformer())
                .compose(XApi.<TopPJBean>getScheduler())
                .subscribe(new ApiSubscriber<TopPJBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(TopPJBean bean) {
                        Glide.with(mContext).load(bean.data.jj_headUrl)
                                .apply(MyApplication.options).into(iconIv);
                        nameTv.setText(bean.data.jj_nickName);

                        titleTv.setText(bean.data.title);
                        fieldTv.setText(bean.data.fieldClass);
                        // Labels wrap the raw values; for example, serviceTime 30 shows as 时长：30分钟
                        // and price 20 as ¥20.
                        lengthTv.setText("时长："+bean.data.serviceTime+"分钟");
                        priceTv.setText("¥"+bean.data.price);
                        evTime.setText("话题购买方评论时间："+bean.data.dot_xq_time);
                        contentTv.setText(bean.data.dot_xq_pj);
                        // Each score feeds both its bar and the text below it, so the two views
                        // come from one value.
                        topOneStart.setRating(bean.data.dot_xq_fwtd);
                        topTwoStart.setRating(bean.data.dot_xq_zynl);
                        // %.2f keeps two decimals, so 4.5 becomes 4.50 followed by the suffix; the
                        // default locale picks the decimal mark.
                        numOneTv.setText(String.format("%.2f",bean.data.dot_xq_fwtd)+"星");
                        numTwoTv.setText(String.format("%.2f",bean.data.dot_xq_zynl)+"星");
                    }

                });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Only submit_bt is bound to this handler, so the id check passes for every bound click. An
     * empty box stops with a toast and sends nothing, but text made only of spaces counts as not
     * empty and is sent.
     */
    @OnClick(R.id.submit_bt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit_bt){
            if (TextUtils.isEmpty(contentEt.getText().toString())){
                ToastUtils.showToast("请输入评论内容");
                return;
            }
            ev();
        }
    }

    /**
     * Sends the reply text and startOne's rating as a string, keyed by the same utId and dotId
     * extras that setData used. The dialog opens before the request and both callbacks cancel it.
     * On failure the screen stays open for a retry; on success the server's msg is toasted and the
     * activity finishes.
     */
    void ev(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveTopicjjPj(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"),contentEt.getText().toString(),String.valueOf(startOne.getRating()))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(bean.msg);
                        finish();
                    }

                });
    }
}
