/*
 * Page indicator that draws one rounded bar per page in a single row, the selected one in
 * selectColor and the rest in unSelectColor. setSize changes the page count and re-measures, while
 * setCurrSelect only repaints. Width, height and radius attributes are read as plain integers in
 * dp and converted to pixels once in the constructor.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import helper.ViewUtils;

public class IndicatorView extends View {

    /**
     * Defaults in dp; the constructor converts them into itemWidth, itemHeight and the pixel
     * radius.
     */
    private int indicatorWidth = 10;
    private int indicatorHeight = 4;
    private Paint paint;
    private int selectedIndex;
    private int count;
    private int selectColor = 0xffffffff;
    private int unSelectColor = Color.parseColor("#80ffffff");
    private int radius = 0;
    private int itemWidth;
    private int itemHeight;
    private int spacingDp = 4;
    private RectF bounds;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.IndicatorView);
        try {
            selectColor = arr.getColor(StyleableIds.IndicatorView_selectColor, selectColor);
            unSelectColor = arr.getColor(StyleableIds.IndicatorView_unSelectColor, unSelectColor);
            indicatorWidth = arr.getInteger(StyleableIds.IndicatorView_indicatorWidth, indicatorWidth);
            indicatorHeight = arr.getInteger(StyleableIds.IndicatorView_indicatorHeight, indicatorHeight);
            radius = arr.getInteger(StyleableIds.IndicatorView_radius, radius);
        } finally {
            arr.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemWidth = ViewUtils.dp2px(context, indicatorWidth);
        itemHeight = ViewUtils.dp2px(context, indicatorHeight);
        radius = ViewUtils.dp2px(context, radius);

        bounds = new RectF(0, 0, itemWidth, itemHeight);
        spacing = ViewUtils.dp2px(context, spacingDp);
    }

    /**
     * Declared without an initializer, so the value assigned in the constructor is kept.
     */
    private int spacing;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page or none draws nothing.
        if (count <= 0 || count == 1) return;
        bounds.set(0, 0, itemWidth, itemHeight);

        for (int i = 0; i < count; i++) {
            // Each bar after the first shifts right by width plus spacing, e.g. 30px bars with
            // 12px spacing start at 0, 42 and 84.
            if (i != 0) bounds.offset(itemWidth + spacing, 0);
            paint.setColor(i == selectedIndex ? selectColor : unSelectColor);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    /**
     * The index is not range-checked; a value outside 0 to count-1 leaves every bar unselected.
     */
    public void setCurrSelect(int currentItem) {
        this.selectedIndex = currentItem;
        invalidate();
    }

    public void setSize(int pageCount) {
        this.count = pageCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Content width is count bars plus count-1 gaps, clamped at 0 for no pages: 3 bars of 30px
        // with 12px gaps give 114px plus padding. The incoming specs are ignored and these AT_MOST
        // sizes become the measured size.
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, (itemWidth + spacing) * count - spacing) + getPaddingStart() + getPaddingEnd(), MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(itemHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.AT_MOST);
        super.onMeasure(width, height);
    }
}
