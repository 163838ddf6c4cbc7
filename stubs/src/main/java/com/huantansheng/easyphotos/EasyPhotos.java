/*
 * Stand-in for EasyPhotos (the library is not served): opens the album, AlbumActivity, which offers
 * the pictures of one folder on the device (see AlbumActivity).
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Extra of the result Intent: the chosen pictures, an ArrayList of Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /** The album has no camera here; showCamera is ignored. */
    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, ImageEngine engine) {
        return new AlbumBuilder(activity, engine);
    }
}
