package com.lantavo.intlapp.dpviews;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantavo.en.latam.R;

import helper.ViewUtils;
import locale.LocaleStrings;

/**
 * Applies the text attributes of the app's text views from XML: the text from a language-pack
 * key (tv_language) and the scrolling marquee (isMarquee).
 */
public class TextAttrsApplier {

    private final TextView view;

    public TextAttrsApplier(TextView view) {
        this.view = view;
    }

    public void apply(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView, defStyleAttr, 0);
        try {
            String key = a.getString(R.styleable.MyTextView_tv_language);
            if (!TextUtils.isEmpty(key)) {
                view.setText(LocaleStrings.localize(key));
            }
            if (a.getBoolean(R.styleable.MyTextView_isMarquee, false)) {
                ViewUtils.applyMarquee(view);
            }
        } finally {
            a.recycle();
        }
    }
}
