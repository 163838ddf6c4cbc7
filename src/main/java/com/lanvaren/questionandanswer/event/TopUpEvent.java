/*
 * Event carrying a WeChat SDK BaseResp in a public, mutable field.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//加载充值界面余额
public class TopUpEvent {
    public BaseResp resp;

    public TopUpEvent(BaseResp resp) {
        this.resp = resp;
    }
}
