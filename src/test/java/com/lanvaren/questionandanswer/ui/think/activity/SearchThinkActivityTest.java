/*
 * Drives SearchThinkActivity against TestServer. Two members whose names share a fresh word each
 * get a topic, priced 20 and 50. The word is searched with the keyboard's search action, and names
 * reads the result order from the ThinkAdapter's data. The money_tv chip then re-sorts the
 * results, and a word typed again is searched with the button.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Topic search as the topics tab's search bar opens it: a word, then the sort chips.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchThinkActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aWordFindsItsExpertsInTheChosenOrder() throws Exception {
        // 律 followed by part of a fresh phone number, so that only the two members made here
        // match.
        String word = "律" + TestServer.newPhone().substring(6);
        TestServer.topic(TestServer.member(word + "甲"), "20");
        TestServer.topic(TestServer.member(word + "乙"), "50");
        AppDriver app = AppDriver.signedIn(TestServer.member("小孙"), new Intent(RuntimeEnvironment.getApplication(), SearchThinkActivity.class));
        EditText search = app.view(R.id.search_et);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // At first the 50 topic's member comes before the 20 one; money_tv puts the 20 topic
        // first.
        assertEquals(List.of(word + "乙", word + "甲"), names(app.settle()));

        assertEquals(List.of(word + "甲", word + "乙"), names(app.click(R.id.money_tv)));

        // a word typed again after clearing the box is searched by the button
        app.text(R.id.search_et, "").text(R.id.search_et, word + "乙").click(R.id.search_tv);
        assertEquals(List.of(word + "乙"), names(app.settle()));
    }

    private static List<String> names(AppDriver app) {
        RecyclerView results = app.view(R.id.results_rv);
        // Maps each result row to its nickName.
        return ((ThinkAdapter) results.getAdapter()).getData().stream().map(r -> r.nickName).collect(Collectors.toList());
    }
}
