/*
 * Holds a list of duration options from a response, where each entry's picker label is st_time.
 * isNull is true for a null or empty list.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * @usage:时长列表
 */
public class LengthBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }
    public static class DataBean implements IPickerViewData {

        public int st_id;
        public String st_time;
        public String st_createTime;

        @Override
        public String getPickerViewText() {
            // st_time is shown as received, with no formatting.
            return st_time;
        }
    }

}
