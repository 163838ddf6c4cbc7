package com.lanvaren.questionandanswer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking photos through PictureSelector, and the bytes of a picture.
 */
public class TackImgUtil {

    /**
     * Opens the album (with a camera cell) for up to maxCount pictures, those already chosen
     * ticked. With crop the picture is cut to the aspect ratio width:height. The result comes
     * back to the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public static void tackPhoto(ArrayList<String> selected, int maxCount, Activity activity, int width, int height, boolean crop) {
        List<LocalMedia> chosen = new ArrayList<>();
        for (String path : selected) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            chosen.add(media);
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideImageEngine())
                .maxSelectNum(maxCount)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .isEnableCrop(crop)
                .withAspectRatio(width, height)
                .selectionData(chosen)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Shows the picture at index in the view and returns its file: the cropped one, else the
     * compressed one, else the original.
     */
    public static String setImg(List<LocalMedia> list, int index, ImageView view, Context context) {
        LocalMedia media = list.get(index);
        String path;
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            path = media.getCutPath();
        } else if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
        } else if (!TextUtils.isEmpty(media.getRealPath())) {
            path = media.getRealPath();
        } else {
            path = media.getPath();
        }
        Glide.with(context).load(path).into(view);
        return path;
    }

    /**
     * The picture as PNG bytes (share thumbnails).
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * How PictureSelector's album draws its pictures.
     */
    private static class GlideImageEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    }
}
