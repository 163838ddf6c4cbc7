/*
 * Holds an age-range list response, where each entry supplies ageVue as its label in a picker.
 * isNull treats a missing list and an empty list alike.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * @description:年龄范围列表
 */
public class AgeBean extends BaseModel {


    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean implements IPickerViewData {

        public int ai_id;
        public String ai_age_start;
        public String ai_age_end;
        public String ai_age_createTime;
        public String ageVue;

        @Override
        public String getPickerViewText() {
            // The picker shows ageVue rather than the start and end fields.
            return ageVue;
        }
    }
}
