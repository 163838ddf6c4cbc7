/*
 * Drives SearchActivity, opened directly for a member. The keyword path posts two demands whose
 * titles share a unique word. It searches that word, narrows with the screening dialog, and opens
 * the remaining result. The history path records searched words and deletes them one by one and
 * all at once. search fires the keyboard's search action on the box, as the input method would.
 * titles and history read the adapters' data rather than the views, so rows that are not laid out
 * still count.
 */
package com.lanvaren.questionandanswer.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.FoundAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.weight.screeningdialog.DemandFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.ScreeningDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching demands from the feed's search box: keyword, screening and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private void open() throws Exception {
        app = AppDriver.signedIn(TestServer.member("小明"), new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private void search(String words) {
        EditText box = app.view(R.id.search_et);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordNarrowedByAFieldFindsTheDemandThatOpensItsDetail() throws Exception {
        UserBean.DataBean.UserInfoBean poster = TestServer.user(500);
        String word = "钢琴" + TestServer.newPhone();
        // The two demands differ in their field argument, which the screening step below tells
        // apart.
        String udId = TestServer.demand(poster, word + "升学", "101", "杭州市", "男", "50").data.udId;
        TestServer.demand(poster, word + "考研", "102", "杭州市", "男", "50");
        open();

        search(word);
        app.settle();
        // Both titles match the word, and the demand posted later is listed first.
        assertEquals(List.of(word + "考研", word + "升学"), titles());

        app.click(R.id.select_ll);
        // The screening dialog is a fragment of the activity, so its window is reached through the
        // fragment's dialog.
        View dialog = screening().getDialog().getWindow().getDecorView();
        // Chooses a category, then a subcategory within it.
        app.choose(dialog, "教育学习").choose(dialog, "升学规划");
        // Confirms from each DemandFragment page in the dialog, since the sure button belongs to
        // that page.
        for (Fragment page : screening().getChildFragmentManager().getFragments()) {
            if (page instanceof DemandFragment) {
                page.getView().findViewById(R.id.sure_bt).performClick();
            }
        }
        app.settle();
        // Only the demand in the chosen field remains.
        assertEquals(List.of(word + "升学"), titles());

        RecyclerView results = app.view(R.id.results_rv);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle().on(FoundDetailActivity.class);
        assertEquals(udId, app.current.getIntent().getStringExtra("data"));
        assertTrue(app.shows(word + "升学"));
    }

    @Test
    public void searchedWordsJoinTheHistoryNewestFirstAndAreDeletedOneOrAll() throws Exception {
        open();
        search("钢琴");
        search("吉他");
        // Emptying the box shows the history list again.
        app.settle().text(R.id.search_et, "");
        assertTrue(app.view(R.id.history_rv).isShown());
        // The word searched last comes first.
        assertEquals(List.of("吉他", "钢琴"), history());

        RecyclerView words = app.view(R.id.history_rv);
        // A long press on the older word asks for confirmation before deleting it.
        words.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        app.settle().press("确定");
        assertEquals(List.of("吉他"), history());

        // The delete icon removes every word, after confirmation.
        app.click(R.id.delete_iv).press("确定");
        assertEquals(List.of(), history());

        // a word typed after clearing the box is searched by the button, not a close
        app.text(R.id.search_et, "提琴").click(R.id.search_tv);
        assertEquals(List.of("提琴"), history());
    }

    private ScreeningDialog screening() {
        for (Fragment f : ((SearchActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreeningDialog) {
                return (ScreeningDialog) f;
            }
        }
        // Thrown when no screening dialog is showing among the activity's fragments.
        throw new IllegalStateException("no screening dialog");
    }

    private List<String> titles() {
        RecyclerView results = app.view(R.id.results_rv);
        List<String> titles = new ArrayList<>();
        for (FoundBean.DataBean row : ((FoundAdapter) results.getAdapter()).getData()) {
            titles.add(row.demandInfo.ud_title);
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private List<String> history() {
        RecyclerView words = app.view(R.id.history_rv);
        // Copies the adapter's data, so a later change to the list does not alter the returned
        // value.
        return new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) words.getAdapter()).getData());
    }
}
