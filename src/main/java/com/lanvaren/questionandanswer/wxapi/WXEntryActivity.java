/*
 * Hands the launching intent to the app's WeChat API object, which calls onReq or onResp on this
 * activity. Both callbacks finish it, so the activity stays open only for one callback.
 */
package com.lanvaren.questionandanswer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.WXToenEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat comes back here after a sign-in or a share. A granted sign-in's code is posted as a
 * WXToenEvent to the screen waiting for it (MyApplication.isAtWhere).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the reply being handled when
        // the running instance is reused.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in reply with ERR_OK posts an event. Cancelled or denied sign-ins and share
        // replies just close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXToenEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
