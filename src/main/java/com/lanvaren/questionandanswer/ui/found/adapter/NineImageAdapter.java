/*
 * Binds a fixed list of image URLs to image views on request. getCount reports how many there are,
 * and onBindImage loads the URL at a position through Glide, using the options given at
 * construction.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The pictures of a NineGridView, loaded by URL with the given Glide options.
 */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions options;
    private final DrawableTransitionOptions transitionOptions;
    /**
     * Held as given, not copied, so later changes to the caller's list show in getCount and
     * onBindImage.
     */
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.options = options;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
    }

    public int getCount() {
        return urls.size();
    }

    /**
     * position must run from 0 to getCount() - 1, or List.get throws.
     */
    public void onBindImage(ImageView imageView, int position) {
        Glide.with(context).load(urls.get(position)).apply(options).transition(transitionOptions).into(imageView);
    }
}
