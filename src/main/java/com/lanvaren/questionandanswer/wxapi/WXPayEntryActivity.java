/*
 * Receives WeChat Pay's reply through the app's API object and routes pay responses by the string
 * in MyApplication.payType, which the paying screen sets before payment starts. Each known value
 * maps to one event class carrying the whole response. An unmatched value posts nothing. Other
 * response types are ignored, and the activity finishes after every callback.
 */
package com.lanvaren.questionandanswer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.OrderBuyThinkDetailEvent;
import com.lanvaren.questionandanswer.event.OrderBuyThinkFragmentEvent;
import com.lanvaren.questionandanswer.event.OrderPublishDetailEvent;
import com.lanvaren.questionandanswer.event.OrderPublishFragmentEvent;
import com.lanvaren.questionandanswer.event.PageRightFragmentEvent;
import com.lanvaren.questionandanswer.event.PublishFoundEvent;
import com.lanvaren.questionandanswer.event.ThinkDetailEvent;
import com.lanvaren.questionandanswer.event.TopUpEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay comes back here. The result goes, as its own event, to the screen that started the
 * payment (MyApplication.payType); that screen reads resp.errCode.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance gets the new reply only here and not through onCreate, so handleIntent
        // runs again.
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are routed; any other type goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A switch on a null String throws NullPointerException, so payType must hold a value
            // whenever a pay response arrives.
            switch (MyApplication.payType) {
                case "publishFound":
                    EventBus.getDefault().post(new PublishFoundEvent(resp));
                    break;
                case "topUp":
                    EventBus.getDefault().post(new TopUpEvent(resp));
                    break;
                case "orderPublishDetail":
                    EventBus.getDefault().post(new OrderPublishDetailEvent(resp));
                    break;
                case "orderPublishFragment":
                    EventBus.getDefault().post(new OrderPublishFragmentEvent(resp));
                    break;
                case "orderBuyThinkFragment":
                    EventBus.getDefault().post(new OrderBuyThinkFragmentEvent(resp));
                    break;
                case "orderBuyThinkDetail":
                    EventBus.getDefault().post(new OrderBuyThinkDetailEvent(resp));
                    break;
                case "thinkDetail":
                    EventBus.getDefault().post(new ThinkDetailEvent(resp));
                    break;
                case "minePageRightFragment":
                    EventBus.getDefault().post(new PageRightFragmentEvent(resp));
                    break;
            }
        }
        // Finishing right away returns the user to the paying screen, which gets the posted event
        // if it is subscribed.
        finish();
    }
}
