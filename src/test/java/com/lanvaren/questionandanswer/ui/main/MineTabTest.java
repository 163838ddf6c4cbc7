/*
 * Checks that the profile tab of a signed-in member shows the nickname, the user id, the wallet
 * balance, a visible pro_tv and a points count of zero. The topic and the credit are created on
 * the server before AppDriver signs in and opens the tab, so the tab's first load already has
 * them.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Wallet;

/**
 * The main screen's fourth tab: my profile summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void start() throws Exception {
        // Runs before each test, so every case talks to a started TestServer.
        TestServer.start();
    }

    @Test
    public void theMineTabShowsAnExpertsProfileCountersAndBalance() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿我");
        TestServer.topic(me, "60");
        // The 88.5 credited here is the amount the balance assertion below looks for.
        Wallet.credit(TestServer.server(me), new BigDecimal("88.5"), "测试充值", "test");
        AppDriver app = AppDriver.signedIn(me).click(R.id.mine_ll);
        assertTrue(app.shows("阿我"));
        assertTrue(app.shows("ID:" + me.ui_user_id));
        assertTrue(app.shows("余额：88.5"));
        // pro_tv must be visible for this member, who owns the topic created above.
        assertEquals(View.VISIBLE, app.view(R.id.pro_tv).getVisibility());
        assertTrue(app.shows("积分：0分"));
    }
}
