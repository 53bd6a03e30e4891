/*
 * An edit text that localizes its hint from a string key and can block copy, cut, paste and
 * selection. It hides the keyboard on the IME Done action and resolves its font from an explicit
 * language and typeface code. The constructor reads the attributes and may disable copying. It
 * then localizes the hint and registers itself as the editor-action listener. Next comes the same
 * package-specific font override as the sibling views. The typeface is applied before the layout
 * direction is set last.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import com.lantavo.en.latam.R;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import fonts.FontUtils;
import com.lantavo.intlapp.utils.KeyboardUtils;
import locale.LayoutDirectionUtils;
import locale.LocaleStrings;
import locale.Localizable;
import logging.Logger;

public class MyEditText extends AppCompatEditText implements TextView.OnEditorActionListener, Localizable {

    private boolean canCopyAndPaste = true; // Default is allow copy.

    private String hint;

    private String language;
    private int explicitTypeface = 0;//无效，正常app

    public MyEditText(Context context, AttributeSet attrs) {
        // The editTextStyle attribute is passed as the default style, so themed edit-text styling
        // still applies.
        this(context, attrs, R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MyEditText);

            canCopyAndPaste = a.getBoolean(
                R.styleable.MyEditText_canCopyAndPaste, true);

            // Here `language` holds the explicit font language, not a string key; the hint key is
            // kept in `hint`.
            language = a.getString(R.styleable.MyEditText_etExplicitLang);
            explicitTypeface = a
                .getInt(R.styleable.MyEditText_etExplicitLangTypeface,
                    explicitTypeface);

            if (!canCopyAndPaste) {
                disableCopyAndPaste();
            }

            hint = a.getString(R.styleable.MyEditText_et_hint);
            a.recycle();

        }
        // This runs even without attributes, and it does nothing when no hint key was read.
        applyLanguage();
        this.setOnEditorActionListener(this);

        // ru-RU forces code 9 and el-GR forces code 12. Any other language keeps the XML values.
        // If no language results, the code becomes 4.
        if ("com.lantavo.en.mceur".equals(getContext().getPackageName())) {
            String l = LocaleStrings.getLanguage();
            if (!TextUtils.isEmpty(l)) {
                switch (l) {
                    case "ru-RU":
                        language = l;
                        explicitTypeface = 9;
                        break;
                    case "el-GR":
                        language = l;
                        explicitTypeface = 12;
                        break;
                    default:
                }
                Logger.warn("当前项目为MC EU，%s语字体为指定字体:%s", language, explicitTypeface);
            }
            if (TextUtils.isEmpty(language)) {
                explicitTypeface = 4;
            }
        }


        applyTypeface();

        LayoutDirectionUtils.applyDirection(this, false);
    }

    private void applyTypeface() {
        //首先获取当前Textview所使用的Typeface
        int style = getTypeface().getStyle();
        //若设置了字符 EXPLICIT 特殊样式，则验证语言是否与当前语言一致
        if (!TextUtils.isEmpty(language)) {
            String currLang = LocaleStrings.getLanguage();
            // The explicit code is kept only when the current language matches exactly; otherwise
            // it resets to 0.
            if (currLang.equals(language)) {
                Logger.info("指定当前语言下的特定字体 ：" + FontUtils
                    .fontName(explicitTypeface));
            } else {
                explicitTypeface = 0;
            }
        }
        // The current style is kept, and the font family comes from the code.
        setTypeface(FontUtils.resolveTypeface(explicitTypeface, style));
    }

    private int[] getDisableTextContextIds() {
        int[] disableMenuIds = {android.R.id.paste, android.R.id.copy,
            android.R.id.cut, android.R.id.selectAll};
        return disableMenuIds;
    }

    /**
     * Copying is blocked in three layers: long-press is off, text selection is off, and the
     * selection action mode is refused. onTextContextMenuItem also swallows any menu command.
     */
    public void disableCopyAndPaste() {
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
        this.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here stops the selection action mode from starting, so no copy
                // or paste toolbar appears.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

        });
    }

    @Override
    public void applyLanguage() {
        // This localizes the hint only; the field's text is left alone.
        if (!TextUtils.isEmpty(hint)) {
            this.setHint(LocaleStrings.localize(hint));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is consumed after hiding the keyboard. Other actions return false, so default
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);// 隐藏软键盘
            return true;
        }
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        // Every context-menu command id is logged at error level.
        Logger.error("onTextContextMenuItem: " + id);
        // Returning true reports the command as handled without performing it when copying is
        // disabled.
        if (!canCopyAndPaste) {
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The passed Typeface is ignored in favour of the stored code.
        super.setTypeface(FontUtils.resolveTypeface(explicitTypeface, style),
            style);
    }
}
