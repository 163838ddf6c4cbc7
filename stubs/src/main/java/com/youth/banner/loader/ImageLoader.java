/*
 * Stand-in for Banner 1.4's ImageLoader (the library is not served): the app's subclass puts a
 * page's picture into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
