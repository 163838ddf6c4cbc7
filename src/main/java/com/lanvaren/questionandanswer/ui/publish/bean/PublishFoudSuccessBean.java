/*
 * Response returned after publishing. It carries the same payment fields as PayBean plus udId and
 * utId, and it does not override isNull.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class PublishFoudSuccessBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String noncestr;
        public String packages;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String appid;
        public String timestamp;
        public String payInfo;
        public String udId;
        public String utId;
    }
}
