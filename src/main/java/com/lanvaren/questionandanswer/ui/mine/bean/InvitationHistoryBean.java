/*
 * Lists DataBean entries with uil_ ids as ints and uil_count, headUrl and nickName as Strings.
 * isNull is true when the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class InvitationHistoryBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        public int uil_invitation_id;
        public int uil_id;
        public int version;
        public int uil_user_id;
        public String uil_createTime;
        /**
         * uil_count is a String even though the ids around it are ints.
         */
        public String uil_count;
        public String headUrl;
        public String nickName;

    }
}
