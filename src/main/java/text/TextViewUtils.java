package text;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.intlapp.dpviews.SimpleTextWatcher;
import com.lantavo.intlapp.utils.KeyboardUtils;

/**
 * Helpers for text views: their text, bold on and off, capitalised input, the keyboard.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** The view's text, null when there is no view. */
    public static CharSequence getText(TextView view) {
        return view == null ? null : view.getText();
    }

    /** The view's text, null when it is empty. */
    public static CharSequence getTextOrNull(TextView view) {
        CharSequence text = getText(view);
        return text == null || text.length() == 0 ? null : text;
    }

    /** The view's text without leading and trailing blanks, "" when there is none. */
    public static String getTrimText(TextView view) {
        CharSequence text = getText(view);
        return text == null ? "" : text.toString().trim();
    }

    public static void setBold(TextView view, boolean bold) {
        view.setTypeface(Typeface.create(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /** Makes the first letter of each word upper case as the user types. */
    public static void addCapitalizeWatcher(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    boolean wordStart = i == 0 || Character.isWhitespace(s.charAt(i - 1));
                    if (wordStart && Character.isLowerCase(c)) {
                        s.replace(i, i + 1, String.valueOf(Character.toUpperCase(c)));
                    }
                }
            }
        });
    }

    /** Input that takes upper-case letters only, such as a flight number. */
    public static void setupInput(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public static void showKeyboard(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    /** A masked field with an eye (icons: masked, shown) that shows the text with the given method. */
    public static void setPasswordMaskToggle(TextView view, TransformationMethod shownMethod, int[] icons, int flag) {
        helper.ViewUtils.setupEyeToggle(view, flag, icons, shownMethod, null);
    }

    public static void setEyeIconToggle(TextView view, int flag, int[] icons) {
        helper.ViewUtils.setupEyeToggle(view, flag, icons);
    }
}
