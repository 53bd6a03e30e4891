/*
 * Re-exports the app module's R.styleable attribute arrays and attribute indices under the same
 * names, so the custom views can read their XML attributes through this class. Each int[] is what
 * goes to obtainStyledAttributes, and each int beside it is a position in the TypedArray that call
 * returns. An index is only valid with the array whose name it starts with, e.g.
 * IndicatorView_radius with IndicatorView. Each value is taken as R defines it, so renaming or
 * removing an attribute in the XML declarations breaks compilation here until the matching line is
 * changed.
 */
package com.lantavo.intlapp.dpviews;

import com.lantavo.en.latam.R;

/** The styleables (attribute arrays and indices) the dpviews views read, as constants of this package. */
public final class StyleableIds {
    /**
     * Array and indices are read together: obtain with CircleLoadingView, then read each attribute
     * at its CircleLoadingView_ index.
     */
    public static final int[] CircleLoadingView = R.styleable.CircleLoadingView;
    public static final int CircleLoadingView_pathColor = R.styleable.CircleLoadingView_pathColor;
    public static final int CircleLoadingView_segmentLength = R.styleable.CircleLoadingView_segmentLength;
    public static final int CircleLoadingView_segmentWidth = R.styleable.CircleLoadingView_segmentWidth;
    /**
     * The IndicatorView indices are positions in the IndicatorView array only; reading one from
     * another view's TypedArray gets that view's attribute at the same slot.
     */
    public static final int[] IndicatorView = R.styleable.IndicatorView;
    public static final int IndicatorView_indicatorHeight = R.styleable.IndicatorView_indicatorHeight;
    public static final int IndicatorView_indicatorWidth = R.styleable.IndicatorView_indicatorWidth;
    public static final int IndicatorView_radius = R.styleable.IndicatorView_radius;
    public static final int IndicatorView_selectColor = R.styleable.IndicatorView_selectColor;
    public static final int IndicatorView_unSelectColor = R.styleable.IndicatorView_unSelectColor;
    public static final int[] LetterView = R.styleable.LetterView;
    public static final int LetterView_circleColor = R.styleable.LetterView_circleColor;
    public static final int LetterView_textColorSelected = R.styleable.LetterView_textColorSelected;
    public static final int LetterView_textColorUnselected = R.styleable.LetterView_textColorUnselected;
    /**
     * NewCircleImageView has a shared cv_radius, a radius for each corner, and _x and _y forms for
     * each corner; these constants only locate those attributes, and the view that reads them
     * decides the order it consults them in.
     */
    public static final int[] NewCircleImageView = R.styleable.NewCircleImageView;
    public static final int NewCircleImageView_cv_borderColor = R.styleable.NewCircleImageView_cv_borderColor;
    public static final int NewCircleImageView_cv_borderSpace = R.styleable.NewCircleImageView_cv_borderSpace;
    public static final int NewCircleImageView_cv_borderWidth = R.styleable.NewCircleImageView_cv_borderWidth;
    public static final int NewCircleImageView_cv_bottomLeftRadius = R.styleable.NewCircleImageView_cv_bottomLeftRadius;
    public static final int NewCircleImageView_cv_bottomLeftRadius_x = R.styleable.NewCircleImageView_cv_bottomLeftRadius_x;
    public static final int NewCircleImageView_cv_bottomLeftRadius_y = R.styleable.NewCircleImageView_cv_bottomLeftRadius_y;
    public static final int NewCircleImageView_cv_bottomRightRadius = R.styleable.NewCircleImageView_cv_bottomRightRadius;
    public static final int NewCircleImageView_cv_bottomRightRadius_x = R.styleable.NewCircleImageView_cv_bottomRightRadius_x;
    public static final int NewCircleImageView_cv_bottomRightRadius_y = R.styleable.NewCircleImageView_cv_bottomRightRadius_y;
    public static final int NewCircleImageView_cv_radius = R.styleable.NewCircleImageView_cv_radius;
    public static final int NewCircleImageView_cv_scaleType = R.styleable.NewCircleImageView_cv_scaleType;
    public static final int NewCircleImageView_cv_topLeftRadius = R.styleable.NewCircleImageView_cv_topLeftRadius;
    public static final int NewCircleImageView_cv_topLeftRadius_x = R.styleable.NewCircleImageView_cv_topLeftRadius_x;
    public static final int NewCircleImageView_cv_topLeftRadius_y = R.styleable.NewCircleImageView_cv_topLeftRadius_y;
    public static final int NewCircleImageView_cv_topRightRadius = R.styleable.NewCircleImageView_cv_topRightRadius;
    public static final int NewCircleImageView_cv_topRightRadius_x = R.styleable.NewCircleImageView_cv_topRightRadius_x;
    public static final int NewCircleImageView_cv_topRightRadius_y = R.styleable.NewCircleImageView_cv_topRightRadius_y;
    public static final int[] PostmarkView = R.styleable.PostmarkView;
    public static final int PostmarkView_pv_content = R.styleable.PostmarkView_pv_content;
    /**
     * The lowercase name is the declared styleable's name as R generates it; the bubble_ prefix
     * ties each index to this array.
     */
    public static final int[] bubble = R.styleable.bubble;
    public static final int bubble_bubbleCornerRadius = R.styleable.bubble_bubbleCornerRadius;
    public static final int bubble_bubbleHalfBaseOfLeg = R.styleable.bubble_bubbleHalfBaseOfLeg;
    public static final int bubble_bubblePadding = R.styleable.bubble_bubblePadding;
    public static final int bubble_bubbleShadowColor = R.styleable.bubble_bubbleShadowColor;
    public static final int bubble_bubbleStrokeWidth = R.styleable.bubble_bubbleStrokeWidth;

    /**
     * Holds only constants; the private constructor keeps the class from being instantiated.
     */
    private StyleableIds() {
    }
}
