/*
 * Reserves a band above each list item in getItemOffsets and paints a filled rectangle into that
 * band in onDraw, so each divider sits directly above its child. The first adapter position gets
 * mFirstTop instead of a divider band and is painted only when mDrawFirst is set. The last
 * position also gets mBottomOffset below it.
 */
package com.lantavo.en.latam.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个Section之间有分割线的装饰类
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;

    private int mColor = 0;

    private int mDividerHeight;

    private boolean mDrawFirst;

    private boolean mSkipLast;

    private int mFirstTop;

    private int mBottomOffset;

    private boolean mSkipSecond;

    /**
     * @param height 头部分割线高度
     * @param color  分割线颜色
     */
    public SectionDividerDecoration(int height, @ColorInt int color) {
        // The chained constructor creates mPaint with mColor (0, fully transparent), so the
        // requested color has to be applied afterwards.
        this(0, height, 0);
        mPaint.setColor(color);
    }

    /**
     * @param firstTop     首个Item上部偏移量
     * @param dividerHeight 头部分割线高度
     * @param bottomOffset 最后一个Item下边偏移量
     */
    public SectionDividerDecoration(int firstTop, int dividerHeight, int bottomOffset) {
        this(firstTop, dividerHeight, bottomOffset, false);
    }

    /**
     * @param firstTop     首个Item上部偏移量
     * @param dividerHeight 头部分割线高度
     * @param bottomOffset 最后一个Item下边偏移量
     * @param drawFirst    是否绘制第一个分割线
     */
    public SectionDividerDecoration(int firstTop, int dividerHeight, int bottomOffset, boolean drawFirst) {
        mFirstTop = firstTop;
        mDividerHeight = dividerHeight;
        mBottomOffset = bottomOffset;
        mDrawFirst = drawFirst;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 gets the first-item offset instead of a divider band; a view with no adapter
        // position (-1) falls to the else branch.
        if (pos == 0) {
            outRect.top = mFirstTop;
        } else {
            if (!mSkipSecond) {
                outRect.top = mDividerHeight;
            } else {
                if (pos != 1) {
                    outRect.top = mDividerHeight;
                }
            }
        }
        // Bottom offset only for the last adapter item, e.g. with 5 items only position 4; the
        // adapter must be attached.
        int count = parent.getAdapter().getItemCount();
        if (pos == count - 1) {
            outRect.bottom = mBottomOffset;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Drops the last child in layout order, which is the last visible view rather than
        // necessarily the last adapter item.
        if (mSkipLast) {
            childCount = childCount - 1;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == 0 && !mDrawFirst) {
                continue;
            }
            if (mSkipSecond && pos == 1) continue;
            int left = parent.getPaddingLeft();
            // The rectangle spans the padded width and ends at the child's top, filling the band
            // reserved by getItemOffsets: a child at top 120 with divider height 2 gets rows 118
            // to 120.
            int top = child.getTop() - mDividerHeight;
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = child.getTop();
            Rect rect = new Rect(left, top, right, bottom);
            c.drawRect(rect, mPaint);
        }
    }
}
