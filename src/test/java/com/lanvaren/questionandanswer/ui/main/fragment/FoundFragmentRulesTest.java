/*
 * Checks how FoundFragment turns the static choice holders of the screening dialog into request
 * filters, and how the price page rejects reversed bounds. Setup signs a member in and finds the
 * FoundFragment among MainActivity's fragments. The first test fills the static beans by hand and
 * posts ScreeningDialogDismissEvent, while the price test drives the real dialog. The choices live
 * in static fields, so the @After method resets them and no test sees another test's picks.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.weight.screeningdialog.PriceFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.ScreeningDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's rules for the screening dialog's choices: how they become the request's filters,
 * and the price tab's check.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentRulesTest {
    private AppDriver app;
    private FoundFragment feed;

    @Before
    public void start() throws Exception {
        TestServer.start();
        app = AppDriver.signedIn(TestServer.member("小明"));
        // If the manager held more than one FoundFragment, the last one in its list would be kept.
        for (Fragment f : ((MainActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                feed = (FoundFragment) f;
            }
        }
    }

    @After
    public void forget() {
        // These static fields outlive the activity, so without this reset the next test would
        // start with these choices.
        FoundFragment.demandBean = null;
        FoundFragment.cityBean = null;
        FoundFragment.sexBean = null;
        FoundFragment.minePrice = "";
        FoundFragment.maxPrice = "";
    }

    @Test
    public void theChoicesBecomeCommaJoinedIdsAndCitiesOneSexAndTheRawPrices() {
        SelectFieldBean fields = new SelectFieldBean();
        // There are two field groups: 101 (picked) and 102 (not) in the first, and 202 (picked) in
        // the second. Only the picked ids from all groups are joined, giving 101,202.
        fields.data.add(first(second("101", true), second("102", false)));
        fields.data.add(first(second("202", true)));
        FoundFragment.demandBean = fields;
        // Picked cities are joined in list order, giving 杭州市,北京市. For sex, two entries are picked,
        // yet only 女, the later one, is expected, so a single value is kept instead of a joined
        // list.
        FoundFragment.cityBean = cities(choice("杭州市", true), choice("上海市", false), choice("北京市", true));
        FoundFragment.sexBean = cities(choice("男", true), choice("女", true), choice("不限", false));
        // Prices pass through as typed, and the maximum that was never set stays the empty string.
        FoundFragment.minePrice = "50";
        // The handler reads MyApplication.type, and with found the posted event is applied to the
        // fields.
        MyApplication.type = "found";
        EventBus.getDefault().post(new ScreeningDialogDismissEvent());
        assertEquals(List.of("101,202", "杭州市,北京市", "女", "50", ""),
                List.of(feed.fcsIds, feed.cityStr, feed.sexStr, feed.minePriceStr, feed.maxPriceStr));

        // With found_search the event must leave fcsIds at 101,202, even though forget() has just
        // cleared the static choices.
        MyApplication.type = "found_search";
        forget();
        EventBus.getDefault().post(new ScreeningDialogDismissEvent());
        assertEquals("101,202", feed.fcsIds);

        MyApplication.type = "found";
        // Back under found, with the demand and sex holders null, one unpicked city and empty
        // prices, all five filters become empty strings.
        FoundFragment.cityBean = cities(choice("杭州市", false));
        EventBus.getDefault().post(new ScreeningDialogDismissEvent());
        assertEquals(List.of("", "", "", "", ""), List.of(feed.fcsIds, feed.cityStr, feed.sexStr, feed.minePriceStr, feed.maxPriceStr));
    }

    @Test
    public void thePriceTabRefusesAMinimumAboveTheMaximum() {
        // select_ll opens the screening dialog that price() then reads from the fragment.
        app.click(R.id.select_ll);
        // A minimum of 200 over a maximum of 100 is refused with a toast. The dialog stays open
        // and no price reaches the fragment.
        assertFalse(price("200", "100"));
        assertEquals("最大金额小于最小金额", ShadowToast.getTextOfLatestToast());
        assertEquals("", feed.minePriceStr);

        // Equal bounds of 100 and 100 pass, so only a strictly greater minimum is refused here.
        assertTrue(price("100", "100"));
        assertEquals(List.of("100", "100"), List.of(feed.minePriceStr, feed.maxPriceStr));

        app.click(R.id.select_ll);
        // An empty minimum with a maximum of 80 passes, and the minimum is kept as the empty
        // string.
        assertTrue(price("", "80"));
        assertEquals(List.of("", "80"), List.of(feed.minePriceStr, feed.maxPriceStr));
    }

    /** Confirms the price tab with the bounds; true when that closed the dialog. */
    private boolean price(String min, String max) {
        // The dialog comes from the fragment's field, so it must already have been opened through
        // select_ll.
        ScreeningDialog dialog = feed.screeningDialog;
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            // Only the PriceFragment page gets the values and the sure_bt click; the other pages
            // are left untouched.
            if (page instanceof PriceFragment) {
                ((TextView) page.getView().findViewById(R.id.min_et)).setText(min);
                ((TextView) page.getView().findViewById(R.id.max_et)).setText(max);
                page.getView().findViewById(R.id.sure_bt).performClick();
            }
        }
        // settle lets the click take effect before the dialog's state is read.
        app.settle();
        // A dialog that was never created and one that is no longer showing both count as closed.
        return dialog.getDialog() == null || !dialog.getDialog().isShowing();
    }

    /**
     * Builds one first-level field group that holds the given second-level entries.
     */
    private static SelectFieldBean.DataBean first(SelectFieldBean.DataBean.DataBeanX... seconds) {
        SelectFieldBean.DataBean bean = new SelectFieldBean.DataBean();
        bean.second.addAll(List.of(seconds));
        return bean;
    }

    private static SelectFieldBean.DataBean.DataBeanX second(String id, boolean selected) {
        SelectFieldBean.DataBean.DataBeanX bean = new SelectFieldBean.DataBean.DataBeanX();
        bean.fcs_id = id;
        bean.isSelect = selected;
        return bean;
    }

    /**
     * Wraps the choices in a mutable ArrayList, used for both the city holder and the sex holder.
     */
    private static CityBean cities(CityBean.DataBean... choices) {
        CityBean bean = new CityBean();
        bean.data = new ArrayList<>(List.of(choices));
        return bean;
    }

    private static CityBean.DataBean choice(String name, boolean selected) {
        CityBean.DataBean bean = new CityBean.DataBean();
        bean.ci_city = name;
        bean.isSelect = selected;
        return bean;
    }
}
