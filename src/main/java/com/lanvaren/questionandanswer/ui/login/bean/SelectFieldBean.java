/*
 * Response holding the list of first-level fields, each with its nested second-level entries. Both
 * levels implement IPickerViewData by returning their name, and both carry isSelect flags. The
 * field adapters read and toggle the second-level flags.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SelectFieldBean  extends BaseModel {
    public List<DataBean> data = new ArrayList<>();

    @Override
    public boolean isNull() {
        // Both a null list and an empty list count as no data.
        return data == null || data.isEmpty();
    }

    public static class DataBean implements IPickerViewData {

        public Boolean isSelect=false;
        /**
         * Flipped by SelectFieldFirstAdapter.setData to open or close the row; false shows the row
         * collapsed.
         */
        public boolean isExpand=false;

        public String fcf_id;
        public String fcf_name;
        public String fcf_pic;
        public String fcf_status;
        public String fcf_creatTime;
        public String fcf_updateTime;
        public int version;
        public String secondList;
        /**
         * Starts as an empty list, so the adapter can bind a row and check its size before any
         * children are fetched.
         */
        public List<DataBeanX> second = new ArrayList<>();

        @Override
        public String getPickerViewText() {
            return fcf_name;
        }

        public static class DataBeanX implements IPickerViewData {

            public Boolean isSelect=false;

            public String fcs_id;
            public String fcs_fcf_id;
            public String fcs_name;
            public String fcs_creatTime;
            public String fcs_status;
            public String fcs_updateTime;
            public int version;

            @Override
            public String getPickerViewText() {
                return fcs_name;
            }
        }
    }
}
