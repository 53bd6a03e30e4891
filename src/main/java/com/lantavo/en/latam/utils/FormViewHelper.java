package com.lantavo.en.latam.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.R;

import java.util.List;

/**
 * Helpers of the card entry forms: marking a field valid or invalid, checking that a field is
 * filled, and listing the terms below a form.
 */
public class FormViewHelper {

    /**
     * Draws the field (or its container) with the normal frame, or with the red error frame.
     */
    public static void setValidState(View view, boolean valid) {
        if (view != null) {
            view.setBackgroundResource(valid ? R.drawable.corner_et_reset_pwd_gray : R.drawable.corner_et_reset_pwd_red);
        }
    }

    /**
     * Returns whether the input holds any text. The error view (if given) is shown when it does
     * not and hidden when it does, and the state view (if given) is framed to match; the caller
     * sets the error text.
     */
    public static boolean validateRequired(EditText input, TextView errorView, EditText stateView) {
        boolean filled = input != null && !TextUtils.isEmpty(input.getText());
        if (errorView != null) {
            errorView.setVisibility(filled ? View.GONE : View.VISIBLE);
        }
        setValidState(stateView, filled);
        return filled;
    }

    /**
     * Adds one bulleted line per term to the container and, with showVersion, a last line with the
     * app's version.
     */
    public static void addTermsViews(Context context, LinearLayout container, List<? extends CharSequence> terms, boolean showVersion) {
        if (terms != null) {
            for (CharSequence term : terms) {
                TextView line = new TextView(context);
                line.setText(TextUtils.concat("\u2022 ", term == null ? "" : term));
                container.addView(line);
            }
        }
        if (showVersion) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                TextView version = new TextView(context);
                version.setText(info.versionName);
                container.addView(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
