/*
 * Response carrying one field's second-level entries, which setData appends to that row; a null or
 * empty list counts as no data.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class SelectFieldTwoBean extends BaseModel {
    public List<SelectFieldBean.DataBean.DataBeanX> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }
}
