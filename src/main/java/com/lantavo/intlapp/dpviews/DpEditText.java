package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lantavo.en.latam.R;

import locale.LocaleStrings;

/**
 * The app's plain edit text: the AppCompat one, usable from layouts and from code; in a layout its
 * hint may be a language-pack key (et_hint), as on MyEditText.
 */
public class DpEditText extends AppCompatEditText {

    public DpEditText(Context context) {
        this(context, null);
    }

    public DpEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public DpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
            String hint = a.getString(R.styleable.MyEditText_et_hint);
            a.recycle();
            if (!TextUtils.isEmpty(hint)) {
                setHint(LocaleStrings.localize(hint));
            }
        }
    }
}
