/*
 * Event holding the WeChat SDK BaseResp passed in at construction, unchanged.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//购买订单支付结果
public class OrderBuyThinkDetailEvent {
    public BaseResp resp;

    public OrderBuyThinkDetailEvent(BaseResp resp) {
        this.resp = resp;
    }
}
