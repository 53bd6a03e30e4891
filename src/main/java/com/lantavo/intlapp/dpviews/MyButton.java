/*
 * A button that sets its text from a localized string key and picks its font from an explicit
 * language and typeface code. The constructor reads the XML attributes and sets the text. For the
 * package "com.lantavo.en.mceur", it lets the current language override the pair. applyTypeface
 * then resolves the font. The setTypeface override routes every later change through
 * FontUtils.resolveTypeface with the stored code.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import com.lantavo.en.latam.R;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import fonts.FontUtils;
import locale.LocaleStrings;
import locale.Localizable;
import logging.Logger;

/**
 * 自定义Button，增加读取多语言字符串的功能
 */
public class MyButton extends AppCompatButton implements Localizable {

    private String language;
    private String explicitLang;
    private int explicitTypeface = 0;//无效，正常app

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context
                    .obtainStyledAttributes(attrs, R.styleable.MyButton);

                // This holds a key for LocaleStrings.localize, not display text.
                language = a.getString(R.styleable.MyButton_bt_language);
                explicitLang = a
                    .getString(R.styleable.MyButton_btExplicitLang);
                explicitTypeface = a
                    .getInt(R.styleable.MyButton_btExplicitLangTypeface,
                        explicitTypeface);

            } catch (Exception e) {
                if (e.getMessage() != null)
                    Logger.error(e.getMessage());
            } finally {
                if (a != null)
                    a.recycle();
            }

            // Text is localized only when attributes were supplied.
            applyLanguage();
        }

        // ru-RU forces code 9 and el-GR forces code 12. Any other language keeps the XML pair.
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
            // This also runs when the current language is empty. Example: under fr-FR with no
            // explicitLang in XML, the code becomes 4.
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
            // The explicit code is kept only on an exact match with the current language. Example:
            // explicitLang "ru-RU" under "en-US" drops back to 0.
            if (currLang.equals(explicitLang)) {
                Logger.info("指定当前语言下的特定字体 ：" + FontUtils
                    .fontName(explicitTypeface));
            } else {
                explicitTypeface = 0;
            }
        }
        // The current typeface's style (bold, italic) is kept, and only the family comes from the
        // code.
        setTypeface(FontUtils.resolveTypeface(explicitTypeface, style));
    }

    @Override
    public void applyLanguage() {
        if (!TextUtils.isEmpty(language)) {
            this.setText(LocaleStrings.localize(language));
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The passed Typeface is ignored; only the style and the stored code decide the font.
        super.setTypeface(FontUtils.resolveTypeface(explicitTypeface, style),
            style);
    }
}
