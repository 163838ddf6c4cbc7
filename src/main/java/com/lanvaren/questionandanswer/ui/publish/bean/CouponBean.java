/*
 * Holds the user's coupon list from a response, plus two local UI flags per coupon. isNull is true
 * when the list is missing or empty.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class CouponBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public String ci_full;
        public String ci_createTime;
        public int version;
        public String uc_id;
        public int uc_user_id;
        public String uc_term;
        public String uc_name;
        public String uc_status;
        public String uc_price;
        /**
         * Boxed flags start at false rather than null, so a freshly built coupon reads as
         * unselected and collapsed.
         */
        public Boolean isSelect = false;
        public Boolean isOpen = false;
        public  String termTime;
    }
}
