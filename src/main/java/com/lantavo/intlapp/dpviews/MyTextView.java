/*
 * A text view that sets its text from a localized string key and can run as a marquee. It picks
 * its font from an explicit language and typeface code. The constructor reads the attributes, sets
 * the text and starts the marquee if asked. It then applies the package-specific font override and
 * resolves the typeface. In "special" mode, each draw of a multi-line text resets the layout
 * width. The new width is the widest line plus padding and the start and end drawables.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import com.lantavo.en.latam.R;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import fonts.FontUtils;
import locale.LayoutDirectionUtils;
import locale.LocaleStrings;
import locale.Localizable;
import logging.Logger;
import helper.ViewUtils;

public class MyTextView extends AppCompatTextView implements Localizable {
    private String language;
    private String explicitLang;
    private int explicitTypeface = 0;//无效，正常app


    public MyTextView(Context context) {
        // With null attributes, the key, marquee and special flags are never read. The package
        // override and applyTypeface still run.
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context
                    .obtainStyledAttributes(attrs, R.styleable.MyTextView);
                language = a.getString(R.styleable.MyTextView_tv_language);
                // These flags are declared further down. special is package-private, so
                // same-package code can change it.
                special = a.getBoolean(R.styleable.MyTextView_isSpecial, false);
                marquee = a.getBoolean(R.styleable.MyTextView_isMarquee, false);
                explicitLang = a.getString(R.styleable.MyTextView_tvExplicitLang);
                explicitTypeface = a
                    .getInt(R.styleable.MyTextView_tvExplicitLangTypeface,
                        explicitTypeface);


            } catch (Exception e) {
                if (e.getMessage() != null)
                    Logger.error(e.getMessage());
            } finally {
                if (a != null)
                    a.recycle();
            }

            applyLanguage();
            // The marquee is applied after the localized text is set.
            if (marquee) {
                ViewUtils.applyMarquee(this);
            }

        }

        // ru-RU forces code 9 and el-GR forces code 12. Any other language keeps the XML pair. If
        // explicitLang is still empty, the code becomes 4.
        if ("com.lantavo.en.mceur".equals(getContext().getPackageName())) {
            String l = LocaleStrings.getLanguage();
            if (!TextUtils.isEmpty(l)) {
                switch (l) {
                    case "ru-RU":
                        explicitLang = l;
                        explicitTypeface = 9;
                        break;
                    case "el-GR":
                        explicitLang = l;
                        explicitTypeface = 12;
                        break;
                    default:
                }
                Logger.warn("当前项目为MC EU，%s语字体为指定字体:%s", explicitLang, explicitTypeface);
            }
            if (TextUtils.isEmpty(explicitLang)) {
                explicitTypeface = 4;
            }
        }

        applyTypeface();
    }
    private void applyTypeface() {
        //首先获取当前Textview所使用的Typeface
        int style = getTypeface().getStyle();
        //若设置了字符 EXPLICIT 特殊样式，则验证语言是否与当前语言一致
        if (!TextUtils.isEmpty(explicitLang)) {
            String currLang = LocaleStrings.getLanguage();
            // The code is kept only on an exact match with the current language; otherwise it
            // falls back to 0.
            if (currLang.equals(explicitLang)) {
                Logger.info("指定当前语言下的特定字体 ：" + FontUtils
                    .fontName(explicitTypeface));
            } else {
                explicitTypeface = 0;
            }
        }
        setTypeface(FontUtils.resolveTypeface(explicitTypeface, style));
    }
    @Override
    public void applyLanguage() {
        // Nothing changes when no key was read.
        if (!TextUtils.isEmpty(language))
            this.setText(LocaleStrings.localize(language));

    }

    /**
     * This only applies the layout direction given by rtl; context is unused and the marquee flag
     * is left as it is.
     */
    public void setMarqueeEnabled(Context context, boolean rtl) {
        LayoutDirectionUtils.applyDirection(this, rtl);
    }

    boolean special;
    private boolean marquee;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (special) {
            int lines = getLayout().getLineCount();
            // A single line keeps the current width.
            if (lines <= 1)
                return;
            float w = 0.0f;
            for (int i = 0; i < lines; i++) {
                // w becomes the width of the widest wrapped line.
                w = Math.max(w, getLayout().getLineWidth(i));
            }
            int ps = getPaddingStart();
            int pe = getPaddingEnd();
            int pd = getCompoundDrawablePadding();
            Drawable[] ds = getCompoundDrawablesRelative();
            int dw = 0;
            // Checks the start (0) and end (2) slots only. Each drawable present adds its width
            // plus the drawable padding.
            for (int i = 0; i < ds.length; i += 2) {
                if (ds[i] != null) {
                    dw += ds[i].getIntrinsicWidth() + pd;
                }
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int) (dw + ps + pe + w);
            // The new width takes effect on the next layout pass.
            requestLayout();
        }

    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The incoming Typeface is replaced by the one resolved from the stored code, and the
        // style is kept.
        super.setTypeface(FontUtils.resolveTypeface(explicitTypeface, style), style);
    }
}
