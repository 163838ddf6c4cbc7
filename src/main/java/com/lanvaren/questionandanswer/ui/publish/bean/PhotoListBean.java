/*
 * Plain holder for a list of photo records, each keeping file details, dimensions, duration and
 * selection state. It has no logic of its own.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoListBean {
    /**
     * Starts as an empty list, never null, so callers can add to it straight away.
     */
    public List<PhotoL> bean = new ArrayList<PhotoL>();

    public static class PhotoL {
        //图片的名称
        public String name;
        //图片的路径
        public String path;
        //图像Uri
        public String uri;
        //文件类型
        public String type;
        // 文件大小
        public long size;
        // 修改时间
        public long time;
        //图像的宽度
        public int width;
        //图像的高度
        public int height;
        //视频的时间长度
        public long duration;
        // 是否用选择选择了
        public boolean selected;
        //原文件
        public boolean selectedOriginal;
        private static final String TAG = "Photo";

    }

}
