package com.lanvaren.questionandanswer.im;

import static org.junit.Assert.assertEquals;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.AcceptEvent;
import com.lanvaren.questionandanswer.event.RefusedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The peer's answer to a service application reaches the open chat as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoHelperTest {
    private final List<Class<?>> events = new ArrayList<>();

    @Subscribe
    public void onAccept(AcceptEvent event) {
        events.add(AcceptEvent.class);
    }

    @Subscribe
    public void onRefused(RefusedEvent event) {
        events.add(RefusedEvent.class);
    }

    private static void answer(String to, String action) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(action));
        message.setTo(to);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        DemoHelper.getInstance().logout(false, null);
    }

    @Test
    public void answersOfThePeerBecomeEvents() {
        EventBus.getDefault().register(this);
        MyApplication.loginIM("dh-solver");
        answer("dh-applicant", "acceptService");
        answer("dh-applicant", "refusedService");
        DemoHelper.getInstance().logout(false, null);

        MyApplication.loginIM("dh-applicant");
        assertEquals(Arrays.asList(AcceptEvent.class, RefusedEvent.class), events);
    }
}
