/*
 * Asks for the read-video permission that fits the Android version and, once granted, queries the
 * MediaStore for all videos, newest modified first. The query fills two parallel lists, content
 * URIs and durations in seconds, and the grid shows thumbnails from the first. A tap returns the
 * URI and duration at that position with RESULT_OK. If the permission is denied, only a toast is
 * shown and the grid stays empty.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a video on the device to send, newest first. The chosen one comes back as "uri" with its
 * length in seconds as "dur".
 */
public class ImageGridActivity extends BaseActivity {
    /**
     * Parallel to seconds: index i of both lists describes the same video.
     */
    private final List<Uri> videos = new ArrayList<>();
    /**
     * Whole seconds, cut down from the store's milliseconds.
     */
    private final List<Integer> seconds = new ArrayList<>();
    private GridView gridView;

    /**
     * Reads videos directly, so it must be told of changes through notifyDataSetChanged.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Uri getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                // The column width is 0 before the grid has been laid out, so WRAP_CONTENT is used
                // then. Otherwise each cell is as tall as its column is wide, making square tiles.
                int side = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
                view = new ImageView(parent.getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The background shows while Glide is still loading the thumbnail.
                view.setBackgroundResource(R.color.em_call_video);
            }
            // Glide loads a frame of the video from its content URI into the recycled view,
            // replacing whatever that view showed before.
            Glide.with(view).load(getItem(position)).into(view);
            return view;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_image_grid;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("选择视频");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The grid is set up in initData because initView's permission callback and addListener
        // both use it.
        gridView = findViewById(R.id.grid_view);
        gridView.setEmptyView(findViewById(R.id.empty_tv));
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Android 13 (TIRAMISU) and later use the media-specific READ_MEDIA_VIDEO. Earlier
        // versions fall back to READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Added to the disposables so the subscription can be released with the activity.
        compositeDisposable.add(getRxPermissions().request(permission).subscribe(granted -> {
            if (granted) {
                loadVideos();
            } else {
                ToastUtils.showToast("需要读取视频的权限");
            }
        }));
    }

    @Override
    protected void addListener() {
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Returns the URI as a string together with the whole-second duration at the same
            // index.
            setResult(RESULT_OK, new Intent()
                    .putExtra("uri", videos.get(position).toString())
                    .putExtra("dur", seconds.get(position)));
            finish();
        });
    }

    private void loadVideos() {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor. It also handles a null cursor, which a failed
        // query can return.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // Columns are read by position in the projection: 0 is _ID and 1 is DURATION.
            while (cursor != null && cursor.moveToNext()) {
                videos.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                // Integer division drops the fraction, so 90500 ms becomes 90 seconds.
                seconds.add((int) (cursor.getLong(1) / 1000));
            }
        }
        // Called after the loop, so the grid redraws once with every video loaded.
        adapter.notifyDataSetChanged();
    }
}
