/*
 * Event holding the WeChat SDK BaseResp handed to its constructor.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//订单支付结果
public class ThinkDetailEvent {
    public BaseResp resp;

    public ThinkDetailEvent(BaseResp resp) {
        this.resp = resp;
    }
}
