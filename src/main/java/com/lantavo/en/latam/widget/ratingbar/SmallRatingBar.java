/*
 * Shows a row of five small star images whose lit count is set from code. Both constructors run
 * initView, which inflates a layout, treats the first mStarCount children of its inner linear
 * layout as stars, shows them as off and puts a ClickGuard check in front of each star's click
 * handling. setRating and setIsIndicator then work on the same container, so they rely on initView
 * having run.
 */
package com.lantavo.en.latam.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.en.latam.R;
import com.fullstory.FS;

import guard.ClickGuard;
import trace.ClickTrace;

/**
 * 小号评分条（5个评分状态）
 *
 */
public class SmallRatingBar extends LinearLayout {

    private int mStarCount = 5;// 星星数目

    private int mRating = 0;// 星星分数（单位为1）

    private OnStarSelectListener mOnStarSelectListener; // 选中星星的监听器

    private LinearLayout container;// 小图标组（组成临时性图标组）

    /**
     * Used when the view is inflated from XML; attrs go only to the superclass, and no custom
     * attributes are read.
     */
    public SmallRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallRatingBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_small_ratingbar, null);

        container = view.findViewById(R.id.linearRating);
        try {
            for (int i = 0; i < mStarCount; i++) {
                final int index = i;
                // A missing or non-ImageView child throws in this iteration; the catch stops the
                // loop, so later stars keep their layout images and get no listener.
                final ImageView imageView = (ImageView) container.getChildAt(i);
                // 设置控件属性
                FS.Resources_setImageResource(imageView, R.drawable.icon_review_off);
                // 设置选中的监听
                imageView.setOnClickListener(new OnClickListener() {
                    private ClickGuard clickGuard;

                    @Override
                    public void onClick(View v) {
                        // Created once per star listener on the first click, so its state covers
                        // all later clicks on that star.
                        if (clickGuard == null) {
                            clickGuard = new ClickGuard();
                        }
                        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/widget/ratingbar/SmallRatingBar$1", "onClick",
                                new Object[]{v});
                        // 被拦截的点击不再处理
                        if (clickGuard.shouldIgnore(trace)) {
                            return;
                        }
                        if (mOnStarSelectListener != null) {
                            // 不回调选中事件
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        addView(view);
    }

    /**
     * 1~5
     */
    public void setRating(int rating) {
        try {
            // For rating 2, children 0 and 1 get icon_review_on and 2 to 4 get icon_review_off;
            // the value is stored unclamped and getRating returns it widened to a float.
            mRating = rating;
            for (int i = 0; i < mStarCount; i++) {
                if (i < rating)
                    FS.Resources_setImageResource((ImageView) container.getChildAt(i), R.drawable.icon_review_on);
                else
                    FS.Resources_setImageResource((ImageView) container.getChildAt(i), R.drawable.icon_review_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getRating() {
        return mRating;
    }

    /**
     * 是否可选
     */
    public void setIsIndicator(boolean isCanSelect) {
        // Only the container's enabled flag is set; a ViewGroup does not pass setEnabled on to its
        // children, so the star views keep their own enabled state.
        container.setEnabled(isCanSelect);
    }

    public void setOnStarSelectListener(OnStarSelectListener l) {
    }

    /**
     * 选择监听接口
     *
     */
    public interface OnStarSelectListener {
    }
}
