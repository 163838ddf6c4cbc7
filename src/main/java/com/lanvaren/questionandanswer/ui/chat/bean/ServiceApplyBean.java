/*
 * Plain holder of string fields for a service application; it extends nothing and has no methods.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

public  class ServiceApplyBean {
    public String accId;
    public String xqId;
    public String jjId;
    public String udId;
    public String content;
    public String type;
    public String user_id;
    public String name;
    public String serviceType;
}
