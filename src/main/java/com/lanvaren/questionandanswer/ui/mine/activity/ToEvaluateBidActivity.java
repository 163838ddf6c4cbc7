/*
 * Shows a bid order passed in through the intent, loads the review the demand publisher left for
 * it, and lets the user submit their own review with one star rating. initData reads the "data"
 * extra into item, fills the header views, then calls getData. getData fills the read-only rating
 * bars, the score labels and the publisher's text from the server's reply. A submit tap requires
 * non-empty text and then calls ed, which posts the review with a progress dialog and closes the
 * screen on success. Both requests take their credentials from SystemParams and the demand id from
 * item.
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
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.AssessmentBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBidBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

//待评价-竞标
public class ToEvaluateBidActivity extends BaseActivity {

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
     * Read-only display of the publisher's two scores, filled by getData; startOne is the user's
     * own input.
     */
    @BindView(R.id.top_one_start)
    AndRatingBar topOneStart;
    @BindView(R.id.top_two_start)
    AndRatingBar topTwoStart;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.buy_time)
    TextView buyTime;
    @BindView(R.id.start_one)
    AndRatingBar startOne;
    @BindView(R.id.one_time)
    TextView oneTime;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.start_num_one_tv)
    TextView numOneTv;
    @BindView(R.id.start_num_two_tv)
    TextView numTwoTv;
    /**
     * Set in initData before getData runs; getData and ed both read item.demandInfo.ud_id from it.
     */
    OrderBidBean.DataBean item;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_evaluate_bid;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleText("评价");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        item = (OrderBidBean.DataBean) getIntent().getSerializableExtra("data");
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into(iconIv);
        nameTv.setText(item.nickName);
        titleTv.setText(item.demandInfo.ud_title);
        fieldTv.setText(item.classField);
        lengthTv.setText("时长：" + item.demandInfo.ud_service_length + "分钟");
        priceTv.setText("¥" + item.demandInfo.ud_price);

        // The icon follows the order's ud_other_sex: "男" selects the man drawable, and any other
        // value selects woman_color.
        if (item.demandInfo.ud_other_sex.equals("男")) {
            sexIv.setImageResource(R.drawable.man);
        } else {
            sexIv.setImageResource(R.drawable.woman_color);
        }

        // Called last, after item is assigned, because the request needs item.demandInfo.ud_id.
        getData();
    }

    void getData() {
        // This fetch shows no progress dialog; on failure only the error is shown, and the review
        // views keep their layout defaults.
        APPApi.getHttpService().getXqPj(SystemParams.getInstance().getMemberId(),
                SystemParams.getInstance().getToken(), item.demandInfo.ud_id)
                .compose(XApi.<AssessmentBean>getApiTransformer())
                .compose(XApi.<AssessmentBean>getScheduler())
                .subscribe(new ApiSubscriber<AssessmentBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(AssessmentBean assessmentBean) {
                        oneTime.setText("需求发布方评论时间：" + assessmentBean.data.dot_createTime);
                        contentTv.setText(assessmentBean.data.dot_xq_pj);
                        // Both scores arrive as strings and are parsed here, so they must be
                        // numeric text, or parseFloat throws inside onNext.
                        topOneStart.setRating(Float.parseFloat(assessmentBean.data.dot_xq_fwtd));
                        topTwoStart.setRating(Float.parseFloat(assessmentBean.data.dot_xq_zynl));
                        // Scores are shown with two decimals, so "4.5" is shown as "4.50星";
                        // String.format uses the default locale, which may change the decimal
                        // separator.
                        numOneTv.setText(String.format("%.2f",Double.parseDouble(assessmentBean.data.dot_xq_fwtd))+"星");
                        numTwoTv.setText(String.format("%.2f",Double.parseDouble(assessmentBean.data.dot_xq_zynl))+"星");
                    }
                });
    }

    @OnClick(R.id.submit_bt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_bt:
                // As with the other review screen, text made only of spaces passes this check.
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showToast("请输入评论内容");
                    return;
                }

                ed();
                break;
        }
    }

    void ed() {
        // The dialog opened here is cancelled by both callbacks, so it cannot stay on screen after
        // the request ends.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Only one rating is sent, as String.valueOf of the bar's float, for example 5 stars
        // becomes "5.0".
        APPApi.getHttpService().savejjPj(SystemParams.getInstance().getMemberId(),
                SystemParams.getInstance().getToken(), item.demandInfo.ud_id,
                contentEt.getText().toString(), String.valueOf(startOne.getRating()))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the screen stays open with the entered text kept for another
                        // attempt.
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(baseModel.msg);
                        // The screen closes only after the server replies successfully.
                        finish();
                    }
                });
    }
}
