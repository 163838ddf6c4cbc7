package com.lanvaren.questionandanswer.ui.main.bean;

/**
 * All fields start as empty strings, so reads never see null.
 */
public class CountrySortToken {
//    simpleSpell：中文对应的简拼 wholeSpell：中文对应的全拼
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";
}
