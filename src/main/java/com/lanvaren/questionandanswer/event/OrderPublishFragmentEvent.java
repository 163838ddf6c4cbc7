/*
 * Event that passes on one WeChat SDK BaseResp, stored as given.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//发布订单支付结果
public class OrderPublishFragmentEvent {
    public BaseResp resp;

    public OrderPublishFragmentEvent(BaseResp resp) {
        this.resp = resp;
    }
}
