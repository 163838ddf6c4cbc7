/*
 * Carries the payment parameters returned by the server in data. It does not override isNull, so
 * whatever BaseModel does by default applies.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class PayBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String payInfo;
        public String packages;
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
