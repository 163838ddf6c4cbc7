/*
 * Holds one saved draft as a greenDAO entity. PublishFoundBeanDao maps each field to a column in
 * declaration order and rebuilds the object through the setters, so every field needs a getter and
 * setter with these names. Every field except the primitive isAnonymous may be null, and a null id
 * means the draft has not been inserted yet.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Draft of a demand being written (PublishFoundActivity's "save and leave"). Both the texts shown
 * and the values behind the pickers are kept; picList is the chosen photos as a JSON string.
 */
@Entity
public class PublishFoundBean {
    /**
     * Null until the first insert; the DAO then writes the new row id back through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    // the owner's user id: one draft per user
    @Unique
    private String key;
    private String field;
    private String title;
    private String city;
    private String detail;
    /**
     * Stored as one TEXT column; neither the entity nor the DAO parses it.
     */
    private String picList;
    private String period;
    private String length;
    private String lengthStr;
    private String price;
    /**
     * Primitive, so it is always stored as 0 or 1 in a NOT NULL column, and it reads back as false
     * when never set.
     */
    private boolean isAnonymous;
    /**
     * Kept in its own text column next to the boolean; the DAO does not derive one from the other.
     */
    private String ud_isAnonymous;
    private String sex;
    private String edu;
    private String personalCity;
    private String age;
    private String personalDetail;
    private String ud_fcs_id;
    /**
     * Ages and times are plain strings. The entity neither parses them nor checks that a start
     * comes before its end.
     */
    private String startAge;
    private String endAge;
    private String startTime;
    private String endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLengthStr() {
        return lengthStr;
    }

    public void setLengthStr(String lengthStr) {
        this.lengthStr = lengthStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * greenDAO expects "get" plus the capitalised property name, hence getIsAnonymous and not
     * isAnonymous.
     */
    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getUd_isAnonymous() {
        return ud_isAnonymous;
    }

    public void setUd_isAnonymous(String ud_isAnonymous) {
        this.ud_isAnonymous = ud_isAnonymous;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getPersonalCity() {
        return personalCity;
    }

    public void setPersonalCity(String personalCity) {
        this.personalCity = personalCity;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPersonalDetail() {
        return personalDetail;
    }

    public void setPersonalDetail(String personalDetail) {
        this.personalDetail = personalDetail;
    }

    public String getUd_fcs_id() {
        return ud_fcs_id;
    }

    public void setUd_fcs_id(String ud_fcs_id) {
        this.ud_fcs_id = ud_fcs_id;
    }

    public String getStartAge() {
        return startAge;
    }

    public void setStartAge(String startAge) {
        this.startAge = startAge;
    }

    public String getEndAge() {
        return endAge;
    }

    public void setEndAge(String endAge) {
        this.endAge = endAge;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
