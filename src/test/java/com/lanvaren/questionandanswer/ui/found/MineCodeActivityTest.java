/*
 * Tests the QR card screen in two ways. Reached from a demand's detail, it shows the owner's card,
 * and the test decodes the drawn bitmap with ZXing to compare its JSON payload. Opened as the
 * viewer's own card, it lets the scanner read a PNG that the test wrote into the app's external
 * pictures folder, and the scan opens the encoded user's page. Both tests use the owner that start
 * makes.
 */
package com.lanvaren.questionandanswer.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.activity.MineCodeActivity;
import com.lanvaren.questionandanswer.ui.found.activity.SweepCodeActivity;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.bertsir.zbar.utils.QRUtils;

/**
 * A user's QR card, and scanning one from a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCodeActivityTest {
    private AppDriver app;
    private UserBean.DataBean.UserInfoBean owner;

    @Before
    public void start() throws Exception {
        TestServer.start();
        owner = TestServer.user(50);
    }

    @Test
    public void theOwnersCardFromADemandCarriesHisIdInItsCode() throws Exception {
        String udId = TestServer.demand(owner, "写简历" + TestServer.newPhone(), "50", "3", "").data.udId;
        app = AppDriver.signedIn(TestServer.member("小明"),
                new Intent(RuntimeEnvironment.getApplication(), FoundDetailActivity.class).putExtra("data", udId));
        // The card button on a demand opens the demand owner's card, not the viewer's.
        app.click(R.id.code_ll).on(MineCodeActivity.class);
        // The image can appear only after background work finishes, so this settles up to ten
        // times while none is set. If none ever appears, the cast below fails.
        for (int i = 0; i < 10 && ((ImageView) app.view(R.id.code_iv)).getDrawable() == null; i++) {
            app.settle();
        }

        assertTrue(app.shows("ta的二维码"));
        assertTrue(app.shows("ID:" + owner.ui_user_id));
        Bitmap code = ((BitmapDrawable) ((ImageView) app.view(R.id.code_iv)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with the stride equal to the width, into the
        // form RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // decode throws if no code is found in the image. The payload is a small JSON object of
        // type userInfo carrying the owner's id.
        assertEquals("{\"type\":\"userInfo\",\"id\":\"" + owner.ui_user_id + "\"}", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void aCardScannedFromAPictureOpensThatUsersPage() throws Exception {
        // The picker lists files from the app's external pictures folder, so the card is written
        // there.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "card.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            QRUtils.getInstance().createQRCode("{\"type\":\"userInfo\",\"id\":\"" + owner.ui_user_id + "\"}")
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        // The "data" extra is the viewer's own id, which makes this his own card.
        app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), MineCodeActivity.class).putExtra("data", me.ui_user_id));
        assertTrue(app.shows("我的二维码"));

        app.click(R.id.sweep_bt).on(SweepCodeActivity.class);
        Activity scanner = app.current;
        app.click(R.id.album_bt);
        // Picks the file, then confirms the selection of one picture out of one.
        app.choose(app.current.getWindow().getDecorView(), "card.png").choose(app.current.getWindow().getDecorView(), "OK (1/1)");
        // After reading the picture, the scanner leads to the encoded user's page, with his id in
        // "data".
        app.backTo(scanner).on(MinePageActivity.class);
        assertEquals(owner.ui_user_id, app.current.getIntent().getStringExtra("data"));
    }
}
