/*
 * Stand-in for EasyPhotos' album builder (the library is not served): the settings of one album
 * visit. With no camera, the file provider and the original-size menu have nothing to do.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder {
    static ImageEngine engine;
    private final Activity activity;
    private int count = 1;
    private final ArrayList<String> selected = new ArrayList<>();

    AlbumBuilder(Activity activity, ImageEngine engine) {
        this.activity = activity;
        AlbumBuilder.engine = engine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** These pictures start checked. */
    public AlbumBuilder setSelectedPhotos(List<Photo> photos) {
        for (Photo p : photos) {
            selected.add(p.path);
        }
        return this;
    }

    public AlbumBuilder setOriginalMenu(boolean show, boolean original, String size) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_COUNT, count);
        intent.putStringArrayListExtra(AlbumActivity.EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
