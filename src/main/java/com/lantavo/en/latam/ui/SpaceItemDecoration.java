package com.lantavo.en.latam.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around list items: at the start, above and at the end of each item; or, with a colour,
 * a line of that height and colour under every item but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int lineHeight;
    private final Paint linePaint;
    private int topOffset = -1;
    private boolean includeEdge;

    /** The same space on the start, top and end of each item. */
    public SpaceItemDecoration(int space) {
        this(space, space, space);
    }

    public SpaceItemDecoration(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.lineHeight = 0;
        this.linePaint = null;
    }

    /** A divider line of the given height (px) and colour between items. */
    public SpaceItemDecoration(int lineHeight, int color) {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.lineHeight = lineHeight;
        this.linePaint = new Paint();
        this.linePaint.setColor(color);
    }

    /** The space above the first item (instead of the top space). */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /** Whether the last item also gets the top space below it. */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (linePaint != null) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            outRect.set(0, 0, 0, position < count - 1 ? lineHeight : 0);
        } else {
            int position = parent.getChildAdapterPosition(view);
            boolean last = position == state.getItemCount() - 1;
            outRect.set(left, position == 0 && topOffset >= 0 ? topOffset : top, right, includeEdge && last ? top : 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (linePaint == null) {
            return;
        }
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            int y = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(),
                y + lineHeight, linePaint);
        }
    }
}
