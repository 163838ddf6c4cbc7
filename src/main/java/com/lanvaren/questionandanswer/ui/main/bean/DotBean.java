package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

/**
 * Only a missing data object counts as null; all four flags default to false.
 */
public class DotBean extends BaseModel {

    /**
     * data : {"ly":true,"pj":false,"xt":true,"zl":false}
     */

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {
        /**
         * ly : true
         * pj : false
         * xt : true
         * zl : false
         */

        public boolean ly;
        public boolean pj;
        public boolean xt;
        public boolean zl;
    }
}
