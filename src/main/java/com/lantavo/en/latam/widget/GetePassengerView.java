/*
 * Inflates the passenger item layout and exposes its single text view so callers can set its
 * content.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;

public class GetePassengerView extends ConstraintLayout {

    private TextView tvArticle;

    public GetePassengerView(Context context) {
        this(context, null);
    }

    public GetePassengerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetePassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_getepassenger_item, this, true);

        tvArticle = findViewById(R.id.tv_article);
    }

    public TextView getTv_article() {
        return tvArticle;
    }
}
