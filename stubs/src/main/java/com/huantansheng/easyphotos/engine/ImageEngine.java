/*
 * Stand-in for EasyPhotos' ImageEngine (the library is not served): how the album draws a picture;
 * the app gives its own (Glide).
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
