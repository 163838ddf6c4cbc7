/*
 * Event that passes a WeChat SDK BaseResp through its public field.
 */
package com.lanvaren.questionandanswer.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

//支付成功发现加载数据
public class PublishFoundEvent {
    public BaseResp resp;

    public PublishFoundEvent(BaseResp resp) {
        this.resp = resp;
    }
}
