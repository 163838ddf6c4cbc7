/*
 * Stand-in for EasyPhotos' album screen (the library is not served). The album is a device: it
 * offers the pictures in one folder, the app's external files dir Pictures/
 * (Android/data/<package>/files/Pictures), newest first. Tapping checks or unchecks a picture, up
 * to the builder's count; the button returns the checked ones under EasyPhotos.RESULT_PHOTOS with
 * RESULT_OK; Back returns RESULT_CANCELED.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlbumActivity extends Activity {
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_SELECTED = "selected";
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> checked = new ArrayList<>();
    private int count;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            for (File f : all) {
                String n = f.getName();
                if (f.isFile() && IMAGES.contains(n.substring(n.lastIndexOf('.') + 1).toLowerCase())) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (String path : getIntent().getStringArrayListExtra(EXTRA_SELECTED)) {
            for (File f : files) {
                if (f.getAbsolutePath().equals(path) && checked.size() < count) {
                    checked.add(path);
                }
            }
        }

        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("No pictures in " + dir);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                File f = files.get(position);
                LinearLayout row = new LinearLayout(AlbumActivity.this);
                ImageView thumb = new ImageView(AlbumActivity.this);
                row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
                CheckBox box = new CheckBox(AlbumActivity.this);
                box.setText(f.getName());
                box.setClickable(false);
                box.setFocusable(false);
                box.setChecked(checked.contains(f.getAbsolutePath()));
                row.addView(box);
                if (AlbumBuilder.engine != null) {
                    AlbumBuilder.engine.loadPhoto(AlbumActivity.this, Uri.fromFile(f), thumb);
                }
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position).getAbsolutePath();
            // Once count pictures are checked, tapping an unchecked one does nothing and shows no
            // message, whereas EasyPhotos shows a hint that the maximum is reached.
            if (!checked.remove(path) && checked.size() < count) {
                checked.add(path);
            }
            update();
        });
        done = new Button(this);
        done.setOnClickListener(v -> finishWithPhotos());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(empty);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
        update();
    }

    private void update() {
        done.setText("OK (" + checked.size() + "/" + count + ")");
        adapter.notifyDataSetChanged();
    }

    private void finishWithPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        // Photos come back in the album's newest-first order, not in the order they were checked,
        // unlike EasyPhotos, which returns them in the order of selection.
        for (File f : files) {
            if (checked.contains(f.getAbsolutePath())) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), o);
                Photo p = new Photo(f.getName(), Uri.fromFile(f), f.getAbsolutePath(), f.lastModified(),
                        o.outWidth, o.outHeight, f.length(), 0, o.outMimeType);
                p.selected = true;
                photos.add(p);
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }
}
