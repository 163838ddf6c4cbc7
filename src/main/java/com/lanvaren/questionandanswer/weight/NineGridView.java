/*
 * Shows the pictures of a NineImageAdapter as square ImageView cells. setAdapter rebuilds the
 * children and has the adapter load each one. onMeasure and onLayout then size and place the cells
 * from the width they are given. Cell size is always a third of the usable width less two gaps,
 * even with two columns. Height follows from the row count. A click on a cell goes to the listener
 * with that picture's position.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvaren.questionandanswer.ui.found.adapter.NineImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid of square cells, three to a row (four pictures make two rows of
 * two), with a small gap between cells.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private final int gap;
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4 dp in pixels, so a display density of 3 gives 12 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Makes one cell per picture of the adapter (at most nine) and has the adapter fill them.
     */
    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        imageViews.clear();
        // Pictures past the ninth get no cell: an adapter count of 12 makes 9 cells.
        int count = Math.min(adapter.getCount(), MAX);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener field is read at click time, so it may be set before or after the
            // adapter.
            imageView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, v);
                }
            });
            addView(imageView);
            imageViews.add(imageView);
            adapter.onBindImage(imageView, position);
        }
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * The cells in picture order.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    private int columns() {
        // Exactly four pictures use two columns and form a 2x2 block. Every other count uses
        // three.
        return imageViews.size() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Example: a width of 300 with no padding and a gap of 12 gives (300 - 24) / 3 = 92. A
        // negative result is clamped to 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = imageViews.size();
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (ImageView imageView : imageViews) {
            imageView.measure(spec, spec);
        }
        // Gaps come only between rows: 2 rows of 92 with a gap of 12 measure 196. No pictures give
        // a height of 0 plus padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < imageViews.size(); i++) {
            // Index i goes to column i % columns and row i / columns. With four pictures, index 3
            // lands at column 1, row 1.
            int left = getPaddingLeft() + (i % columns()) * (cell + gap);
            int top = getPaddingTop() + (i / columns()) * (cell + gap);
            imageViews.get(i).layout(left, top, left + cell, top + cell);
        }
    }
}
