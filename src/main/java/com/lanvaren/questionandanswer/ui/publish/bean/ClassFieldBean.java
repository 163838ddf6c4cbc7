/*
 * Holds a two-level field-category response for pickers: first-level entries show fcf_name, and
 * second-level items hang off secondList. isNull is true for a null or empty top-level list, so a
 * response whose categories all lack second-level items still counts as present.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;

import java.util.List;

public class ClassFieldBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean implements IPickerViewData {

        public int fcf_id;
        public String fcf_name;
        public String fcf_status;
        public String fcf_creatTime;
        public String fcf_updateTime;
        public String fcf_pic;
        public int version;
        /**
         * Second-level items use SelectFieldBean's nested type, so their picker text comes from
         * that class.
         */
        public List<SelectFieldBean.DataBean.DataBeanX> secondList;

        @Override
        public String getPickerViewText() {
            return fcf_name;
        }

        /**
         * Picker entry labelled by fcs_name. Its ids other than fcs_id are held as strings, as
         * parsed.
         */
        public static class SecondListBean implements IPickerViewData {

            public int fcs_id;
            public String fcs_fcf_id;
            public String fcs_name;
            public String fcs_status;
            public String fcs_creatTime;
            public String fcs_updateTime;
            public int version;

            @Override
            public String getPickerViewText() {
                return fcs_name;
            }
        }
    }
}
