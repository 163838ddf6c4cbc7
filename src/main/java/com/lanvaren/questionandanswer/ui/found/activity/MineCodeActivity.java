/*
 * Shows a user's QR code screen for the user id in the intent's "data" extra. The profile is
 * fetched from the server, then the avatar, nickname, ID and sex icon are filled in. The QR
 * payload is a JSON CodeBean of type "userInfo" holding that id. A worker thread downloads the
 * avatar, shrinks it to 30 by 30 pixels and hands it to the UI thread, which draws the code with
 * the avatar as a logo, or without one if the download or scaling throws. The scan button shows
 * only on the signed-in user's own code and opens the scanner screen.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.bean.CodeBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MineCodeActivity extends BaseActivity {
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
    @BindView(R.id.sweep_bt)
    Button sweepBt;
    /**
     * Last QR bitmap drawn; either of the worker thread's UI runnables assigns it.
     */
    Bitmap qrCode = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_code;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.getRootRl().setBackgroundColor(Color.parseColor("#F8F8F8"));
        return true;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is the user's own code when the signed-in user's id equals the requested id. A
        // missing extra makes equals return false, so the screen is treated as someone else's.
        if (MyApplication.CurrentUser.userInfo.ui_user_id.equals(getIntent().getStringExtra("data"))) {
            mTitleBar.setTitleText("我的二维码");
            sweepBt.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setTitleText("ta的二维码");
            sweepBt.setVisibility(View.GONE);
        }
        // Runs after the title and button visibility are set, so those stay correct even if the
        // request fails.
        getData();

    }

    /**
     * Requests the profile for the intent's id using the stored member id and token. Failures go
     * to showDError, and success fills the views and starts the QR build.
     */
    void getData() {
        APPApi.getHttpService().getUserInfoById(
                SystemParams.getInstance().getMemberId(),
                SystemParams.getInstance().getToken(), getIntent().getStringExtra("data")).compose(XApi.<UserBean>getApiTransformer())

                .compose(XApi.<UserBean>getScheduler()).subscribe(new ApiSubscriber<UserBean>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
            }

            @Override
            public void onNext(final UserBean data) {
                Glide.with(mContext)
                        .load(data.data.userInfo.ui_headUrl)
                        .apply(MyApplication.optionsCircle).into(iconIv);
                nameTv.setText(data.data.userInfo.ui_nickName);
                idTv.setText("ID:" + data.data.userInfo.ui_ID);
                CodeBean codeBean = new CodeBean();
                codeBean.type = "userInfo";
                codeBean.id = getIntent().getStringExtra("data");

                // Text encoded into the QR image; final so both nested runnables can capture it.
                final String QR_CODE = new Gson().toJson(codeBean);

                // The network download runs off the main thread, and every view update is posted
                // back with runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        HttpURLConnection urlConn = null;
                        InputStream is = null;
                        try {

                            URL url = new URL(data.data.userInfo.ui_headUrl);
                            urlConn = (HttpURLConnection) url.openConnection();

                            urlConn.connect();
                            is = urlConn.getInputStream();
                            BufferedInputStream bs = new BufferedInputStream(is);


                            // decodeStream returns null for undecodable data, and the getWidth
                            // call below then throws, which sends control to the no-logo fallback.
                            bm = BitmapFactory.decodeStream(bs);

                            Matrix matrix = new Matrix();
                            int width = bm.getWidth();
                            int height = bm.getHeight();

                            float scaleW = 30;
                            float scaleH = 30;
                            // These factors map any size to 30 by 30, dropping the aspect ratio.
                            // For example, a 120x90 avatar gets 0.25 and about 0.333, giving
                            // 30x30.
                            matrix.postScale(scaleW / width, scaleH / height);//设置缩放比例
                            bmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

                            /**释放资源*/
                            bs.close();
                            is.close();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The scaled avatar becomes the logo inside the code; if
                                        // QR generation throws, the trace is printed and the image
                                        // view keeps its previous content.
                                        qrCode = QRUtils.getInstance().createQRCodeAddLogo(QR_CODE, bmp);
                                        codeIv.setImageBitmap(qrCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } catch (Exception e) {

                            // Any failure here prints the trace and shows the code without the
                            // avatar logo.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        qrCode = QRUtils.getInstance().createQRCode(QR_CODE);
                                        codeIv.setImageBitmap(qrCode);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } finally {
                            // Runs on both paths, closing the stream (again on success) and
                            // releasing the connection.
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (urlConn != null) {
                                urlConn.disconnect();
                            }
                        }
                    }
                }.start();
                // Runs right after the thread starts, without waiting for the QR code. Any value
                // other than "男", including an empty one, gets the woman icon.
                if (data.data.userInfo.ui_sex.equals("男")) {
                    sexIv.setImageResource(R.drawable.man);
                } else {
                    sexIv.setImageResource(R.drawable.woman_color);
                }


            }
        });
    }

    /**
     * The downloaded avatar (bm) and its 30x30 copy (bmp) used as the logo, held in fields so the
     * worker thread and its UI runnable share them.
     */
    Bitmap bmp;
    Bitmap bm;

    @Override
    protected void addListener() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @OnClick(R.id.sweep_bt)
    public void onViewClicked() {
        // Opens the scanner and closes this screen, so back from the scanner does not return here.
        startActivity(new Intent(mContext, SweepCodeActivity.class));
        finish();
    }
}
