package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.regex.Pattern;

/**
 * Form checks and their look (a field in error gets the red frame and its error text is shown),
 * text format checks, and the date / time parts of the flight times ("yyyy-MM-dd HH:mm[:ss]").
 */
public final class ValidationUtils {
    /** A password: 8 to 20 characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z]).{8,20}$");

    /** Tag of the tips view added by showTips. */
    private static final String TIPS_TAG = "validation_tips";

    private ValidationUtils() {
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Whether text meets the password rule. */
    public static boolean isValidText(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /** Whether text is a well-formed e-mail address. */
    public static boolean isValidFormat(String text) {
        return isEmail(text);
    }

    /** Marks a field as valid (normal frame) or in error (red frame). */
    public static void setFieldState(View field, boolean valid) {
        field.setBackgroundResource(valid ? R.drawable.corner_et_reset_pwd_gray : R.drawable.corner_et_reset_pwd_red);
    }

    public static void setValidState(View field, boolean valid) {
        setFieldState(field, valid);
    }

    /** Shows (or hides) the field's error text and marks the field to match. */
    public static void setFieldError(View field, TextView errorView, String message, boolean isError) {
        setFieldState(field, !isError);
        errorView.setText(message);
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the field's error state from invalid, with the text of the language key as its
     * message. Returns true when the field is valid.
     */
    public static boolean checkField(boolean invalid, View field, TextView errorView, String messageKey) {
        setFieldError(field, errorView, invalid ? LanguageUtils.getString(messageKey) : "", invalid);
        return !invalid;
    }

    /** A required field: empty is an error. Returns true when it holds text. */
    public static boolean checkRequired(EditText input, TextView errorView, View field) {
        boolean empty = TextUtils.isEmpty(input.getText() == null ? null : input.getText().toString().trim());
        return checkField(empty, field, errorView, "field_required_msg");
    }

    /** Dims (alpha below 1) or restores the activity's window. */
    public static void applyAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** Shows the tips text under the title in the container, or hides the container when there is none. */
    public static void showTips(Activity activity, String tips, ViewGroup container, View title) {
        if (TextUtils.isEmpty(tips)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        View oldTips = container.findViewWithTag(TIPS_TAG);
        if (oldTips != null) {
            container.removeView(oldTips);
        }
        TextView tipsView = new TextView(activity);
        tipsView.setTag(TIPS_TAG);
        tipsView.setText(tips);
        int index = title == null ? -1 : container.indexOfChild(title);
        container.addView(tipsView, index < 0 ? container.getChildCount() : index + 1);
    }

    /** The flight's status code (the new field first); never null. */
    public static String getFlightStatus(FlightListEntity.DataBean flight) {
        if (flight == null) {
            return "";
        }
        if (!TextUtils.isEmpty(flight.getFlightstateNew())) {
            return flight.getFlightstateNew();
        }
        return flight.getFlightState() == null ? "" : flight.getFlightState();
    }

    /** "2024-05-01 12:30:00" gives "12:30". */
    public static String formatTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        int space = dateTime.indexOf(' ');
        String time = space < 0 ? dateTime : dateTime.substring(space + 1);
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    /** "2024-05-01 12:30:00" gives "2024-05-01". */
    public static String formatDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        int space = dateTime.indexOf(' ');
        return space < 0 ? dateTime : dateTime.substring(0, space);
    }
}
