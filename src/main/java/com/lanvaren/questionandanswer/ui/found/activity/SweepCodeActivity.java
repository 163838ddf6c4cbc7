/*
 * Turns a picture picked from the album into an action for one of the app's QR codes. The album's
 * result comes back in onActivityResult, decode pulls the QR text out of the picture's pixels, and
 * handle parses that text as JSON into a CodeBean and branches on its type. A user card, or a
 * group the user already belongs to, opens the matching screen and closes this one. An invitation
 * code goes to the server through saveInvite. A failure leaves the screen open for another try,
 * with its message in resultTv or, for the server call, passed to showDError.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.utils.GlideEngine;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads one of the app's QR codes (the JSON of a CodeBean) from a picture: a user card opens the
 * user's page, a group code the group chat, an invitation code makes its owner the user's
 * inviter. With no camera the picture comes from the album.
 */
public class SweepCodeActivity extends BaseActivity {
    /**
     * Request code handed to the album and matched in onActivityResult, so results of other
     * requests are passed over.
     */
    private static final int REQUEST_ALBUM = 101;
    /**
     * Tells why a picture led nowhere: no code found, an unknown code, or a group the user is not
     * in; it is also handed to showDError.
     */
    TextView resultTv;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("扫一扫");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sweep_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        resultTv = findViewById(R.id.result_tv);
    }

    @Override
    protected void addListener() {
        // The album allows one picture (setCount(1)), which is why only the first entry of its
        // result is read.
        findViewById(R.id.album_bt).setOnClickListener(v ->
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setCount(1)
                        .start(REQUEST_ALBUM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the album gives a result other than RESULT_OK, and nothing on screen changes.
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            // A missing or empty list leaves the screen as it is.
            if (photos != null && photos.size() > 0) {
                String text = decode(photos.get(0).path);
                if (text == null) {
                    resultTv.setText("未识别到二维码");
                } else {
                    handle(text);
                }
            }
        }
    }

    /**
     * The text of the QR code in the picture, or null when there is none.
     */
    static String decode(String path) {
        // A file BitmapFactory cannot decode gives null, which is treated like a picture with no
        // code.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, row after row, because getPixels is given a stride of
        // width; an 800 × 600 picture gives 480 000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching, and CHARACTER_SET makes it read
        // byte-mode text as UTF-8 instead of guessing the encoding.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // The colour pixels become luminance, HybridBinarizer turns them black and white by
            // local thresholds, and QRCodeReader looks for one QR code. Finding none, or one that
            // fails its checksum or format, throws a ReaderException and gives null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Acts only on JSON with both type and id set. For example, {"type":"group","id":"123"}
     * reaches the group branch with id "123".
     */
    void handle(String text) {
        CodeBean bean;
        try {
            bean = new Gson().fromJson(text, CodeBean.class);
        } catch (JsonParseException e) {
            bean = null;
        }
        // Gson leaves fields that are absent from the JSON as null, so JSON belonging to something
        // else ends here as well as text Gson cannot parse.
        if (bean == null || bean.type == null || bean.id == null) {
            resultTv.setText("无法识别的二维码");
            return;
        }
        switch (bean.type) {
            case "userInfo":
                // The user id goes to MinePageActivity under "data", and this screen closes so
                // Back skips it.
                startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", bean.id));
                finish();
                break;
            case "group":
                // Members join a group only when one of its members adds them.
                if (EMClient.getInstance().groupManager().getGroup(bean.id) == null) {
                    resultTv.setText("您还不是该群成员，请联系群成员邀请您加入");
                } else {
                    // The group id travels under the "userId" key, together with chatType 2.
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", bean.id).putExtra("chatType", 2));
                    finish();
                }
                break;
            case "invitation":
                // The screen stays open until the server answers, and saveInvite closes it on
                // success.
                saveInvite(bean.id);
                break;
            default:
                resultTv.setText("无法识别的二维码");
                break;
        }
    }

    /**
     * Sends the scanned code with the signed-in user's id and token, so MyApplication.CurrentUser
     * must already be set. On success the server's message is toasted and the screen closes. On
     * failure the error goes to showDError together with resultTv, and another picture can be
     * tried.
     */
    void saveInvite(String inviteCode) {
        APPApi.getHttpService().getSweepCode(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, inviteCode)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, resultTv);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtils.showToast(model.msg);
                        finish();
                    }
                });
    }
}
