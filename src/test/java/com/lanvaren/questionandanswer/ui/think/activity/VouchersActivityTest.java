/*
 * Robolectric test that VouchersActivity, opened with type "mine", sorts a member's coupons into
 * three tab fragments. The test credits a new member, then spends one of the member's coupons on a
 * demand through TestServer. It then reads the name texts each tab's list shows.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersThreeFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersTwoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.Wallet;

/**
 * My coupons from the mine tab, by state: a coupon that paid a demand moves to the used tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VouchersActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    /** The coupon names the tab's list shows. */
    private static String names(VouchersActivity screen, Class<? extends Fragment> tab) {
        // Walks every fragment held by the activity's support fragment manager and uses the first
        // that is an instance of tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return names(f.getView());
            }
        }
        // Null means no such tab is attached, which is unlike "", a tab that is present but lists
        // no coupon.
        return null;
    }

    /**
     * Depth-first walk. Each name_tv adds its text and a trailing space, so two coupons give "a b
     * ". Any other view that is not a ViewGroup adds "", because the loop condition fails at once.
     */
    private static String names(View view) {
        if (view.getId() == R.id.name_tv) {
            // A name_tv's own children are not searched further.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(names(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aCouponThatPaidADemandIsListedAsUsed() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿券");
        // Credits 100 so the member has money to pay for the demand created below.
        Wallet.credit(TestServer.server(me), new BigDecimal(100), "测试充值", "test");
        // Finds the "新人专享券" coupon the new member already holds in Wallet.coupons by owner id and
        // name; get throws if it is missing.
        Wallet.Coupon coupon = Wallet.coupons.stream()
                .filter(c -> c.userId == Long.parseLong(me.ui_user_id) && c.name.equals("新人专享券")).findFirst().get();
        // The coupon's id is passed as the demand's last argument so that the demand is paid with
        // it.
        TestServer.demand(me, "搬家咨询" + TestServer.newPhone(), "60", "3", String.valueOf(coupon.id));

        VouchersActivity screen = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class)
                .putExtra("type", "mine")).on(VouchersActivity.class);
        // The unspent coupon stays in the first tab, the spent one moves to the second, and the
        // third lists nothing.
        assertEquals("新人立减券 ", names(screen, VouchersFragment.class));
        assertEquals("新人专享券 ", names(screen, VouchersTwoFragment.class));
        assertEquals("", names(screen, VouchersThreeFragment.class));
    }
}
