/*
 * Generic holder pairing any value with the index letters used to group or sort it.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

public class AZItemEntity<T> {

    /**
     * Neither setter checks its argument, so null passes straight through to the getters.
     */
    private T mValue;
    //拼音缩写 A B C D ...
    private String mSortLetters;

    /**
     * 数据内容
     */
    public T getValue() {
        return mValue;
    }

    public void setValue(T mValue) {
        this.mValue = mValue;
    }

    /**
     * 拼音缩写
     */
    public String getSortLetters() {
        return mSortLetters;
    }

    public void setSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }
}
