/*
 * Adds divider spacing and drawing to a RecyclerView laid out as a grid or staggered grid, using
 * the theme's listDivider drawable. getItemOffsets reserves room to the right and below each item.
 * It leaves out the bottom room on the last row and the right room on the last column, where the
 * row and column come from the position, the span count and the adapter's item count. onDraw
 * paints a strip below and a strip to the right of every visible child.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The array holds one attribute, and the constructor reads it at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
    }

    // 获取列数
    private int getSpanCount(RecyclerView parent) {
        //列数
        int spanCount = -1;
        // Other layout managers keep -1. The row and column checks use spanCount only inside the
        // grid and staggered branches, so -1 never reaches their modulo.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    // 判断是否为最后一列
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions are 0-based. With spanCount 3, positions 2, 5 and 8 are in the last
            // column.
            if ((pos + 1) % spanCount == 0) {
                // 如果是最后一列，在右侧不会绘制分割线
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    // 如果是最后一列，在右侧不会绘制分割线
                    return true;
                }
            } else {
                // 如果是最后一列，在右侧不会绘制分割线
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                // For a horizontal staggered grid, the count is cut back to where the last group
                // starts. For example, 10 items with spanCount 3 become 9, so only position 9 matches.
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    // 判断是否为最后一行
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 计算 Item 是第几行。如果是最后一行，在底部不会绘制分割线
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            // childCount is cut back to the first position of the last row. For 10 items and
            // spanCount 3, (9 % 3) + 1 = 1 gives 9, so only position 9 matches. For 9 items, (8 %
            // 3) + 1 = 3 gives 6, so positions 6 to 8 match.
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 计算 Item 是第几行。如果是最后一行，在底部不会绘制分割线
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount)
                    return true;
            } else {
                // In a horizontal staggered grid, rows run across spans, so every position with
                // (pos + 1) divisible by spanCount ends a column of cells at the bottom.
                if ((pos + 1) % spanCount == 0) {
                    // 如果是最后一行，则不需要绘制底部
                    return true;
                }
            }
        }
        return false;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Uses the attached children only, while getItemOffsets counts every adapter item.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extended by the divider width so the horizontal strip also covers the corner where
            // it meets the vertical strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The strip starts just below the child's bottom margin and is one intrinsic height
            // tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The strip starts just right of the child's right margin and spans the child's height
            // including margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, int pos, RecyclerView parent) {
        // 获取列数
        int spanCount = getSpanCount(parent);
        // 取得总个数
        int childCount = parent.getAdapter().getItemCount();

        // The last row is checked first, so an item in both the last row and the last column still
        // gets right spacing. For 9 items in 3 columns, position 8 gets (0, 0, width, 0).
        if(isLastRow(parent, pos, spanCount, childCount))
            //如果是最后一行，则不需要绘制底部
            rect.set(0, 0, divider.getIntrinsicWidth(), 0);
        else if (isLastColumn(parent, pos, spanCount, childCount)) {
            //如果是最后一列，则不需要绘制右边
            rect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes draw for every visible child, without the last-row and last-column checks
        // that getItemOffsets applies.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }
}
