/*
 * Shows the user's invitation card (avatar, nickname, ID, sex icon and reward total) along with a
 * QR code built from the invite code, a title-bar share action and a button to the invitation
 * history. initData fetches the card through getData, whose reply fills the views and stores the
 * invite code in code. Until that reply arrives, tapping share does nothing. Share results from
 * the Tencent SDK come back through onActivityResult to the same listener that was handed to the
 * share dialog.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationCodeBean;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInvitationCodeActivity extends BaseActivity {


    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.code_iv)
    ImageView codeIv;
    @BindView(R.id.money_tv)
    TextView moneyTv;

    /**
     * Created in initView and passed both to the share dialog and to the result handlers in
     * onActivityResult, so one listener receives the share outcome.
     */
    private DialogBuilder.MyIUiListener mIUiListener;
    /**
     * Invite code from the last successful reply; it stays null until that reply arrives.
     */
    String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_invitation_code;
    }

    @Override
    protected void initView() {
        mIUiListener = new DialogBuilder.MyIUiListener();


    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("注册邀请二维码");
        titleBar.getRootRl().setBackgroundColor(Color.parseColor("#F8F8F8"));
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(code)) {
                    // The shared link is the API base URL followed by a web-login path, with the
                    // invite code appended as the code query parameter.
                    DialogBuilder.shareDialog(mContext, APPApi.BASE_URL + "vue/zjtAdmin/#/webLogin/?code=" + code, mIUiListener);
                }
            }
        });
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    void getData() {
        APPApi.getHttpService()
                .getUserInviteCode(SystemParams.getInstance().getMemberId(), SystemParams.getInstance().getToken())
                .compose(XApi.<InvitationCodeBean>getApiTransformer())
                .compose(XApi.<InvitationCodeBean>getScheduler())
                .subscribe(new ApiSubscriber<InvitationCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(InvitationCodeBean result) {
                        Glide.with(mContext).load(result.data.user.ui_headUrl).apply(MyApplication.optionsCircle).into(iconIv);
                        nameTv.setText(result.data.user.ui_nickName);
                        idTv.setText("ID:" + result.data.user.ui_ID);
                        moneyTv.setText("共获得红包" + result.data.count + "元");

                        // Only an exact match with this literal picks the man drawable; any other
                        // value gets woman_color.
                        if (result.data.user.ui_sex.equals("男")) {
                            sexIv.setImageResource(R.drawable.man);
                        } else {
                            sexIv.setImageResource(R.drawable.woman_color);
                        }

                        // The QR payload is this CodeBean serialized by Gson, with type set to
                        // "invitation" and id set to the invite code.
                        CodeBean qrCodeBean = new CodeBean();
                        qrCodeBean.type = "invitation";
                        qrCodeBean.id = result.data.user.ui_inviteCode;
                        // Stored so the share click in buildTitle has a code to put into the link.
                        code = result.data.user.ui_inviteCode;
                        String codeStr = new Gson().toJson(qrCodeBean);

                        // If iconIv holds a bitmap at this moment it becomes the QR code's
                        // logo; otherwise the QR code is drawn without a logo.
                        Bitmap bitmap = iconIv.getDrawable() instanceof BitmapDrawable
                                ? ((BitmapDrawable) iconIv.getDrawable()).getBitmap() : null;

                        Bitmap mBitmap = bitmap != null
                                ? QRUtils.getInstance().createQRCodeAddLogo(codeStr, bitmap)
                                : QRUtils.getInstance().createQRCode(codeStr);

                        codeIv.setImageBitmap(mBitmap);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to onActivityResultData with the share listener. For the
        // API request code combined with one of the three share result codes, handleResultData is
        // then also called with the returned intent.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    /**
     * Opens InvitationHistoryActivity without extras, since that screen loads the current user's
     * records itself.
     */
    @OnClick(R.id.sweep_bt)
    public void onViewClicked() {
        startActivity(new Intent(mContext, InvitationHistoryActivity.class));
    }
}
