/*
 * Event wrapping the WeChat SDK BaseResp given to its constructor, without changing it.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//发布订单支付结果
public class OrderPublishDetailEvent {
    public BaseResp resp;

    public OrderPublishDetailEvent(BaseResp resp) {
        this.resp = resp;
    }
}
