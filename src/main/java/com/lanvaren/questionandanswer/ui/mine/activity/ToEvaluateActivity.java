/*
 * Shows a published demand order passed in through the intent and lets the user submit a written
 * review with two star ratings for it. initData reads the serializable "data" extra into bean and
 * fills the header views from it. A tap on the submit button requires non-empty review text and
 * then calls saveXqPj. saveXqPj sends the logged-in user's id and token, the demand id, the text
 * and both ratings, shows a progress dialog for the request's duration, and on success toasts the
 * server message and closes the screen.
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
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

//待评价
public class ToEvaluateActivity extends BaseActivity {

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
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.start_one)
    AndRatingBar startOne;
    @BindView(R.id.start_two)
    AndRatingBar startTwo;
    /**
     * Assigned once in initData from the "data" extra and read again by saveXqPj for the demand
     * id; initData dereferences it directly, so the launching screen must supply that extra.
     */
    OrderPublishBean.DataBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_evaluate;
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
        bean = (OrderPublishBean.DataBean) getIntent().getSerializableExtra("data");
        Glide.with(mContext).load(bean.headUrl).apply(MyApplication.optionsCircle).into(iconIv);
        nameTv.setText(bean.nickName);
        titleTv.setText(bean.demandInfo.ud_title);
        // The icon follows the logged-in user's ui_sex, not the order: "男" selects the man
        // drawable, and any other value, such as "女" or an empty string, selects woman_color.
        if (MyApplication.CurrentUser.userInfo.ui_sex.equals("男")) {
            sexIv.setImageResource(R.drawable.man);
        } else {
            sexIv.setImageResource(R.drawable.woman_color);
        }
        fieldTv.setText(bean.classField);
        // Duration and price are shown as received; for example ud_service_length 30 gives
        // "时长：30分钟" and ud_price 50 gives "¥50".
        lengthTv.setText("时长：" + bean.demandInfo.ud_service_length + "分钟");
        priceTv.setText("¥" + bean.demandInfo.ud_price);
    }

    @OnClick(R.id.submit_bt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_bt:
                // TextUtils.isEmpty only checks for zero length, so text made only of spaces
                // passes and is submitted.
                if (TextUtils.isEmpty( contentEt.getText().toString())){
                    ToastUtils.showToast("请输入评论内容");
                    return;
                }
                saveXqPj();
                break;
        }
    }

    void saveXqPj(){
        // The dialog is opened before the request, and both callbacks below cancel it, so it
        // closes on success and on failure.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Ratings are sent as String.valueOf of the bars' float values, so 4.5 stars becomes "4.5"
        // and 4 stars becomes "4.0".
        APPApi.getHttpService().saveXqPj(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, bean.demandInfo.ud_id,
                contentEt.getText().toString(), String.valueOf(startOne.getRating()),
                String.valueOf(startTwo.getRating()))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the screen stays open, so the entered text and ratings remain
                        // for another attempt.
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
