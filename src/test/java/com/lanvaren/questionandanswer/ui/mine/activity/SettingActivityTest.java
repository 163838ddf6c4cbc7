/*
 * Tests the settings screen as a signed-in member against TestServer: avatar upload, QQ and WeChat
 * binding, switching between expert and ordinary user, and changing the bound phone. Each test
 * reads the resulting user record from the server, and where the app keeps a local copy it checks
 * that too. The picture helper writes PNGs into the app's external pictures folder;
 * EditProfileTest and FeedbackActivityTest also use it to fill the album.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.User;

/**
 * The settings screen that the mine tab's gear opens: avatar, bindings, becoming an expert and
 * back, the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static AppDriver setting(UserBean.DataBean.UserInfoBean me) throws Exception {
        return AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** A picture in the device's album folder. */
    public static File picture(String name) throws Exception {
        // The file is written to the external pictures folder, where the album looks for pictures;
        // it is a 40x30 PNG saved at quality 100.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theAvatarPickedInTheAlbumBecomesTheServersAvatar() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿头");
        AppDriver app = setting(me);
        Activity setting = app.current;
        File picture = picture("head.png");
        // Tapping the avatar opens the picture selector.
        Activity album = app.click(R.id.icon_iv).on(PictureSelectorActivity.class);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selector's result is built with PictureSelector's own helper and set before
        // finishing, so returning to the settings screen delivers it as a normal selection.
        album.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        album.finish();
        app.backTo(setting);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The uploaded PNG is stored as head.jpg, and the app's current user gets the same URL.
        assertTrue(TestServer.server(me).headUrl.endsWith("head.jpg"));
        assertEquals(TestServer.server(me).headUrl, MyApplication.CurrentUser.userInfo.ui_headUrl);
    }

    /** QQ signs in the device's account; WeChat's answer arrives where its SDK delivers it (its service is a stand-in). */
    @Test
    public void qqAndWeChatAccountsAreBoundToTheUser() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿绑");
        AppDriver app = setting(me);
        SettingActivity setting = app.on(SettingActivity.class);
        assertEquals("未绑定", app.<TextView>view(R.id.qq_tv).getText().toString());
        app.click(R.id.qq_ll);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The QQ account's preferences hold the openid and nickname that the server should have
        // stored.
        SharedPreferences qq = Tencent.account(setting);
        assertEquals(qq.getString("nickname", null), app.<TextView>view(R.id.qq_tv).getText().toString());

        app.click(R.id.wechat_ll);
        // WeChat's answer is a message with what 0 and a JSON body carrying openid and nickname;
        // settling lets the handler bind it.
        setting.handler.sendMessage(Message.obtain(setting.handler, 0, "{\"openid\":\"wx" + me.ui_user_id + "\",\"nickname\":\"微微\"}"));
        app.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("微微", app.<TextView>view(R.id.wechat_tv).getText().toString());
        User server = TestServer.server(me);
        assertEquals(qq.getString("openid", null) + " " + qq.getString("nickname", null) + " wx" + me.ui_user_id + " 微微",
                server.qqOpenId + " " + server.qqName + " " + server.wechatOpenId + " " + server.wechatName);
    }

    @Test
    public void anExpertSwitchesBackAndAppliesAgainThroughTheVerificationTab() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿能");
        // The member gets a topic priced 50 before the screen opens, and the conversion button
        // then offers the switch back to an ordinary user.
        TestServer.topic(me, "50");
        AppDriver app = setting(me);
        assertEquals("转化为普通用户", app.<TextView>view(R.id.conversion_bt).getText().toString());
        app.click(R.id.conversion_bt);
        app.inDialog(R.id.confirm_bt);
        assertEquals("已转化为普通用户", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestServer.server(me).type);

        // Now that the member is ordinary, the same button asks about becoming an expert, and
        // confirming opens EditDataActivity on tab 1, the verification form.
        app.click(R.id.conversion_bt);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString().contains("转化能手"));
        app.inDialog(R.id.confirm_bt).on(EditDataActivity.class);
        assertEquals(1, app.<SlidingTabLayout>view(R.id.tab_layout).getCurrentTab());
    }

    @Test
    public void theBoundPhoneMovesToANewNumberProvenByItsCode() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿机");
        String newPhone = TestServer.newPhone();
        AppDriver app = setting(me).click(R.id.phone_ll);
        app.on(AlertPhoneActivity.class);
        app.text(R.id.phone_et, newPhone).click(R.id.get_code_tv);
        // Store.sentCode reads the code the server sent to the new number after get_code_tv was
        // tapped.
        app.text(R.id.code_et, Store.sentCode(newPhone)).click(R.id.sure_bt);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        assertEquals(newPhone, TestServer.server(me).phone);
        // The new number is saved both on the server and in SystemParams.
        assertEquals(newPhone, SystemParams.getInstance().getMobile());
    }
}
