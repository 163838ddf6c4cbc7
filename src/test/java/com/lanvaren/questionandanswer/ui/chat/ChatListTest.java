/*
 * Signs in through AppDriver, opens the chat tab and finds conversation rows by the text they
 * show. Before the app starts, two peers have each sent one message. tab finds the ChatFragment
 * among the activity's fragments, and its subpages in that fragment's own manager. row searches
 * one of ChatChildFragment's lists, and menu with find taps a row's swipe-menu item by its label.
 * The tests cover the pinned list, pinning and unpinning, a delete refused while a service runs,
 * marking all read, the favourites page and search.
 */
package com.lanvaren.questionandanswer.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.TestIm;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.APPService;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.ChatSearchActivity;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.chat.fragment.ChatChildFragment;
import com.lanvaren.questionandanswer.ui.chat.fragment.ChatChildTwoFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.ChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The chat tab of the main screen: my conversations (pinned ones above), pinning, deleting,
 * marking all read, favourite contacts and searching.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    private APPService api;
    private UserInfoBean me;
    private UserInfoBean ming;
    private UserInfoBean hong;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
        me = TestServer.member("小李");
        ming = TestServer.member("阿明");
        hong = TestServer.member("小红");
        // The two incoming messages give the user two conversations and an unread count of 2.
        TestIm.say(ming.ui_user_id, me.ui_user_id, "明天见");
        TestIm.say(hong.ui_user_id, me.ui_user_id, "收到");
    }

    /** The view of the chat tab's fragment of that class. */
    private static View tab(AppDriver app, Class<? extends Fragment> type) {
        // The activity's manager holds the main pages, while ChatFragment's child manager holds
        // the chat tab's subpages, so both levels are searched.
        for (Fragment page : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (page instanceof ChatFragment) {
                if (type == ChatFragment.class) {
                    return page.getView();
                }
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return child.getView();
                    }
                }
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    /** The row of the list in the chat tab that shows the words. */
    private static View row(AppDriver app, int list, String words) {
        ViewGroup rows = tab(app, ChatChildFragment.class).findViewById(list);
        // Only laid-out children are scanned, so a row that is off screen counts as absent.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.shows(rows.getChildAt(i), words)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the item of the row's swipe menu that is labelled so. */
    private static void menu(AppDriver app, View row, String label) {
        TextView item = find(row, label);
        ((View) item.getParent()).performClick();
        app.settle();
    }

    private static TextView find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the label; the first match is
        // returned, and null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myConversationsShowPinnedOnesAbove() throws Exception {
        // Pinned on the server before sign-in, so this peer appears only in the pinned list.
        TestServer.call(api.saveUserTop(me.ui_user_id, me.ui_token, hong.ui_user_id));
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        assertTrue(row(app, R.id.one_recycler_view, "小红") != null);
        assertTrue(row(app, R.id.recycler_view, "明天见") != null);
        assertTrue(row(app, R.id.recycler_view, "小红") == null);
        ((View) row(app, R.id.recycler_view, "阿明").findViewById(R.id.icon_iv).getParent()).performClick();
        app.settle().on(ChatActivity.class);
        assertEquals(ming.ui_user_id, app.current.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aConversationIsPinnedAndUnpinned() {
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        menu(app, row(app, R.id.recycler_view, "阿明"), "置顶");
        assertTrue(row(app, R.id.one_recycler_view, "阿明") != null);
        menu(app, row(app, R.id.one_recycler_view, "阿明"), "取消置顶");
        assertTrue(row(app, R.id.recycler_view, "阿明") != null);
        assertTrue(row(app, R.id.one_recycler_view, "阿明") == null);
    }

    @Test
    public void aConversationIsDeletedButNotWhileInService() throws Exception {
        ChatBean.DataBean.ServiceInfoBean service = TestServer.bought(me, ming);
        // A started service with this peer is what keeps this conversation from being deleted
        // below.
        TestServer.call(api.startTopic(me.ui_user_id, me.ui_token, service.udId, service.dotId));

        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        menu(app, row(app, R.id.recycler_view, "小红"), "删除");
        assertTrue(row(app, R.id.recycler_view, "小红") == null);
        menu(app, row(app, R.id.recycler_view, "阿明"), "删除");
        // Deleting during the service shows a dialog and leaves the row in place.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(row(app, R.id.recycler_view, "阿明") != null);
    }

    @Test
    public void allConversationsAreMarkedRead() {
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        assertEquals("2", app.<TextView>view(R.id.count_tv).getText().toString());
        app.click(R.id.red_tv);
        // Marking all read hides both the total count and each row's count.
        assertFalse(app.view(R.id.count_tv).isShown());
        assertFalse(row(app, R.id.recycler_view, "阿明").findViewById(R.id.num_tv).isShown());
    }

    @Test
    public void aFavouriteContactIsStarredListedAndUnstarred() {
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        row(app, R.id.recycler_view, "阿明").findViewById(R.id.collection_iv).performClick();
        app.settle();
        // the conversation goes, the favourite stays
        menu(app, row(app, R.id.recycler_view, "阿明"), "删除");
        ViewPager pages = tab(app, ChatFragment.class).findViewById(R.id.view_pager);
        // Page 1 of the chat tab's pager holds the favourite contacts.
        pages.setCurrentItem(1);
        app.settle();
        View favourites = tab(app, ChatChildTwoFragment.class);
        assertTrue(AppDriver.shows(favourites, "阿明"));
        assertFalse(AppDriver.shows(favourites, "小红"));

        ViewGroup list = favourites.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        // Tapping a favourite without a service shows a toast instead of opening a chat.
        assertEquals("您未有和对方进行的服务，无法使用聊天功能", ShadowToast.getTextOfLatestToast());
        // Tapping the star again removes the contact from the favourites.
        list.getChildAt(0).findViewById(R.id.collection_iv).performClick();
        app.settle();
        assertFalse(AppDriver.shows(favourites, "阿明"));
    }

    @Test
    public void conversationsAreSearchedByNameAndByMessage() {
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        app.click(R.id.search_ll).on(ChatSearchActivity.class);
        // Searching for message text lists the matching conversation in the history section, with
        // the user section hidden; searching for a name shows matching users.
        app.text(R.id.search_et, "收到").click(R.id.search_tv);
        assertTrue(AppDriver.shows(app.view(R.id.history_ll), "小红") && !app.view(R.id.user_ll).isShown());
        app.text(R.id.search_et, "阿明").click(R.id.search_tv);
        assertTrue(app.view(R.id.user_ll).isShown());
        app.<ViewGroup>view(R.id.user_rv).getChildAt(0).performClick();
        app.settle().on(ChatActivity.class);
        assertEquals(ming.ui_user_id, app.current.getIntent().getStringExtra("userId"));
    }
}
