/*
 * Response model for one chat session: a single data object holding service details, collection,
 * top and selection flags, the profiles of both sides (my and df), and a type string.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class ChatBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        //服务数据
        public ServiceInfoBean serviceInfo;

        public boolean isCol;
        public boolean isTop;
        public boolean isSelect;

        public MyBean my;
        public DfBean df;
        public String type;

        public static class MyBean {

            public String ui_nickName;
            public String ui_headUrl;
            public String ui_user_id;
            public String sf;
        }

        public static class DfBean {

            public String ui_nickName;
            public String ui_headUrl;
            public String ui_user_id;
            public String sf;
            /**
             * Only the other side's profile has this flag; it starts false and MyBean has no
             * counterpart.
             */
            public boolean isHosting = false;
        }

        public static class ServiceInfoBean {

            public String udId;
            public String dotId;
            public String price;
            /**
             * Every service field, price included, is a String, so any arithmetic or comparison
             * needs parsing first.
             */
            public String siType;
            public String servicelength;
            public String status;
            public String now;
            public String after;
            public String title;
        }
    }
}
