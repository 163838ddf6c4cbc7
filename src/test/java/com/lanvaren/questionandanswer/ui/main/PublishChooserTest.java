/*
 * Drives a signed-in member with no topic through the publish button. After cancel_tv is tapped in
 * the dialog that publish_rl raises, the latest dialog must carry the expert-only message.
 * Confirming that dialog must open EditDataActivity on the second page of its pager.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.ui.mine.activity.EditDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's publish button: a topic is only for experts, anyone else is asked to apply.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishChooserTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aTopicFromSomeoneWhoIsNoExpertLeadsToTheExpertApplication() throws Exception {
        // cancel_tv is clicked inside the dialog opened by publish_rl. The dialog checked next is
        // whichever one ShadowDialog recorded last.
        AppDriver app = AppDriver.signedIn(TestServer.member("小赵")).click(R.id.publish_rl).inDialog(R.id.cancel_tv);
        assertEquals("只有能手才能发布话题",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        app.inDialog(R.id.confirm_bt).on(EditDataActivity.class);
        // EditDataActivity must open on pager index 1 when it is reached from this dialog.
        assertEquals(1, app.<ViewPager>view(R.id.view_pager).getCurrentItem());
    }
}
