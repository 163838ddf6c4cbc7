/*
 * Exercises the demand feed, the first tab of MainActivity, against the test server. Each test
 * seeds demands, signs a user in through AppDriver and drives the feed's views directly. It checks
 * the adapter's data, toasts, the server's records and the pages the app opens. The helpers work
 * down from app.current: found() takes the FoundFragment from the activity's fragments, and rows()
 * and item() read its RecyclerView. screening() and page() reach the ScreeningDialog and its page
 * fragments through the child fragment managers. The screening choices live in static fields of
 * FoundFragment, so they are reset after every test.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.activity.ADActivity;
import com.lanvaren.questionandanswer.ui.found.activity.ChouJiangActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.FoundAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.BannerBean;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.DemandFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.LocationFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.PriceFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.ScreeningDialog;
import com.lanvaren.questionandanswer.weight.screeningdialog.SexFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.Catalogues;

/**
 * The demand feed, MainActivity's first tab, and what its rows do.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundFeedTest {
    /**
     * Set by each test; every helper reads app.current, so it must point at MainActivity whenever
     * a helper touches the feed.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetTheScreening() {
        // These fields are static, so they outlive the activity and the test. Without this reset,
        // a filter chosen in one test would still narrow the feed in the next.
        FoundFragment.demandBean = null;
        FoundFragment.cityBean = null;
        FoundFragment.sexBean = null;
        FoundFragment.minePrice = "";
        FoundFragment.maxPrice = "";
    }

    @Test
    public void theFeedSortsRefreshesAndLoadsTheNextPage() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(6000);
        String tag = TestServer.newPhone();
        // Eleven demands priced 5, 10, … 55, titled -1 to -11, so the last posted is also the
        // dearest.
        for (int i = 1; i <= 11; i++) {
            TestServer.demand(poster, "家教" + tag + "-" + i, String.valueOf(5 * i), "3", "");
        }
        app = AppDriver.signedIn(TestServer.member("小明"));
        app.on(MainActivity.class);
        // The top row of the default order must be -11, the last posted and most expensive of the
        // eleven.
        assertEquals("家教" + tag + "-11", rows().get(0).demandInfo.ud_title);

        RecyclerView list = feed().findViewById(R.id.recycler_view);
        // Scrolling to the last loaded item is expected to fetch the next page; after settling,
        // the oldest demand, -1, must be in the adapter's data.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertTrue(titles().contains("家教" + tag + "-1"));

        app.click(R.id.money_tv);
        // Tapping money_tv sorts by price. Each demand row must cost no more than the one before
        // it, for example 55 then 50. Starting from Double.MAX_VALUE lets the first row pass, and
        // rows without demandInfo (adverts) are skipped.
        double last = Double.MAX_VALUE;
        for (FoundBean.DataBean row : rows()) {
            if (row.demandInfo != null) {
                assertTrue(Double.parseDouble(row.demandInfo.ud_price) <= last);
                last = Double.parseDouble(row.demandInfo.ud_price);
            }
        }

        // This demand is posted after the feed has loaded, so it can only appear through the
        // refresh below.
        TestServer.demand(poster, "新的" + tag, "5000", "3", "");
        // the pull that SwipeRefreshLayout turns into a refresh
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it must be made accessible before the
        // listener can be read and called.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed().findViewById(R.id.swipe_refresh))).onRefresh();
        app.settle();
        assertTrue(titles().contains("新的" + tag));
    }

    @Test
    public void theScreeningDialogFiltersTheFeedByFieldCitySexAndPrice() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(5000);
        String tag = TestServer.newPhone();
        // The first demand matches every filter; each of the others differs from it in exactly one
        // value: field, city, sex or price. Only 都对 should survive all four filters.
        TestServer.demand(poster, "都对" + tag, "101", "杭州市", "男", "100");
        TestServer.demand(poster, "领域不对" + tag, "102", "杭州市", "男", "100");
        TestServer.demand(poster, "城市不对" + tag, "101", "上海市", "男", "100");
        TestServer.demand(poster, "性别不对" + tag, "101", "杭州市", "女", "100");
        TestServer.demand(poster, "金额不对" + tag, "101", "杭州市", "男", "300");
        // Location and Wi-Fi-state permissions are granted before sign-in, so they are already
        // held when the city page is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        app = AppDriver.signedIn(TestServer.member("小明"));

        // The dialog is opened again for each filter, and each page confirms with its own sure_bt;
        // the feed must end up narrowed by all four choices together.
        app.click(R.id.select_ll);
        app.choose(dialog(), "教育学习").choose(dialog(), "升学规划");
        confirm(DemandFragment.class);

        app.click(R.id.select_ll);
        pickHangzhou();
        confirm(LocationFragment.class);

        app.click(R.id.select_ll);
        app.choose(page(SexFragment.class).getView(), "男");
        confirm(SexFragment.class);

        app.click(R.id.select_ll);
        View price = page(PriceFragment.class).getView();
        ((TextView) price.findViewById(R.id.min_et)).setText("50");
        ((TextView) price.findViewById(R.id.max_et)).setText("150");
        confirm(PriceFragment.class);

        List<String> shown = new ArrayList<>();
        for (String title : titles()) {
            // Only titles carrying this test's tag count, so demands from other tests on the
            // server cannot affect the result.
            if (title.endsWith(tag)) {
                shown.add(title);
            }
        }
        assertEquals(List.of("都对" + tag), shown);
    }

    @Test
    public void theCityPageOfAScreeningTheSystemRestoredStillOpensThePicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        app = AppDriver.signedIn(TestServer.member("小明"));
        app.click(R.id.select_ll);
        // Recreating the activity while the dialog is open stands for the system restoring it. The
        // restored dialog's city page must still open the picker, and the pick must still reach
        // the static cityBean.
        app.recreate();

        pickHangzhou();
        assertTrue(screening().getDialog().isShowing());
        assertEquals("杭州市", FoundFragment.cityBean.data.get(0).ci_city);
    }

    @Test
    public void bannersAndTheFeedsAdvertOpenTheirPagesAndTheLuckyDraw() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        // The banner list is fetched from the server directly, so banner() can find the position
        // of each target type.
        List<BannerBean.DataBean> banners = TestServer.call(APPApi.getHttpService().getBannerList(me.ui_user_id, me.ui_token, "0")).data;
        app = AppDriver.signedIn(me);
        Activity main = app.current;
        // The counter is read before any banner is opened; opening the type 2 banner must raise it
        // by exactly one.
        int views = Catalogues.views;

        banner(banners, "2");
        app.on(ADActivity.class);
        assertEquals("能手入驻计划：认证即享流量扶持", page(loaded()));
        assertEquals(views + 1, Catalogues.views);

        // Each opened page replaced app.current, so it is pointed back at MainActivity before the
        // helpers look at the feed again.
        app.current = main;
        banner(banners, "3");
        app.on(ChouJiangActivity.class);
        // The lucky draw address is BASE_URL plus the turntable path and the user's id.
        assertEquals(APPApi.BASE_URL + "vue/zjtAdmin/#/turnTable/?id=" + me.ui_user_id, loaded());
        assertEquals("幸运大转盘：每天一次抽奖机会", page(loaded()));

        app.current = main;
        // The advert's position is taken once and used both to open it and, further down, to find
        // its delete icon.
        int ad = advert();
        item(ad).performClick();
        app.settle().on(ADActivity.class);
        assertEquals("新人专享：首单答谢金立减5元", page(loaded()));

        app.current = main;
        item(ad).findViewById(R.id.delete_iv).performClick();
        app.settle();
        // After the delete icon is tapped, no row with a non-"0" type is left, so advert() reports
        // -1.
        assertEquals(-1, advert());
    }

    @Test
    public void aLikeOnARowCountsAndASecondOneTakesItBack() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(500);
        String title = "点赞" + TestServer.newPhone();
        // udId is kept so the server's own record of the like can be queried directly.
        String udId = TestServer.demand(poster, title, "50", "3", "").data.udId;
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        app = AppDriver.signedIn(me);

        item(row(title)).findViewById(R.id.help_ll).performClick();
        app.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) item(row(title)).findViewById(R.id.help_tv)).getText().toString());
        // The server must also report the demand as liked for this user; the second tap then takes
        // the like back and the count returns to 0.
        assertTrue(TestServer.call(APPApi.getHttpService().getUserDemandById(me.ui_user_id, me.ui_token, udId)).data.isDz);

        item(row(title)).findViewById(R.id.help_ll).performClick();
        app.settle();
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) item(row(title)).findViewById(R.id.help_tv)).getText().toString());
    }

    @Test
    public void aBidOnAnothersDemandIsPlacedAndWithdrawnButNotOnOnesOwn() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(500);
        String title = "投标" + TestServer.newPhone();
        String udId = TestServer.demand(poster, title, "50", "3", "").data.udId;
        // The bidder also owns a demand, mine, so one account can show both a successful bid and a
        // refused one.
        UserBean.DataBean.UserInfoBean me = TestServer.user(500);
        String mine = "我的" + TestServer.newPhone();
        TestServer.demand(me, mine, "50", "3", "");
        app = AppDriver.signedIn(me);

        item(row(title)).findViewById(R.id.bid_bt).performClick();
        app.settle();
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消投标", ((TextView) item(row(title)).findViewById(R.id.bid_bt)).getText().toString());
        // The server's record shows the bid. A second tap withdraws it, and the button reads 投标
        // again.
        assertTrue(TestServer.call(APPApi.getHttpService().getUserDemandById(me.ui_user_id, me.ui_token, udId)).data.isTb);

        item(row(title)).findViewById(R.id.bid_bt).performClick();
        app.settle();
        assertEquals("取消投标成功", ShadowToast.getTextOfLatestToast());
        assertEquals("投标", ((TextView) item(row(title)).findViewById(R.id.bid_bt)).getText().toString());

        // Bidding on one's own demand is refused with a toast.
        item(row(mine)).findViewById(R.id.bid_bt).performClick();
        app.settle();
        assertEquals("不能投标自己的需求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentFromTheFeedIsSentThroughTheMainScreensBar() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(500);
        String title = "评论" + TestServer.newPhone();
        String udId = TestServer.demand(poster, title, "50", "3", "").data.udId;
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        app = AppDriver.signedIn(me);

        item(row(title)).findViewById(R.id.comment_ll).performClick();
        app.settle();
        // The comment tap does not open an editor in the row; it shows the edit bar owned by
        // MainActivity, which sends the comment.
        EditText bar = ((MainActivity) app.current).getEt();
        assertTrue(bar.isShown());
        // Sending with the bar empty only raises the 请输入回复内容 toast; the text is set and sent
        // afterwards.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        bar.setText("我做过类似的，可以聊聊");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) item(row(title)).findViewById(R.id.comment_tv)).getText().toString());
        // The server's first comment on the demand must carry the sent text.
        assertEquals("我做过类似的，可以聊聊", TestServer.call(APPApi.getHttpService().getUserDemandById(me.ui_user_id, me.ui_token, udId))
                .data.demandInfo.lyList.get(0).dm_content);
    }

    @Test
    public void sharingARowHandsWeChatTheInvitationPage() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(500);
        String title = "分享" + TestServer.newPhone();
        TestServer.demand(poster, title, "50", "3", "");
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        app = AppDriver.signedIn(me);
        List<BaseReq> sent = new ArrayList<>();
        // After sign-in, MyApplication.api is replaced by a dynamic proxy that records every
        // sendReq argument. Methods returning boolean answer true and all others return null, so
        // no request reaches WeChat.
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });

        item(row(title)).findViewById(R.id.share_iv).performClick();
        app.settle();
        // The share icon opens a dialog; its WeChat option is what sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_ll).performClick();
        app.settle();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession sends to a chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The shared page is the invitation QR code page for this user's invite code.
        assertEquals(APPApi.BASE_URL + "vue/admin/#/qrcode/?code=" + me.ui_inviteCode, url);
        assertEquals("邀请好友注册，双方各得优惠券", page(url));
    }

    /**
     * Requires app.current to be a MainActivity; the cast fails otherwise, and if no FoundFragment
     * is attached the method throws.
     */
    private Fragment found() {
        for (Fragment f : ((MainActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                return f;
            }
        }
        throw new IllegalStateException("no feed");
    }

    private View feed() {
        return found().getView();
    }

    /**
     * The screening dialog is a child fragment of the feed, not of the activity.
     */
    private ScreeningDialog screening() {
        for (Fragment f : found().getChildFragmentManager().getFragments()) {
            if (f instanceof ScreeningDialog) {
                return (ScreeningDialog) f;
            }
        }
        throw new IllegalStateException("no screening dialog");
    }

    private View dialog() {
        // The decor view of the dialog's window covers every view in the dialog, so choose can
        // search all of them by text.
        return screening().getDialog().getWindow().getDecorView();
    }

    private Fragment page(Class<? extends Fragment> type) {
        // The filter pages are children of the screening dialog's own fragment manager.
        for (Fragment f : screening().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new IllegalStateException("no page " + type.getSimpleName());
    }

    private void confirm(Class<? extends Fragment> type) {
        page(type).getView().findViewById(R.id.sure_bt).performClick();
        // Settling lets the filtered feed reload before the next step reads it.
        app.settle();
    }

    /** Taps the screening's city row and picks 浙江省 杭州市 in the picker that opens. */
    private void pickHangzhou() {
        page(LocationFragment.class).getView().findViewById(R.id.locaion_ll).performClick();
        app.settle();
        // The picker is taken as the latest dialog shown, so it must be read right after the city
        // row's tap.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        app.choose(picker, "OK");
    }

    /** Taps the item of a list in the view, scrolled to or not. */
    private void pick(View view, String item) {
        // A ListView item matches when its toString equals the text. A fresh row view from the
        // adapter is passed to performItemClick, so items that are not laid out can still be
        // picked.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    app.settle();
                    return;
                }
            }
        }
        // Otherwise the search recurses into every child; a ListView that matched returns early,
        // but sibling branches are still searched, and nothing happens if the text is absent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pick(((ViewGroup) view).getChildAt(i), item);
        }
    }

    /** The adapter position of the demand row with the title. */
    private int row(String title) {
        List<FoundBean.DataBean> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            // Rows without demandInfo, such as the advert, are skipped; the method throws if no
            // demand has the title.
            if (rows.get(i).demandInfo != null && title.equals(rows.get(i).demandInfo.ud_title)) {
                return i;
            }
        }
        throw new IllegalStateException("no row " + title);
    }

    /** The adapter position of the advert row, or -1. */
    private int advert() {
        List<FoundBean.DataBean> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            // A type of "0" marks a demand row; the first row of any other type is taken as the
            // advert.
            if (!rows.get(i).type.equals("0")) {
                return i;
            }
        }
        return -1;
    }

    /** The shown row of the feed at the position. */
    private View item(int position) {
        RecyclerView list = feed().findViewById(R.id.recycler_view);
        // Scrolling and settling first make sure the position has a bound view holder before it is
        // looked up.
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the banner picture of the first banner that leads to the target ("0".."3"). */
    private void banner(List<BannerBean.DataBean> banners, String target) {
        int position = 0;
        // Positions in the fetched list are taken as the banner's page positions; the first banner
        // whose bi_type_tz equals the target is used.
        while (!banners.get(position).bi_type_tz.equals(target)) {
            position++;
        }
        // The ViewPager is the banner view's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) feed().findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        app.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager may also hold neighbouring pages as children; the page whose left edge
            // equals the scroll offset is the one on screen, and only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        app.settle();
    }

    /** The address the current screen's web view loaded. */
    private String loaded() {
        View web = app.current.findViewById(R.id.mWeb_view);
        // Robolectric's WebView shadow records the URL most recently passed to the web view.
        return shadowOf((WebView) web).getLastLoadedUrl();
    }

    /** The text of the web page at the address, as the server serves it. */
    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Returns the text between the first <h2> and </h2>; the +4 skips the four characters
            // of the opening tag.
            return html.substring(html.indexOf("<h2>") + 4, html.indexOf("</h2>"));
        }
    }

    private List<FoundBean.DataBean> rows() {
        RecyclerView list = feed().findViewById(R.id.recycler_view);
        // Returns the adapter's own data list, so it reflects sorting, paging and removals as soon
        // as the adapter has them.
        return ((FoundAdapter) list.getAdapter()).getData();
    }

    /**
     * Collects demand titles only; advert rows have no demandInfo and are left out.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (FoundBean.DataBean row : rows()) {
            if (row.demandInfo != null) {
                titles.add(row.demandInfo.ud_title);
            }
        }
        return titles;
    }
}
