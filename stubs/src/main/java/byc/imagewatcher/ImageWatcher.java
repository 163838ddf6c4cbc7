/*
 * Stand-in for ImageWatcher's ImageWatcher (the library is not served): full-screen pages of
 * pictures loaded through the app's Loader; a tap closes it, a long press goes to the listener.
 */
package byc.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Shows a black full-screen frame holding a ViewPager with one page per URL. Each page first shows
 * the thumbnail at the same index, so thumbs needs at least as many entries as urls. It then asks
 * the Loader for the picture and swaps it in, or on failure shows errorImageRes when nonzero, else
 * the error drawable. A tap runs close. A long press goes to the listener, when set, and is always
 * consumed.
 */
public class ImageWatcher extends FrameLayout {
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView imageView, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView imageView, int position, Uri uri,
                                 float animatedValue, int actionType);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionType);
    }

    final ViewPager pager;

    ImageWatcher(Context context, Loader loader, int errorImageRes, List<Uri> urls, List<Drawable> thumbs,
                 OnPictureLongPressListener longPressListener, Runnable close) {
        super(context);
        setBackgroundColor(0xFF000000);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picture.setImageDrawable(thumbs.get(position));
                Uri uri = urls.get(position);
                loader.load(context, uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        picture.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorImageRes != 0) {
                            picture.setImageResource(errorImageRes);
                        } else {
                            picture.setImageDrawable(errorDrawable);
                        }
                    }
                });
                picture.setOnClickListener(v -> close.run());
                picture.setOnLongClickListener(v -> {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(picture, uri, position);
                    }
                    return true;
                });
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
