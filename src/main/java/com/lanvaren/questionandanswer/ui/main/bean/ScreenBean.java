package com.lanvaren.questionandanswer.ui.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * data starts as an empty list, never null; DataBean is a non-static inner class, so it needs an
 * enclosing ScreenBean instance.
 */
public class ScreenBean {
    public List<DataBean> data = new ArrayList<>();

    public class DataBean{
        public String content;
        public Boolean isSelect = false;
    }
}
