/*
 * Holds chat list rows pairing display data with an EMConversation; data starts as an empty list,
 * so rows can be added without a null check.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class ChatListBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean {
        public String headUrl;
        public String name;
        public String status;
        public Boolean isCollection = false;
        public EMConversation emConversation;

    }


}
