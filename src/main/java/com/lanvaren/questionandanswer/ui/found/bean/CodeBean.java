/*
 * Plain holder for a type string and an id string; both start null.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

public class CodeBean {

    public String type;
    public String id;

}
