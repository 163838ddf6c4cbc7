/*
 * Draws alphabetical section headers for a contact list in a RecyclerView. getItemOffsets reserves
 * mSectionHeight of space above the first item and above any item whose section differs from the
 * previous one. onDraw paints a header into that gap. onDrawOver paints a header pinned to the top
 * for the first visible item's section, pushing it up as the next section arrives. Positions index
 * directly into mData, so its order must match the adapter's; setData swaps the list that all
 * three methods read.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Header height in pixels, taken from dp_28. It is used both for the reserved offset and for
     * drawing, so the two always agree.
     */
    private int mSectionHeight;
    private Paint mBgPaint;
    private TextPaint mTextPaint;
    private Rect mBounds;
    private int mTextSize;
    private List<AllUserBean.DataBean> mData;
    public SectionItemDecoration(Context context, List<AllUserBean.DataBean> data) {
        this.mData=data;
        new TypedValue();
        mSectionHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_28);
        mTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_15);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#F1F2F4"));
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mBounds = new Rect();
    }
    public void setData( List<AllUserBean.DataBean> data) {
        this.mData=data;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();//获取屏幕展示的titliView的个数
        //循环绘制每一个view的标题
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();//获取view所指向第一条数据的position
            // Positions outside mData get no header, matching getItemOffsets, which reserves no
            // space for them.
            if (mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1) {
                continue;
            }
            //如果是第一条数据 必须绘制title
            if (position == 0) {
                drawSection(c, left, right, view, params, position);
            } else {
              // A non-first item with a null section gets no header, the same rule getItemOffsets
              // follows.
              if(mData.get(position).getSection()!=null) {
                  if (!mData.get(position).getSection()
                          .equals(mData.get(position - 1).getSection())) {
                      drawSection(c, left, right, view, params, position);
                  }
              }
            }
        }
    }

    private void  drawSection(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int position) {
        // The rectangle spans mSectionHeight directly above the view's top margin, which is the
        // gap getItemOffsets opened. The text baseline sits (h/2 - textHeight/2) above the
        // header's bottom: with h 84 and text 30 pixels tall, that is 27 pixels up, which centres
        // the text.
        c.drawRect(left, view.getTop() - params.topMargin - mSectionHeight,
                right, view.getTop() - params.topMargin, mBgPaint);
        mTextPaint.getTextBounds(mData.get(position).getSection(), 0, mData.get(position).getSection().length(), mBounds);
        c.drawText(mData.get(position).getSection(), view.getPaddingLeft(),
                view.getTop() - params.topMargin - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the list to use a LinearLayoutManager or a subclass of it.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();//查看当前列表中第一个显示的item的pos
        if (pos < 0) return;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        String sectionName = mData.get(pos).getSection();//第一个显示的item绘制的类型名
        View child = parent.findViewHolderForLayoutPosition(pos).itemView;//获取一个显示的item的view
        boolean flag = false;

        //这里执行画布移动
        if ((pos + 1) < mData.size()
                && sectionName != null
                && !sectionName.equals(mData.get(pos + 1).getSection())
                && child.getHeight() + child.getTop() < mSectionHeight) {//当前view底部是否小于顶部title的高度
            // save and restore keep the translation from affecting later drawing. flag ensures
            // restore runs only when save ran.
            c.save();
            flag = true;
            //向上移动
            c.translate(0, child.getHeight() + child.getTop() - mSectionHeight);
        }
        //绘制顶部title
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + mSectionHeight, mBgPaint);
        mTextPaint.getTextBounds(sectionName, 0, sectionName.length(), mBounds);
        c.drawText(sectionName, child.getPaddingLeft(),
                parent.getPaddingTop() + mSectionHeight - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);

        if (flag)
            c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used so that offsets follow the order in which views are laid
        // out.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1) {
            return;
        }
        if (position == 0) {//当第一条数据时，顶部偏移量为title的高度
            outRect.set(0, mSectionHeight, 0, 0);
        } else {
            if(mData.get(position).getSection()!=null) {
                if (!mData.get(position).getSection()
                        .equals(mData.get(position - 1).getSection())) {
                    outRect.set(0, mSectionHeight, 0, 0);
                }
            }
        }
    }
}
