/*
 * Stand-in for ImageWatcher's ImageWatcherHelper (the library is not served): opens an
 * ImageWatcher over the activity in a full-screen dialog at the picture that was tapped.
 */
package byc.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int errorImageRes;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher.OnStateChangedListener stateListener;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        errorImageRes = resId;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListener = listener;
        return this;
    }

    /** Shows urls one a page, opening at the one whose thumbnail in imageGroup is clicked. */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int start = 0;
        List<Drawable> thumbs = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            ImageView thumb = imageGroup == null ? null : imageGroup.get(i);
            thumbs.add(thumb == null ? null : thumb.getDrawable());
            if (thumb != null && thumb == clicked) {
                start = i;
            }
        }
        // Opens the pictures at once in a full-screen dialog, with no zoom out of the tapped
        // thumbnail like the one ImageWatcher itself plays.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageWatcher watcher = new ImageWatcher(activity, loader, errorImageRes, urls, thumbs,
                longPressListener, dialog::dismiss);
        watcher.pager.setCurrentItem(start, false);
        dialog.setContentView(watcher);
        dialog.setOnDismissListener(d -> report(watcher, null, watcher.pager.getCurrentItem(), urls,
                ImageWatcher.STATE_EXIT_HIDING, 0f));
        dialog.show();
        // The listener hears only one enter call at value 1 here and one exit call at value 0 on
        // dismiss, with none of the in-between animation values that ImageWatcher reports.
        report(watcher, clicked, start, urls, ImageWatcher.STATE_ENTER_DISPLAYING, 1f);
    }

    private void report(ImageWatcher watcher, ImageView view, int position, List<Uri> urls, int state, float value) {
        if (stateListener != null) {
            Uri uri = urls.get(position);
            stateListener.onStateChangeUpdate(watcher, view, position, uri, value, state);
            stateListener.onStateChanged(watcher, position, uri, state);
        }
    }
}
