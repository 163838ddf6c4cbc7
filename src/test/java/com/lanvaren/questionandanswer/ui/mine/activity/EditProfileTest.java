/*
 * Walks the profile form and the expert verification form one check at a time. Each submit asserts
 * the toast of the first check that fails, and the next step fills that field, so the order of
 * toasts is the order in which the form checks. The static helpers pick, album and document answer
 * the wheel dialogs, the picture album and the outside document picker; FeedbackActivityTest
 * reuses album. On the verification tab, views are reached through the EditProFragment's own view.
 * At the end each test reads the saved user from TestServer.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.mine.fragment.EditProFragment;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.User;

/**
 * Editing the profile (an ordinary user's EditUserActivity) and the expert verification
 * (EditDataActivity's second tab), with every check their forms make.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    /** Turns the wheels of the picker that shows to these rows and confirms. */
    static void pick(AppDriver app, int... rows) {
        // This reads the latest dialog, so call it right after the tap that opens the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker layout is reached by position: the root's child 2 holds the wheels, and child
        // 2 of the root's child 0 is the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        List<NumberPicker> wheels = new ArrayList<>();
        ViewGroup row = (ViewGroup) root.getChildAt(2);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) {
                wheels.add((NumberPicker) row.getChildAt(i));
            }
        }
        // rows[i] goes to the i-th wheel from the left; wheels with no row keep their value, and
        // passing more rows than there are wheels throws IndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Settling lets the confirm callback and any toast run before the caller asserts.
        app.settle();
    }

    /** Ticks the first pictures the album stand-in offers and hands them to the caller. */
    static void album(AppDriver app, Activity caller, int count) {
        // The album screen must be the driver's current activity; its list is the root's child 1
        // and its done button child 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) app.current.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < count; i++) {
            ((ListView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        root.getChildAt(2).performClick();
        // Returning to the caller delivers the album's result to the screen that asked for it.
        app.backTo(caller);
    }

    /** The document picker (outside the app) that the screen asked for answers with the file. */
    static void document(AppDriver app, File file) {
        ShadowActivity.IntentForResult asked;
        do {
            // Explicit intents for the app's own screens are skipped; the first intent with no
            // component is the request for the outside picker, and the screen must have sent one.
            asked = shadowOf(app.current).getNextStartedActivityForResult();
        } while (asked.intent.getComponent() != null);
        // The request is answered with RESULT_OK and the file's Uri as the data.
        shadowOf(app.current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle();
    }

    private static void save(AppDriver app, String toast) {
        app.click(R.id.over_bt);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The first second-level field of the list is ticked. */
    private static void tickField(AppDriver app, RecyclerView fields) {
        // The group header may not be clickable itself, so its parent takes the click; the click
        // expands the group, and settling lets second_rv bind before its first row is ticked.
        View group = fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.one_ll);
        (group.isClickable() ? group : (View) group.getParent()).performClick();
        app.settle();
        RecyclerView second = fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.second_rv);
        second.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
    }

    @Test
    public void anOrdinaryUsersProfileIsSavedOnceEveryCheckPasses() throws Exception {
        // Logging in with a new phone and an empty invite code gives a fresh ordinary user.
        UserBean.DataBean.UserInfoBean me = TestServer.login(TestServer.newPhone(), "").data.userInfo;
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        app.click(R.id.edit_data_ll).on(EditUserActivity.class);
        // The name is cleared so that the first check fails on it.
        app.text(R.id.name_et, "");
        save(app, "请输入昵称");
        app.text(R.id.name_et, "新名字");
        save(app, "请选择出生日期");
        // Date and city go through AppDriver.pick, while sex and education are opened by a click
        // and answered with this class's pick.
        app.pick(R.id.date_ll);
        save(app, "请选择性别");
        app.click(R.id.sex_ll);
        // Row 1 of the sex wheel is saved as "女", and row 2 of the education wheel below as "本科".
        pick(app, 1);
        save(app, "请选择所在城市");
        app.pick(R.id.city_ll);
        save(app, "请输入公司/单位名称");
        app.text(R.id.company_et, "某公司");
        save(app, "请输入职位/职务名称");
        app.text(R.id.position_et, "工程师");
        save(app, "请选择学历");
        app.click(R.id.edu_ll);
        pick(app, 2);
        save(app, "至少选择一个感兴趣领域");
        tickField(app, app.view(R.id.recycler_view));
        save(app, "至少选择一个擅长领域");
        tickField(app, app.view(R.id.recycler_view_two));
        // The last toast is the success message, after which the screen finishes.
        save(app, "保存修改");
        assertTrue(app.current.isFinishing());
        User server = TestServer.server(me);
        assertEquals("新名字 女 某公司 工程师 本科", server.nickName + " " + server.sex + " " + server.company + " " + server.position + " " + server.edu);
        assertTrue(!server.city.isEmpty() && !server.interest.isEmpty() && !server.goodat.isEmpty());
    }

    private static View proForm(AppDriver app) {
        // The form is looked up among the fragments so that ids such as over_bt resolve inside the
        // verification tab's view.
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof EditProFragment) {
                return f.getView();
            }
        }
        throw new IllegalStateException("no verification form");
    }

    private static void fill(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static void submit(AppDriver app, View form, String toast) {
        form.findViewById(R.id.over_bt).performClick();
        app.settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVerificationWithIdPhotoFileAndServiceWindowsMakesTheUserAnExpert() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿证");
        // The photo is written to the album before the form opens, so the album offers it first.
        SettingActivityTest.picture("idcard.png");
        File qualification = new File(RuntimeEnvironment.getApplication().getCacheDir(), "律师执业证.pdf");
        // A minimal PDF body gives the document picker a file to return.
        try (FileOutputStream out = new FileOutputStream(qualification)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        // The "tab" extra of 1 opens EditDataActivity on the verification tab.
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class).putExtra("tab", 1));
        Activity edit = app.current;
        View form = proForm(app);
        fill(form, R.id.content_et, "十年执业律师");
        fill(form, R.id.company_et, "某律所");
        fill(form, R.id.position_et, "律师");
        fill(form, R.id.card_id_et, "110101199003151234");
        form.findViewById(R.id.edu_ll).performClick();
        pick(app, 3);
        // With the text fields and education filled, the checks go on to the hand-held ID photo,
        // the qualification file, the service time and the fields.
        submit(app, form, "请上传手持身份证照片");
        form.findViewById(R.id.one_iv).performClick();
        app.settle();
        album(app, edit, 1);
        submit(app, form, "请上传资质证明文件");
        form.findViewById(R.id.two_iv).performClick();
        document(app, qualification);
        submit(app, form, "请选择服务时间");
        form.findViewById(R.id.one_time_tv).performClick();
        // Each service window takes two picks, days then hours, producing the expected "周一-周五
        // 09:00-18:00" and "周六-周日 10:00-14:00".
        pick(app, 0, 4);
        pick(app, 18, 17);
        form.findViewById(R.id.two_time_tv).performClick();
        pick(app, 5, 6);
        pick(app, 20, 7);
        submit(app, form, "至少选择一个擅长领域");
        tickField(app, form.findViewById(R.id.recycler_view));
        PublishFoundActivityTest.storageRootNotWritable();
        submit(app, form, "提交审核");
        assertTrue(edit.isFinishing());
        User server = TestServer.server(me);
        // Type "1" marks the user as an expert; SettingActivityTest sees it go back to "0".
        assertEquals("1", server.type);
        assertEquals("周一-周五 09:00-18:00 周六-周日 10:00-14:00 110101199003151234 研究生",
                server.verify.get("uiv_service_one_week") + " " + server.verify.get("uiv_service_one_time") + " "
                        + server.verify.get("uiv_service_two_week") + " " + server.verify.get("uiv_service_two_time") + " "
                        + server.verify.get("uiv_idCard") + " " + server.verify.get("uiv_edu"));
        // The photo was written as a PNG but is stored with a .jpg name, and the qualification
        // file is stored as a URL starting with http.
        assertTrue(server.verify.get("uiv_idCard_pic").endsWith(".jpg"));
        assertTrue(server.verify.get("uiv_qual_pic").startsWith("http"));
    }

    /** 18 characters, digits but the last (a digit or x), born in a year from 1900, month to 12, day to 31; spaces ignored. */
    @Test
    public void theIdNumberRule() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿号");
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class).putExtra("tab", 1));
        View form = proForm(app);
        fill(form, R.id.content_et, "介绍");
        fill(form, R.id.company_et, "公司");
        fill(form, R.id.position_et, "职位");
        // An empty ID number is checked first.
        submit(app, form, "请输入身份证号码");
        // The first three cases fail the format and the next three fail the date (year 1899, month
        // 13, day 32); the valid ones reach the next missing field, education, which proves they
        // passed.
        String[][] cases = {
                {"11010119900315123", "请输入正确的身份证号码"},
                {"1101011990031512345", "请输入正确的身份证号码"},
                {"1101011990031512Y4", "请输入正确的身份证号码"},
                {"110101189903151234", "身份证号码不正确, 请检查"},
                {"110101199013151234", "身份证号码不正确, 请检查"},
                {"110101199003321234", "身份证号码不正确, 请检查"},
                {"11010119900315123x", "请选择学历"},
                {"11010119900315123X", "请选择学历"},
                {"110101 19900315 1234", "请选择学历"},
        };
        for (String[] c : cases) {
            // Consecutive cases expect the same toast, so resetting ensures each assertion sees
            // the toast of this round.
            ShadowToast.reset();
            fill(form, R.id.card_id_et, c[0]);
            submit(app, form, c[1]);
        }
    }
}
