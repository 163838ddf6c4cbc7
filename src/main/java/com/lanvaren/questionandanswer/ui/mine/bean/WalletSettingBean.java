/*
 * Holds one DataBean with two nested holders, wechat and ali, each carrying the same ups_ String
 * fields. isNull is true only when data is null, so either holder may still be null.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class WalletSettingBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public WechatBean wechat;
        public AliBean ali;

        public static class WechatBean {

            public String ups_type;
            public String ups_user_id;
            public String version;
            public String ups_name;
            public String ups_number;
            public String ups_phone;
            public String ups_status;
            public String ups_id;
            public String ups_updateTime;

        }

        /**
         * AliBean repeats WechatBean's fields exactly but is a distinct type. Code handling both
         * must treat them separately or copy between them.
         */
        public static class AliBean {

            public String ups_type;
            public String ups_user_id;
            public String version;
            public String ups_name;
            public String ups_number;
            public String ups_phone;
            public String ups_status;
            public String ups_id;
            public String ups_updateTime;

        }
    }
}
