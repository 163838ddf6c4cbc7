/*
 * Robolectric tests of the draft stores behind the two publish screens. DbController keeps demand
 * drafts as PublishFoundBean and ThinkController keeps topic drafts as PublishThinkBean, both
 * keyed by a user string. The tests check that insertOrReplace with an existing key overwrites,
 * that different keys stay apart, and that deleting from one store leaves the other alone.
 */
package com.lanvaren.questionandanswer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoundBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishThinkBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Save and leave" on the two publish screens: one draft per user, replaced on each save.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {
    /**
     * Application context given to each getInstance call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a demand draft for the given key with anonymity on, so a restore also shows that the
     * boolean survives.
     */
    private static PublishFoundBean found(String user, String title) {
        PublishFoundBean bean = new PublishFoundBean();
        bean.setKey(user);
        bean.setTitle(title);
        bean.setIsAnonymous(true);
        return bean;
    }

    @Test
    public void demandDraftsArePerUserAndReplaced() {
        DbController drafts = DbController.getInstance(context);
        drafts.insertOrReplace(found("1", "first"));
        drafts.insertOrReplace(found("2", "other user"));
        // Key "1" is saved a second time; the expected title "second" shows it replaced the first
        // draft rather than adding one.
        drafts.insertOrReplace(found("1", "second"));

        // A fresh getInstance call reads back what the earlier instance wrote.
        PublishFoundBean restored = DbController.getInstance(context).searchByWhere("1");
        assertEquals("second", restored.getTitle());
        assertTrue(restored.getIsAnonymous());
        assertEquals("other user", drafts.searchByWhere("2").getTitle());

        // Deleting key "1" removes only that user's draft.
        drafts.delete("1");
        assertNull(drafts.searchByWhere("1"));
        assertEquals("other user", drafts.searchByWhere("2").getTitle());
    }

    @Test
    public void topicDraftsAreKeptApartFromDemandDrafts() {
        PublishThinkBean topic = new PublishThinkBean();
        topic.setKey("1");
        topic.setTitle("topic");
        topic.setLengthStr("30");
        ThinkController.getInstance(context).insertOrReplace(topic);
        // Both stores now hold a draft under the same key "1".
        DbController.getInstance(context).insertOrReplace(found("1", "demand"));

        // Deleting "1" from the demand store must not touch the topic draft read next.
        DbController.getInstance(context).delete("1");
        PublishThinkBean restored = ThinkController.getInstance(context).searchByWhere("1");
        assertEquals("topic", restored.getTitle());
        assertEquals("30", restored.getLengthStr());
        // A key that was never saved gives null.
        assertNull(ThinkController.getInstance(context).searchByWhere("2"));

        ThinkController.getInstance(context).delete("1");
        assertNull(ThinkController.getInstance(context).searchByWhere("1"));
    }
}
