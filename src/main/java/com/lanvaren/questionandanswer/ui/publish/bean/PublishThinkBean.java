/*
 * Holds one topic draft as a greenDAO entity. PublishThinkBeanDao maps each field to one column
 * and reads and writes it only through these getters and setters, so any field added here also
 * needs a matching column and matching bind and read steps in the DAO.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Draft of a topic being written (PublishThinkActivity's "save and leave"). length is the text
 * shown, lengthStr the minutes behind it.
 */
@Entity
public class PublishThinkBean {
    /**
     * Stays null until the row is inserted, and the DAO then writes the generated row id back. A
     * non-null id is what hasKey treats as an already stored draft.
     */
    @Id(autoincrement = true)
    private Long id;
    // the owner's user id: one draft per user
    @Unique
    private String key;
    /**
     * Every value is kept as a string, even the price and the minutes in lengthStr, so callers
     * must parse them. Any field left null is stored as SQL NULL and read back as null.
     */
    private String title;
    private String content;
    private String field;
    private String price;
    private String length;
    private String lengthStr;
    private String ud_fcs_id;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getUd_fcs_id() {
        return ud_fcs_id;
    }

    public void setUd_fcs_id(String ud_fcs_id) {
        this.ud_fcs_id = ud_fcs_id;
    }
}
