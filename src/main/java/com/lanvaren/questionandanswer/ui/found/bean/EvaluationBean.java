/*
 * Holds display entries with avatar URL, name, time, type, text and a float named start. It does
 * not extend BaseModel, and its list starts empty rather than null.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean {
        public String headUrl;
        public String name;
        public String time;
        public String type;
        public String content;
        public float start;
    }
}
