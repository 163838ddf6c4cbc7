package com.lanvaren.questionandanswer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.OutputStream;

/**
 * Saves a picture to the gallery.
 */
public class DownloadPictureUtil {

    /**
     * Loads the picture (a web address or a local one) on a worker thread, writes it into the
     * gallery as a JPEG and says by toast whether that worked.
     */
    public static void downloadPicture(Context context, final String url) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean saved = false;
            try {
                Bitmap bitmap = Glide.with(app).asBitmap().load(url).submit().get();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                Uri item = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (item != null) {
                    try (OutputStream out = app.getContentResolver().openOutputStream(item)) {
                        saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showToast(saved ? "保存成功" : "保存失败");
        }).start();
    }
}
