/*
 * Exercises the topics tab: an expert's row opening their page, a banner that advances only while
 * the tab is shown, the drawer's ten-field limit, and the sex, age and price filters of the
 * screening dialog. expert() creates users through the API with a chosen sex, birth date and topic
 * price. topicsTab() signs in and sorts by time so new experts land on the first page, and rows()
 * and names() read the adapter's data after each settle. The static filter fields on ThinkFragment
 * are reset after each test.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.weight.screeningdialog.PriceFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.SexFragment;
import com.lanvaren.questionandanswer.weight.thinkscreeningdialog.AgeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The topics tab of the main screen: the experts' list, its field drawer and screening dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkFragmentTest {
    private AppDriver app;
    private ThinkFragment think;

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @After
    public void clearFilters() {
        // These filters are static and would otherwise carry into the next test's list.
        ThinkFragment.minAge = ThinkFragment.maxAge = ThinkFragment.minePrice = ThinkFragment.maxPrice = "";
        ThinkFragment.eduBean = ThinkFragment.cityBean = ThinkFragment.sexBean = null;
    }

    /** A user of the nickname, sex and age, verified as an expert with one topic of the price. */
    private static UserBean.DataBean.UserInfoBean expert(String nickName, String sex, int age, String price) throws NetError {
        // A fresh phone number gives a new account, and its user info is then replaced by what
        // saveUserInfo returns.
        UserBean.DataBean.UserInfoBean u = TestServer.login(TestServer.newPhone(), "").data.userInfo;
        // The birth date is age years and one day before today, so the computed age is exactly age
        // on any day. For example, 40 gives today minus 40 years minus 1 day.
        u = TestServer.call(APPApi.getHttpService().saveUserInfo(TestServer.text(u.ui_user_id), TestServer.text("101"), TestServer.text("102"),
                TestServer.text(nickName), TestServer.text(sex), TestServer.text(LocalDate.now().minusYears(age).minusDays(1).toString()), TestServer.text("浙江省"), TestServer.text("杭州市"),
                new HashMap<>())).data.userInfo;
        TestServer.topic(u, price);
        return u;
    }

    private void topicsTab() throws NetError {
        app = AppDriver.signedIn(TestServer.member("小陈")).click(R.id.think_ll);
        // findFirst().get() throws if MainActivity holds no ThinkFragment.
        think = (ThinkFragment) ((MainActivity) app.current).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThinkFragment).findFirst().get();
        // newest first: the experts of the test on the first page, whatever other tests left
        tap(think.getView().findViewById(R.id.time_tv));
    }

    private void tap(View view) {
        // Each click is followed by settle so that adapter data and dialogs show its result before
        // anything is read.
        view.performClick();
        app.settle();
    }

    private List<ThinkBean.DataBean> rows() {
        // This reads the adapter's data, not the visible views, so experts that are off screen
        // still count.
        return ((ThinkAdapter) think.recyclerView.getAdapter()).getData();
    }

    private List<String> names() {
        return rows().stream().map(r -> r.nickName).collect(Collectors.toList());
    }

    @Test
    public void theTabListsExpertsWhoseRowsOpenTheirPageAndItsBannerRestsOnOtherTabs() throws Exception {
        // The last digits of a new phone number make the name unique among accounts left by
        // earlier tests.
        String name = "顾问" + TestServer.newPhone().substring(7);
        UserBean.DataBean.UserInfoBean expert = TestServer.member(name);
        TestServer.topic(expert, "80");
        topicsTab();
        assertTrue(names().contains(name));

        ViewPager banner = (ViewPager) ((ViewGroup) think.banner).getChildAt(0);
        // After five seconds of main-looper time, the banner must be on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        app.click(R.id.found_ll);
        // Five more seconds with the found tab shown must leave the banner on page 1, so it does
        // not advance while the topics tab is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());

        app.click(R.id.think_ll);
        // The row is scrolled to and the looper idled so that a view holder exists for the lookup
        // below.
        think.recyclerView.scrollToPosition(names().indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
        tap(think.recyclerView.findViewHolderForAdapterPosition(names().indexOf(name)).itemView);
        // The opened page receives the expert's user id as its data extra.
        assertEquals(expert.ui_user_id, app.on(MinePageActivity.class).getIntent().getStringExtra("data"));
    }

    /** The chip of the field in the right drawer's group. */
    private View field(int group, int position) {
        // Child 1 of the drawer layout is the drawer that holds the group list; each group holds
        // its own field list.
        RecyclerView groups = app.<DrawerLayout>view(R.id.drawer_layout).getChildAt(1).findViewById(R.id.recycler_view);
        // Scrolling and idling first makes sure the group's holder exists before it is looked up.
        groups.scrollToPosition(group);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fields = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recycler_view);
        return fields.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDrawerPicksAtMostTenFieldsAndTheListKeepsThePickedOnes() throws Exception {
        String name = "导师" + TestServer.newPhone().substring(7);
        UserBean.DataBean.UserInfoBean expert = TestServer.member(name);
        TestServer.topic(expert, "80");
        // A second topic in field 101 gives the expert a row that the field filter below must
        // keep.
        TestServer.call(APPApi.getHttpService().saveUserTopicInfo(expert.ui_user_id, expert.ui_token, "101", "高考志愿怎么填", "一对一分析", "30", "50"));
        topicsTab();
        // Tapping the first stairRv row brings up the drawer that field() reads.
        tap(think.stairRv.findViewHolderForAdapterPosition(0).itemView);

        // Eleven picks, three in each of the first three groups and two in the fourth, are one
        // over the limit of ten and trigger the toast.
        int[][] eleven = {{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {2, 2}, {3, 0}, {3, 1}};
        for (int[] f : eleven) {
            field(f[0], f[1]).performClick();
        }
        assertEquals("最多选择十个领域", ShadowToast.getTextOfLatestToast());
        // After no_bt, only field (0, 0) is picked again, and yes_bt applies that choice.
        app.click(R.id.no_bt);
        field(0, 0).performClick();
        app.click(R.id.yes_bt);
        assertTrue(names().contains(name));
        // Every topic of every listed row must carry field id 101.
        assertTrue(rows().stream().allMatch(r -> r.topicInfo.stream().allMatch(t -> t.ut_fcs_id == 101)));
    }

    /** Opens the screening dialog on its page of that class. */
    private View screening(Class<? extends Fragment> page) {
        // Every call reopens the dialog through select_ll before it looks up the page.
        tap(think.getView().findViewById(R.id.select_ll));
        return page(page);
    }

    private View page(Class<? extends Fragment> page) {
        // Pages are found by class among the dialog's child fragments, and get() throws if that
        // page is absent.
        return think.screeningDialog.getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }

    private void type(View page, String min, String max) {
        ((TextView) page.findViewById(R.id.min_et)).setText(min);
        ((TextView) page.findViewById(R.id.max_et)).setText(max);
        tap(page.findViewById(R.id.sure_bt));
    }

    @Test
    public void theScreeningDialogKeepsExpertsOfTheChosenSex() throws Exception {
        String tag = TestServer.newPhone().substring(7);
        expert("男士" + tag, "男", 40, "30");
        expert("女士" + tag, "女", 40, "30");
        topicsTab();
        View sex = screening(SexFragment.class);
        RecyclerView choices = sex.findViewById(R.id.recycler_view);
        // Position 1 is expected to be the female choice, since only the female expert must
        // remain.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(sex.findViewById(R.id.sure_bt));
        assertTrue(names().contains("女士" + tag));
        assertFalse(names().contains("男士" + tag));
    }

    @Test
    public void anOpenAgeBoundKeepsOneSideReversedAgesAreSwappedAndReversedPricesRefused() throws Exception {
        String tag = TestServer.newPhone().substring(7);
        // Ages 71 and 61 with prices 30 and 60 let one filter keep both experts while the others
        // split them.
        expert("甲" + tag, "男", 71, "30");
        expert("乙" + tag, "男", 61, "60");
        topicsTab();

        // A minimum age of 60 with no maximum keeps both experts, so an empty bound leaves that
        // side open.
        type(screening(AgeFragment.class), "60", "");
        assertTrue(names().containsAll(List.of("甲" + tag, "乙" + tag)));
        assertTrue(rows().stream().allMatch(r -> Integer.parseInt(r.age) >= 60));

        // A minimum of 65 over a maximum of 60 is swapped into the range 60 to 65. The 61-year-old
        // stays, and every row must fall within that range.
        type(screening(AgeFragment.class), "65", "60");
        assertTrue(names().contains("乙" + tag));
        assertTrue(rows().stream().allMatch(r -> Integer.parseInt(r.age) >= 60 && Integer.parseInt(r.age) <= 65));

        // clear_bt resets the age page, and the price page is then filled in the same open dialog
        // without reopening it.
        screening(AgeFragment.class).findViewById(R.id.clear_bt).performClick();
        // A minimum price of 50 keeps the expert priced at 60 and drops the one at 30.
        type(page(PriceFragment.class), "50", "");
        assertTrue(names().contains("乙" + tag));
        assertFalse(names().contains("甲" + tag));

        // Unlike ages, a reversed price range of 70 over 40 is refused with a toast, and the
        // dialog stays open.
        type(screening(PriceFragment.class), "70", "40");
        assertEquals("最大金额小于最小金额", ShadowToast.getTextOfLatestToast());
        assertTrue(think.screeningDialog.getDialog().isShowing());
    }
}
