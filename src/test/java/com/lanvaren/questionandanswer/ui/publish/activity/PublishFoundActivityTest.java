/*
 * Drives the demand form, PublishFoundActivity, against TestServer. The form is reached either
 * through the main screen's publish button and its dialog, or by starting it with an intent.
 * Fields are filled through AppDriver, and results are checked against the server's copy of the
 * demand, the wallet or the order list, fetched through APPApi. Three helpers carry the shared
 * steps: choosePicture writes a real PNG and walks the album screen so its result reaches the
 * form; pay opens the payment popup, confirms it and waits for the screen to change; refused
 * asserts a toast and that no popup opened.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.AlbumActivity;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import stubserver.Wallet;

/**
 * Publishing a demand from the main screen's publish button: paid from the balance with a picture
 * from the album, saved as a draft and resumed, re-published from an old one, and the checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFoundActivityTest {

    /**
     * Runs before every test, so each test works against a started stub server.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aDemandPaidFromTheBalanceReachesTheServerWithItsPicture() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小李");
        // Credits 500 so the 100 reward can be paid from the balance.
        Wallet.credit(TestServer.server(me), new BigDecimal(500), "测试充值", "test");
        // TestServer.newPhone() is appended so that later lookups by title find this demand.
        String title = "厨房装修" + TestServer.newPhone();

        // In the publish dialog, complaints_tv leads to the demand form; the topic tests take
        // cancel_tv instead.
        AppDriver app = AppDriver.signedIn(me).click(R.id.publish_rl).inDialog(R.id.complaints_tv);
        // The city is never picked in this test, yet the saved demand has 杭州市, so the form
        // supplies a city of its own.
        app.pick(R.id.field_ll).pick(R.id.length_ll);
        app.text(R.id.title_et, title).text(R.id.detail_et, "厨房怎么布局").text(R.id.price_et, "100");
        choosePicture(app);
        // Called after choosing the picture and before paying, so the upload happens while the
        // storage root cannot be written. The demand must still reach the server with a .jpg
        // picture.
        storageRootNotWritable();
        pay(app, R.id.balance_ll);

        // PublishSuccessActivity carries the new demand's id in its "data" extra, and that id is
        // used to fetch the demand back.
        String udId = app.on(PublishSuccessActivity.class).getIntent().getStringExtra("data");
        FoudDetailBean.DataBean.DemandInfoBean demand = TestServer.call(APPApi.getHttpService()
                .getUserDemandById(me.ui_user_id, me.ui_token, udId)).data.demandInfo;
        // The six fields are joined into one string so that a failure shows them all at once; 100
        // is the reward typed into the form.
        assertEquals(title + "|杭州市|101|15|100|0", demand.ud_title + "|" + demand.ud_city + "|" + demand.ud_fcs_id
                + "|" + demand.ud_service_length + "|" + demand.ud_price + "|" + demand.ud_status);
        assertTrue(demand.ud_pic, demand.ud_pic.endsWith(".jpg"));
        // 500 credited minus the 100 reward leaves 400.
        assertEquals("400", TestServer.call(APPApi.getHttpService().getUserWallet(me.ui_user_id, me.ui_token)).data.uw_count);
    }

    @Test
    public void aSavedDraftIsOfferedAndRestored() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小周");
        String title = "考研择校" + TestServer.newPhone();
        AppDriver app = AppDriver.signedIn(me);
        // The main activity is kept so the driver can return to it once the form has closed.
        Activity main = app.current;
        app.click(R.id.publish_rl).inDialog(R.id.complaints_tv).pick(R.id.field_ll);
        app.text(R.id.title_et, title).text(R.id.price_et, "50");
        choosePicture(app);
        // Save-and-leave stores the draft and closes the form.
        app.click(R.id.save_leave_bt);
        assertTrue(app.current.isFinishing());

        // Pointing the driver back at main lets the publish button be clicked again. This time the
        // dialog's confirm_bt accepts the saved draft.
        app.current = main;
        app.click(R.id.publish_rl).inDialog(R.id.complaints_tv).inDialog(R.id.confirm_bt);
        app.on(PublishFoundActivity.class);
        assertEquals(title, text(app, R.id.title_et));
        assertEquals("教育学习升学规划", text(app, R.id.field_tv));
        assertEquals("50", text(app, R.id.price_et));
        // The restored picture list has two items, one more than the single picture chosen.
        assertEquals(2, app.<RecyclerView>view(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aRepublishedDemandLeftUnpaidByAlipayWaitsInTheOrderList() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小吴");
        Wallet.credit(TestServer.server(me), new BigDecimal(100), "测试充值", "test");
        String title = "简历修改" + TestServer.newPhone();
        // The demand is created directly on the stub, and its id is passed as "data" so the form
        // opens to publish it again.
        String udId = TestServer.demand(me, title, "100", "3", "").data.udId;
        // Both permissions are granted before the Alipay path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        AppDriver app = AppDriver.signedIn(me);
        app.start(new Intent(app.current, PublishFoundActivity.class).putExtra("data", udId));
        assertEquals(title, text(app, R.id.title_et));
        // The Alipay payment is not completed, so the failure toast appears and the driver moves
        // to OrderPublishActivity.
        pay(app, R.id.ali_ll);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        app.on(OrderPublishActivity.class);
        // Counts this title's demands with status "-2" in a page of 50 fetched with filter "-3". A
        // count of exactly one means the republished demand is listed once, unpaid.
        int unpaid = 0;
        for (OrderPublishBean.DataBean d : TestServer.call(APPApi.getHttpService()
                .getMyDemandInfoPageList(me.ui_user_id, me.ui_token, 1, "50", "-3")).data) {
            if (title.equals(d.demandInfo.ud_title)) {
                unpaid += "-2".equals(d.demandInfo.ud_status) ? 1 : 0;
            }
        }
        assertEquals(1, unpaid);
    }

    @Test
    public void publishingStopsAtTheFirstMissingOrWrongEntry() throws Exception {
        AppDriver app = AppDriver.signedIn(TestServer.user(0));
        app.start(new Intent(app.current, PublishFoundActivity.class));
        // Each refusal is followed by filling only the entry it named, so this sequence fixes the
        // order of the form's checks and shows they stop at the first failure.
        refused(app, "请选择所属领域");
        app.pick(R.id.field_ll);
        refused(app, "请填写标题");
        app.text(R.id.title_et, "搬家打包");
        refused(app, "请选择所在城市");
        app.pick(R.id.city_ll);
        // The city picker chooses 北京市 here.
        assertEquals("北京市", text(app, R.id.city_tv));
        refused(app, "请填写详细描述");
        app.text(R.id.detail_et, "两居室");
        refused(app, "请选择服务时长");
        app.pick(R.id.length_ll);
        refused(app, "请输入赏金");
        // 12 is not a multiple of 5 and 5005 is too large; both get the same toast, while 5000
        // goes on to the next check.
        app.text(R.id.price_et, "12");
        refused(app, "请输入5的倍数且小于5000");
        app.text(R.id.price_et, "5005");
        refused(app, "请输入5的倍数且小于5000");
        // The first click on check_iv leaves the agreement unchecked; the later click checks it
        // again.
        app.text(R.id.price_et, "5000").click(R.id.check_iv);
        refused(app, "请阅读并同意《使用指南》");
        app.click(R.id.check_iv).click(R.id.publish_bt);
        // With every entry valid, publishing opens the payment popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static void refused(AppDriver app, String toast) {
        app.click(R.id.publish_bt);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // No popup means publishing stopped at the check.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    private static String text(AppDriver app, int id) {
        return app.<TextView>view(id).getText().toString();
    }

    /** The root of external storage is not the app's to write, as on a device from Android 10 on. */
    public static void storageRootNotWritable() throws IOException {
        // A plain file is set as the external storage directory, so creating anything beneath it
        // fails.
        File notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage-root");
        notAFolder.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
    }

    /** Puts a picture in the album, opens it from the first tile, checks the picture and returns. */
    private static void choosePicture(AppDriver app) throws IOException {
        // The 4×4 PNG goes into the app's own pictures folder, and the album opened below finds it
        // there.
        File album = app.current.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(album, "kitchen.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity publish = app.current;
        // Tapping the first tile of the picture list opens the album.
        app.tap(app.<RecyclerView>view(R.id.recycler_view).getChildAt(0));
        // Relies on the album layout's child order: item 0 is clicked in the list at child 1, then
        // the view at child 2 is clicked to finish.
        ViewGroup albumRoot = (ViewGroup) ((ViewGroup) app.current.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) albumRoot.getChildAt(1)).performItemClick(0);
        albumRoot.getChildAt(2).performClick();
        // The album's result code and intent are passed to the publish activity by hand through
        // receiveResult.
        shadowOf(publish).receiveResult(new Intent(publish, AlbumActivity.class), shadowOf(app.current).getResultCode(),
                shadowOf(app.current).getResultIntent());
        // Points the driver back at the form for the caller's next steps.
        app.current = publish;
    }

    /** Publishes, picks the way to pay in the payment window and confirms it. */
    private static void pay(AppDriver app, int way) {
        Activity publish = app.current;
        app.click(R.id.publish_bt);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(way).performClick();
        window.findViewById(R.id.sure_bt).performClick();
        // Settles at most ten times and stops as soon as the driver has moved off the form; if it
        // is still on the form after that, the caller's checks fail.
        for (int i = 0; i < 10 && app.current == publish; i++) {
            app.settle();
        }
    }
}
