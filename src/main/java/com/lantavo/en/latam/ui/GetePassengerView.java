/*
 * Inflates the passenger item layout into this ConstraintLayout and exposes its tv_article text
 * view through getTv_article for callers to fill.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;

public class GetePassengerView extends ConstraintLayout {
    private TextView articleView;

    public GetePassengerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetePassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_getepassenger_item, this, true);
        articleView = this.findViewById(R.id.tv_article);
    }

    /**
     * Returns the view cached at construction; this class sets no text on it, so callers supply
     * the content.
     */
    public TextView getTv_article() {
        return articleView;
    }
}
