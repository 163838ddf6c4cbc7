/*
 * Adapts Glide to the image watcher's loader: each load goes into a CustomTarget whose ready and
 * failed callbacks pass the drawable straight on to the watcher's callback.
 */
package com.lanvaren.questionandanswer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import byc.imagewatcher.ImageWatcher;

/**
 * Loads the full-size pictures of the image watcher with Glide and hands the result back to it.
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // A CustomTarget built without a size loads the picture at its original size.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // Nothing keeps the resource, so there is nothing to release when Glide clears the
            // target.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
