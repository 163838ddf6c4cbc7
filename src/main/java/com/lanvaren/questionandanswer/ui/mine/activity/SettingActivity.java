/*
 * A settings screen that shows the signed-in user's profile from MyApplication.CurrentUser and
 * lets the user bind WeChat or QQ, change the avatar, switch between the two user types, and open
 * the edit screens. A QQ bind runs from the QQ login through iUiListener, then the profile request
 * through userInfoListener, then setData with type "1". A WeChat bind sends an auth request, gets
 * the code back as a WXToenEvent, swaps it for a token and then a profile over HTTP, and reaches
 * setData with type "0" through the main-thread handler. A picked avatar comes back in
 * onActivityResult and is compressed and uploaded by saveUserInfoVerify. Successful server calls
 * write their results back into MyApplication.CurrentUser.userInfo, which the rest of the screen
 * reads.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.event.WXToenEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.utils.TackImgUtil;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.pro_tv)
    TextView proTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;

    @BindView(R.id.conversion_bt)
    Button conversionBt;
    @BindView(R.id.wechat_tv)
    TextView weChatTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    /**
     * One auth request object is reused for every WeChat bind tap, with its scope and state set
     * again on each tap.
     */
    private SendAuth.Req req = new SendAuth.Req();
    /**
     * Created in initData; the QQ click branch and onActivityResult both use it, so it must exist
     * before any tap.
     */
    private Tencent mTencent;
    private IUiListener iUiListener;
    private UserInfo userInfo;
    private IUiListener userInfoListener;
    /**
     * Kept in a field so each dialog's confirm listener can close the dialog that was shown.
     */
    private MyDialog myDialog;


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("设置");
        return true;
    }

    @Override
    protected void addListener() {
        // Handles the QQ login result: it stores the openid and token on mTencent first, because
        // getQQToken reads them when the profile request is built.
        iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                org.json.JSONObject jsonObject = (org.json.JSONObject) o;
                try {
                    // Saved in a field because userInfoListener passes it to setData later.
                    qqOpenId = (String) jsonObject.get("openid");
                    mTencent.setOpenId(qqOpenId);
                    mTencent.setAccessToken(jsonObject.getString("access_token"), jsonObject.getString("expires_in"));
                    userInfo = new UserInfo(mContext, mTencent.getQQToken());
                    userInfo.getUserInfo(userInfoListener);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("授权失败");
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消授权");
            }
        };
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // A null profile result is dropped with no message.
                if (o == null) {
                    return;
                }
                try {
                    org.json.JSONObject qq_info = (org.json.JSONObject) o;
                    System.out.println("json=" + qq_info);
                    // getString throws if a key is missing; the catch below then shows the
                    // bind-failure toast.
                    String nickname = qq_info.getString("nickname");
                    String headurl = qq_info.getString("figureurl_qq");
                    // Type "1" makes setData update the QQ fields.
                    setData(qqOpenId, nickname, "1");
                } catch (Exception e) {
                    String errorText = e.toString();
                    ToastUtils.showToast("绑定失败");
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    protected void initView() {
        // ui_type "1" shows the pro label; "0" gets the apply text; every other value, "1"
        // included, gets the convert-to-normal text.
        proTv.setVisibility(MyApplication.CurrentUser.userInfo.ui_type.equals("1") ? View.VISIBLE : View.GONE);
        if (MyApplication.CurrentUser.userInfo.ui_type.equals("0")) {
            conversionBt.setText("申请成为能手");
        } else {
            conversionBt.setText("转化为普通用户");
        }
        Glide.with(mContext).load(MyApplication.CurrentUser.userInfo.ui_headUrl).apply(MyApplication.optionsCircle).into(iconIv);
        nameTv.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
        idTv.setText("ID:" + MyApplication.CurrentUser.userInfo.ui_ID);
        // A status of "1" shows the stored account name; any other value shows the unbound text.
        if (MyApplication.CurrentUser.userInfo.ui_qq_status.equals("1")) {
            qqTv.setText(MyApplication.CurrentUser.userInfo.qq);
        } else {
            qqTv.setText("未绑定");
        }
        if (MyApplication.CurrentUser.userInfo.ui_wechat_status.equals("1")) {
            weChatTv.setText(MyApplication.CurrentUser.userInfo.wechat);
        } else {
            weChatTv.setText("未绑定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type, name and ID are read again on each resume, so changes made in screens opened from
        // here show on return; the avatar and binding rows are not refreshed here.
        proTv.setVisibility(MyApplication.CurrentUser.userInfo.ui_type.equals("1") ? View.VISIBLE : View.GONE);
        if (MyApplication.CurrentUser.userInfo.ui_type.equals("0")) {
            conversionBt.setText("申请成为能手");
        } else {
            conversionBt.setText("转化为普通用户");
        }
        nameTv.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
        idTv.setText("ID:" + MyApplication.CurrentUser.userInfo.ui_ID);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Marks this screen as active; wxToken ignores WeChat codes unless this value is present,
        // and onDestroy clears it.
        MyApplication.isAtWhere = "setting";
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeat
        // initData call safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.wechat_ll, R.id.icon_iv, R.id.qq_ll, R.id.edit_data_ll, R.id.conversion_bt, R.id.phone_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_ll:
                //点击登录
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The result does not come back here; it arrives as a WXToenEvent handled by
                // wxToken.
                MyApplication.api.sendReq(req);


                break;
            case R.id.icon_iv:

                ArrayList<String> strings = new ArrayList<>();
                // The chosen image arrives in onActivityResult.
                TackImgUtil.tackPhoto(strings, 1, mContext, 100, 100, true);
                break;
            case R.id.qq_ll:
                // The SDK delivers the outcome through onActivityResult with REQUEST_LOGIN, which
                // passes it to iUiListener.
                mTencent.login(this, "all", iUiListener, true);
                break;
            case R.id.conversion_bt:
                //普通用户申请能手，先申请资料完善
                if (proTv.getVisibility() == View.VISIBLE) {
                    myDialog = DialogBuilder.transparentSelectDialog(mContext, "确定转化为普通用户吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is closed before the action starts, so it does not stay
                            // above the progress dialog or the next screen.
                            myDialog.cancel();
                            updateUserType();
                        }
                    });
                } else {
                    myDialog = DialogBuilder.transparentSelectDialog(mContext, "您确定要将目前普通用户身份转化能手吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.cancel();

                            // Upgrading does not call the server here; it opens EditDataActivity
                            // on tab 1 so the profile can be completed first.
                            startActivity(new Intent(mContext, EditDataActivity.class).putExtra("tab", 1));
                        }
                    });
                }
                break;
            case R.id.edit_data_ll:
                // Only type "0" gets the simple editor; every other type goes to EditDataActivity.
                if (MyApplication.CurrentUser.userInfo.ui_type.equals("0")) {
                    //普通用户的修改资料
                    startActivity(new Intent(mContext, EditUserActivity.class));
                } else {
                    startActivity(new Intent(mContext, EditDataActivity.class));
                }

                break;
            case R.id.phone_ll:
                startActivity(new Intent(mContext, AlertPhoneActivity.class));
                break;
        }
    }

    /**
     * Asks the server to change the user type and mirrors the change locally only after success.
     * On failure, ui_type and the views stay as they were.
     */
    void updateUserType() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().updateUserType(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(baseModel.msg);
                        // Setting ui_type here means onResume and the edit-data branch see the new
                        // type without reloading the user.
                        MyApplication.CurrentUser.userInfo.ui_type = "0";
                        proTv.setVisibility(View.GONE);
                        conversionBt.setText("切换为能手");

                    }

                });

    }


    /**
     * Runs on the main thread. The 500 ms delay pushes the token exchange later, and the weChatTv
     * check skips it once the views have been unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxToken(final WXToenEvent wxToenEvent) {
        if (MyApplication.isAtWhere.equals("setting")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (weChatTv != null) {
                        getWxAccess_token(wxToenEvent.code);
                    }
                }
            }, 500);

        }
    }

    /**
     * Swaps the WeChat auth code for an access token with a GET request. A response without
     * access_token stops the chain with no message.
     */
    public void getWxAccess_token(final String code) {

        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(path).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into a string before parsing.
                String string1 = response.body().string();
                JSONObject jsonObject = JSONObject.parseObject(string1);

                if (jsonObject.getString("access_token") != null) {

                    getWxUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                }


            }
        });


    }

    /**
     * Posts the token and openid to fetch the WeChat profile. Only a response that contains a
     * nickname moves on, as raw JSON, to the handler.
     */
    public void getWxUserInfo(final String accessToken, final String openid) {
        String path = "https://api.weixin.qq.com/sns/userinfo";
        RequestBody body = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("openid", openid)
                .build();


        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(path).post(body).build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String userInfoJson = response.body().string();
                JSONObject jsonObject = JSONObject.parseObject(userInfoJson);
                String nickname = jsonObject.getString("nickname");
                if (nickname != null) {
                    // The OkHttp callback runs off the main thread, so the result goes through
                    // handler, which was created on the main thread with this activity.
                    Message message = new Message();
                    message.obj = userInfoJson;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Parses the profile JSON again and binds with type "0", which setData treats as WeChat.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject jsonObject = JSONObject.parseObject((String) msg.obj);
            setData(jsonObject.getString("openid"), jsonObject.getString("nickname"), "0");
            return false;
        }
    });

    /**
     * Sends the bind to the server. On success, type "0" updates the WeChat status, label and
     * name, and any other type updates the QQ ones. On failure only the error is shown and the
     * local status is left unchanged.
     */
    void setData(String openid, final String nickName, final String type) {
        APPApi.getHttpService().bindWechatAndQQ(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                openid, nickName, type).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        ToastUtils.showToast("绑定成功");

                        if (type.equals("0")) {
                            MyApplication.CurrentUser.userInfo.ui_wechat_status = "1";
                            weChatTv.setText(nickName);
                            MyApplication.CurrentUser.userInfo.wechat = nickName;
                        } else {
                            MyApplication.CurrentUser.userInfo.ui_qq_status = "1";
                            qqTv.setText(nickName);
                            MyApplication.CurrentUser.userInfo.qq = nickName;
                        }
                    }

                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ login result is passed on before the result-code switch, whatever the result
        // code.
        if (requestCode == Constants.REQUEST_LOGIN) {
            mTencent.handleLoginData(data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                // The PictureSelector path: TackImgUtil.setImg shows the chosen image and returns
                // its file path, which is then uploaded.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String imgPath = TackImgUtil.setImg(selectList, 0, iconIv, mContext);

                    saveUserInfoVerify(imgPath);
                }
                // The EasyPhotos path uses only the first photo: its uri updates the avatar view
                // and its file path is uploaded. It returns early because the work for this result
                // is done.
                if (requestCode == 101) {
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    if (resultPhotos.size() > 0) {
                        Glide.with(mContext).load(resultPhotos.get(0).uri).apply(MyApplication.optionsCircle).into(iconIv);
                        saveUserInfoVerify(resultPhotos.get(0).path);
                    } else {
                        ToastUtils.showToast("An unknown error has occurred. Please try again");
                    }
                    return;
                }
                break;
            case Activity.RESULT_CANCELED:
                // Any cancelled result shows this toast, a cancelled QQ login included.
                Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
                break;
        }

    }


    /**
     * Compresses the chosen image and uploads it as the new avatar. The maximum height and width
     * are the image's own, so the compression re-encodes at quality 80 without shrinking it.
     * imgPath must point to a decodable image: decodeFile returns null otherwise and the chained
     * getHeight call throws.
     */
    void saveUserInfoVerify(String imgPath) {
        RefreshDialog.getInstance().showProcessDialog(mContext);

        Map<String, RequestBody> params = new HashMap<>();

        File file = new File(imgPath);
        File compressedImageFile = new CompressHelper.Builder(mContext)
                .setMaxHeight(BitmapFactory.decodeFile(file.getPath()).getHeight())
                .setMaxWidth(BitmapFactory.decodeFile(file.getPath()).getWidth())
                .setQuality(80)
                .build()
                .compressToFile(file);
        // The key puts a filename attribute after the part name headUrl, so the file part carries
        // the compressed file's name.
        params.put("headUrl\";" +
                "filename=\"" + compressedImageFile.getName(), RequestBody.create(MediaType.parse("headUrl/pen"), compressedImageFile));
        // Only the user id, the token and the file carry data; every other text field is sent as
        // an empty body.
        APPApi.getHttpService().updateUserInfo(RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id),
                RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_token), RequestBody.create(null, ""),
                RequestBody.create(null, ""), RequestBody.create(null, ""), RequestBody.create(null, ""),
                RequestBody.create(null, ""), RequestBody.create(null, ""), RequestBody.create(null, ""),
                RequestBody.create(null, ""), RequestBody.create(null, ""), RequestBody.create(null, ""),
                RequestBody.create(null, ""), params).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        RefreshDialog.getInstance().cancleShow();
                        // The whole CurrentUser is replaced with the server's copy, so later reads
                        // on this screen see the new avatar data.
                        MyApplication.CurrentUser = userBean.data;
                        ToastUtils.showToast(userBean.msg);
                    }

                });
    }


    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes wxToken ignore WeChat codes that arrive after this screen is
        // gone.
        MyApplication.isAtWhere = "";
    }

    /**
     * Written by iUiListener and read by userInfoListener, which runs after it for the same login.
     */
    String qqOpenId;
}
