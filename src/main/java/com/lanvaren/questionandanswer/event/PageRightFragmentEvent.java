/*
 * Event holding a WeChat SDK BaseResp, set once in its constructor and shared by several refresh
 * cases.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//成功抢单，刷新发布/抢单界面
//继续答题，刷新发布/抢单界面
//发布成功
//收取红包成功，刷新消息界面
//支付成功获取订单号，刷新发布/抢单界面
public class PageRightFragmentEvent {
    public BaseResp resp;

    public PageRightFragmentEvent(BaseResp resp) {
        this.resp = resp;
    }
}
