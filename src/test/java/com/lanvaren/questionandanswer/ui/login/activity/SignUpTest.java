/*
 * Covers the screens between a first sign-in and the main screen, each opened from an intent that
 * open builds out of name and value pairs. The QQ test follows the sign-in into RegisterActivity
 * and binds a new phone. It then signs in again once the server holds a profile. The field and
 * profile tests begin with a user the server made by logging in a new phone, and they pass his id
 * in the "data" extra, which each screen hands on. tick and row scroll a RecyclerView until the
 * wanted holder exists, since only rows that are laid out have holders.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.luck.picture.lib.PictureSelector;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;
import stubserver.User;

/**
 * Sign-up after a first login: QQ sign-in and binding a phone to its account, the fields, the
 * profile, and the agreement pages on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static AppDriver open(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key and value pairs. An odd count reads past the end of the array on the
        // last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return new AppDriver().start(intent);
    }

    @Test
    public void aQqSignInBindsANewPhoneOnceAndThenLogsIn() throws Exception {
        // A QQ account with no bound phone is sent to the register screen.
        AppDriver app = open(LoginActivity.class).click(R.id.qq_tv);
        app.on(RegisterActivity.class);
        app.click(R.id.login_bt);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = TestServer.newPhone();
        // Dropping the first digit leaves the number too short, so asking for a code is refused.
        app.text(R.id.phone_et, phone.substring(1)).click(R.id.get_code_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        app.text(R.id.phone_et, phone).click(R.id.get_code_tv).click(R.id.login_bt);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.text(R.id.code_et, Store.sentCode(phone)).click(R.id.login_bt);
        User me = Store.byPhone(phone);
        // Binding creates the user and moves on to field selection, with his id in "data".
        assertEquals(String.valueOf(me.id), app.on(SelectFieldActivity.class).getIntent().getStringExtra("data"));
        SharedPreferences qq = Tencent.account(app.current);
        // The QQ identity from the sign-in is the one the server stored on the bound user.
        assertEquals(qq.getString("openid", null), me.qqOpenId);
        assertEquals(qq.getString("nickname", null), me.qqName);

        TestServer.profile(String.valueOf(me.id), "小青");
        // Once the server has his profile, the same QQ sign-in goes straight to the main screen.
        open(LoginActivity.class).click(R.id.qq_tv).on(MainActivity.class);
        assertEquals(String.valueOf(me.id), SystemParams.getInstance().getMemberId());
    }

    @Test
    public void theFieldsTakeOneToThreeOfEachList() throws Exception {
        // Logging in a new phone makes the server create the user, whose id the screens are given.
        String uid = TestServer.login(TestServer.newPhone(), "").data.userInfo.ui_user_id;
        AppDriver app = open(SelectFieldActivity.class, "data", uid);
        SelectFieldActivity screen = app.on(SelectFieldActivity.class);
        app.click(R.id.next_bt);
        // Next is refused until at least one interest is ticked.
        assertEquals("至少选择一个感兴趣领域", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            // Ticks the first three fields of the first group.
            tick(app, screen.firstRv, 0, i);
        }
        tick(app, screen.firstRv, 1, 0);
        // A fourth interest, even from another group, is refused.
        assertEquals("最多选择三个领域", ShadowToast.getTextOfLatestToast());
        app.click(R.id.next_bt);
        assertEquals("至少选择一个擅长领域", ShadowToast.getTextOfLatestToast());
        // The first field of the fourth group in the second list is ticked as a specialty.
        tick(app, screen.secondRv, 3, 0);
        Intent next = app.click(R.id.next_bt).on(PerfectDataActivity.class).getIntent();
        // The interests are sent as the three ticked codes joined by commas, and the refused
        // fourth is absent.
        assertEquals("101,102,103", next.getStringExtra("interest"));
        assertEquals("401", next.getStringExtra("goodat"));
        assertEquals(uid, next.getStringExtra("data"));
    }

    @Test
    public void theProfileCompletesTheSignUp() throws Exception {
        String uid = TestServer.login(TestServer.newPhone(), "").data.userInfo.ui_user_id;
        AppDriver app = open(PerfectDataActivity.class, "data", uid, "interest", "101,102", "goodat", "401");
        Activity form = app.current;
        app.click(R.id.sure_bt);
        // The avatar is checked before any other field.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // Opens the picture picker, which becomes app.current. Its intent is the request that the
        // result below answers.
        app.click(R.id.icon_iv);
        // the album is the device's: the picture the user picks comes back as PictureSelector returns it
        File picture = new File(form.getFilesDir(), "me.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // Writes a blank 40 by 40 image to stand for the chosen picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Delivers the picker's result to the form as if the picker had returned this one picture.
        shadowOf(form).receiveResult(app.current.getIntent(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The driver still points at the picker, so it is pointed back at the form by hand.
        app.current = form;
        app.click(R.id.sure_bt);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        app.text(R.id.name_et, "新人小周").click(R.id.sure_bt);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // Accepts the date picker's choice, which the assertion below expects to be 1990-02-01.
        app.pick(R.id.date_ll).click(R.id.sure_bt);
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        app.pick(R.id.city_ll);
        // Choosing woman is stored as 女, and submitting leads to the main screen.
        app.click(R.id.woman_bt).click(R.id.sure_bt).on(MainActivity.class);
        User me = Store.users.get(Long.parseLong(uid));
        // The token the app keeps is the one the server holds for this user.
        assertEquals(me.token, SystemParams.getInstance().getToken());
        assertEquals(Arrays.asList("新人小周", "女", "1990-02-01", "北京市", "北京市", "101,102", "401"),
                Arrays.asList(me.nickName, me.sex, me.birthday, me.province, me.city, me.interest, me.goodat));
        // The uploaded picture is stored under a files path whose name keeps the local file's base
        // name. The URL is printed if the check fails.
        assertTrue(me.headUrl, me.headUrl.contains("/files/") && me.headUrl.contains("-me."));
        // A success dialog whose text begins with 注册成功 is among the dialogs shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> d.findViewById(R.id.content_tv))
                .anyMatch(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("注册成功")));
    }

    @Test
    public void theAgreementAndThePrivacyPolicyShowTheServersText() throws Exception {
        AppDriver app = open(LoginActivity.class).click(R.id.qq_tv);
        app.on(RegisterActivity.class);
        app.click(R.id.agreement_tv).on(WebActivity.class);
        assertTrue(app.shows("用户服务协议") && app.shows("如实填写个人资料"));
        // The privacy link sits on the login screen itself and shows the server's text there.
        app = open(LoginActivity.class).click(R.id.privacy_tv);
        assertTrue(app.shows("隐私协议") && app.shows("不会向第三方出售您的个人信息"));
    }

    /** Ticks the field in the group of the list, opening the group first. */
    private static void tick(AppDriver app, RecyclerView list, int group, int i) {
        View row = row(app, list, group);
        // A group's inner list is visible only when the group is open. If it is closed, the
        // group's row is clicked to open it.
        if (row.findViewById(R.id.second_rv).getVisibility() != View.VISIBLE) {
            row.findViewById(R.id.root_ll).performClick();
            app.settle();
            // Fetches the row again, since opening the group can rebind it to a different view.
            row = row(app, list, group);
        }
        // The wanted field is found by position in the group's inner list, which is scrolled into
        // view the same way.
        row(app, row.findViewById(R.id.second_rv), i).performClick();
    }

    private static View row(AppDriver app, RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // A position that is not laid out has no holder, so it is scrolled into view and
            // settled first. If it is still missing, this throws.
            list.scrollToPosition(position);
            app.settle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
