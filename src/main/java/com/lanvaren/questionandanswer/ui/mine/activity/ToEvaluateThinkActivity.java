/*
 * Lets the current user review a topic they bought: it loads the topic and its host's profile,
 * then posts a written comment with two star ratings. initData calls setData, which fetches topic
 * info by the "udId" intent extra and fills the header views in onNext. Tapping submit rejects an
 * empty comment. saveBuyPj then sends the text, both ratings, "udId" and "dotId", keeps a progress
 * dialog open until the request ends, and finishes the activity on success.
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
import com.lanvaren.questionandanswer.ui.think.bean.ThinkDetailBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

public class ToEvaluateThinkActivity extends BaseActivity {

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
     * The two ratings the user sets; saveBuyPj sends both, startOne first.
     */
    @BindView(R.id.start_one)
    AndRatingBar startOne;
    @BindView(R.id.start_two)
    AndRatingBar startTwo;
    @BindView(R.id.content_et)
    EditText contentEt;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_evaluate_think;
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
     * Uses only "udId" from the intent; "dotId" is read later, at submit time.
     */
    void setData(){
        APPApi.getHttpService().getUserTopicInfoById(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("udId"))
                .compose(XApi.<ThinkDetailBean>getApiTransformer())
                .compose(XApi.<ThinkDetailBean>getScheduler())
                .subscribe(new ApiSubscriber<ThinkDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ThinkDetailBean bean) {
                        // The avatar uses MyApplication.optionsCircle here, while the reply screen
                        // uses MyApplication.options.
                        Glide.with(mContext).load(bean.data.headUrl)
                                .apply(MyApplication.optionsCircle).into(iconIv);
                        nameTv.setText(bean.data.nickName);
                        // Only the exact string 男 selects the man icon; any other value selects
                        // woman_color.
                        if (bean.data.sex.equals("男")) {
                            sexIv.setImageResource(R.drawable.man);
                        } else {
                            sexIv.setImageResource(R.drawable.woman_color);
                        }
                        // Title, field, length and price come from the nested topicInfo object;
                        // for example, ut_service_length 60 shows as 时长：60分钟.
                        titleTv.setText(bean.data.topicInfo.ut_title);
                        fieldTv.setText(bean.data.topicInfo.fieldClass);
                        lengthTv.setText("时长："+bean.data.topicInfo.ut_service_length+"分钟");
                        priceTv.setText("¥"+bean.data.topicInfo.ut_price);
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
     * An empty comment stops here with a toast; otherwise the request goes out.
     */
    @OnClick(R.id.submit_bt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit_bt){
            if (TextUtils.isEmpty(contentEt.getText().toString())){
                ToastUtils.showToast("请输入评论内容");
                return;
            }
            saveBuyPj();
        }
    }

    /**
     * Both extras are read again at submit time, so they must still be on the launching intent.
     * Both callbacks cancel the dialog. On success the server's msg is toasted and the activity
     * finishes; on failure it stays open with the typed comment kept for a retry.
     */
    void saveBuyPj(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveBuyPj(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("udId"),contentEt.getText().toString(),String.valueOf(startOne.getRating()),String.valueOf(startTwo.getRating()),getIntent().getStringExtra("dotId"))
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
