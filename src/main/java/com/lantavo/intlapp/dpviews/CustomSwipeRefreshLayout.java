/*
 * A SwipeRefreshLayout that adds no behaviour of its own; both constructors pass straight through,
 * so it can be built from code or inflated from layout XML.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the app's list screens.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this one, passing the XML attributes on to the base class.
     */
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
