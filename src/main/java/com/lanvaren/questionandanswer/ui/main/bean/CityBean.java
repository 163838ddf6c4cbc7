package com.lanvaren.questionandanswer.ui.main.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * Both a missing and an empty city list count as null.
 */
public class CityBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean implements IPickerViewData {

        public String ci_id;
        public String ci_city;
        public String ci_createTime;

        public boolean isSelect = false;
        public boolean isLast = false;
        public boolean isOpen = false;

        @Override
        public String getPickerViewText() {
            return ci_city;
        }
    }
}
