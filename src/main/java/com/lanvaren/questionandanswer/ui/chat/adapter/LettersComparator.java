/*
 * Orders contacts by their pinyin string. "#" sorts before every other value and "@" after every
 * other value; all other values compare lexicographically with String.compareTo.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;

import java.util.Comparator;

public class LettersComparator implements Comparator<AllUserBean.DataBean> {
    @Override
    public int compare(AllUserBean.DataBean o1, AllUserBean.DataBean o2) {
        if(o1.pinyin.equals(o2.pinyin)){
            return 0;
        }else if(o1.pinyin.equals("@") || o2.pinyin.equals("#")){
            return 1;
        }else if(o1.pinyin.equals("#") || o2.pinyin.equals("@")){
            return -1;
        } else{
            return o1.pinyin.compareTo(o2.pinyin);
        }
    }
}
