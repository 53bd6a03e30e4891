// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.TintTextView (not served here): a text
// view whose background and compound-drawable tints come from its attributes, which AppCompatTextView
// already applies (app:backgroundTint, app:drawableTint).
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
