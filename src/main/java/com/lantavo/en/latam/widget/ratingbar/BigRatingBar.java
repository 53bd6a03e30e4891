/*
 * Shows a row of five big star images and lets code set how many are lit. initView inflates a
 * layout, takes the first mStarCount children of its inner linear layout as the stars, shows them
 * all as off, and gives each one a click listener that first asks a ClickGuard whether to drop the
 * click. setRating later repaints those same children, so it relies on initView having set
 * container during construction.
 */
package com.lantavo.en.latam.widget.ratingbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.en.latam.R;
import com.fullstory.FS;

import guard.ClickGuard;
import trace.ClickTrace;

/**
 * 大号评分条（5个评分状态）
 *
 */
public class BigRatingBar extends LinearLayout {

    // 星星数目
    private int mStarCount = 5;
    // 星星分数（单位为1）
    private int mRating = 0;
    // 选中星星的监听器
    private OnStarSelectListener mOnStarSelectListener;

    // 控件资源
    private LinearLayout container;

    public BigRatingBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's XML layout params are not applied; the view is
        // attached only by addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.view_big_ratingbar, null);

        container = view.findViewById(R.id.linearRating);
        try {
            for (int i = 0; i < mStarCount; i++) {
                final int index = i;
                // Each of the first five children must be an ImageView. A missing child or another
                // type throws in this iteration, the catch below ends the loop, and the remaining
                // stars keep their layout images and get no listener.
                final ImageView imageView = (ImageView) container.getChildAt(i);
                // 设置控件属性
                FS.Resources_setImageResource(imageView, R.drawable.icon_review_off_big);
                // 设置选中的监听
                imageView.setOnClickListener(new OnClickListener() {
                    private ClickGuard clickGuard;

                    @Override
                    public void onClick(View v) {
                        // Built on the first click and kept by this listener, so one guard sees
                        // every later click on this star.
                        if (clickGuard == null) {
                            clickGuard = new ClickGuard();
                        }
                        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/widget/ratingbar/BigRatingBar$1", "onClick",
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
            // Stored as given, without clamping. For rating 3, children 0 to 2 get the on image
            // and 3 and 4 the off image; 0 or less turns all off, 5 or more turns all on.
            mRating = rating;
            for (int i = 0; i < mStarCount; i++) {
                if (i < rating)
                    FS.Resources_setImageResource((ImageView) container.getChildAt(i), R.drawable.icon_review_on_big);
                else
                    FS.Resources_setImageResource((ImageView) container.getChildAt(i), R.drawable.icon_review_off_big);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getRating() {
        return mRating;
    }

    public void setOnStarSelectListener(OnStarSelectListener l) {
    }

    /**
     * 是否可选
     */
    public void setIsIndicator(boolean isCanSelect) {
        container.setEnabled(isCanSelect);
    }


    public interface OnStarSelectListener {
    }
}
