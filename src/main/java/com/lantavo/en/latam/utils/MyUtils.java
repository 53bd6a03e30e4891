/*
 * Static helpers for an Android app: text cleanup and placeholder filling, masking and formatting
 * of emails, numbers and dates, launching dial, mail and settings screens, dialogs and biometric
 * prompts, and signing request parameters. The class holds no state, so methods can be called in
 * any order. Several helpers look up localized text through LanguageUtils.t and fall back to the
 * month_text resource array when a translation comes back empty. Methods that need no Context,
 * such as getMonthNames and buildSignedQuery, read resources through the VACApp.getApp()
 * application object.
 */
package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.CryptoUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class MyUtils {
    public static boolean isListNotEmpty(List list) {
        // True only for a non-null list with at least one element, so a null list counts as empty.
        return list != null && list.size() > 0;
    }

    /**
     * 去除换行符
     */
    public static String removeLineBreaks(String s) {
        // A null input passes through as null. "\r\n", "\n" and "\r" are all removed, so "a\r\nb"
        // becomes "ab".
        return s == null ? null : s.replace("\r\n", "").replace("\n", "").replace("\r", "");
    }


    public static String replacePlaceholder(String content, String param) {
        // Replaces every "%@" in content with the same param. Content must not be null.
        return content.replace("%@", param);
    }


    public static String replacePlaceholders(String content, String[] params) {
        for (int i = 0; i < params.length; i++) {
            // Markers carry their index as a prefix, so params[0] replaces "0%@" and params[1]
            // replaces "1%@". A bare "%@" with no index in front is left as it is.
            content = content.replace(i + "%@", params[i]);
        }
        return content;
    }

    public static void sendEmail(Context context, String email, String subject) {

        // ACTION_SENDTO with an empty "mailto:" URI limits the chooser to mail apps. The recipient
        // is passed through EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{removeLineBreaks(email.trim())});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Starts nothing when no app can handle the intent, so the call fails silently instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void setTextViews(TextView[] textViews, String[] values) {
        // Returns without doing anything unless both arrays are non-null, non-empty and of equal
        // length.
        if (textViews == null || values == null || values.length == 0 || textViews.length == 0 || textViews.length != values.length) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            String value = values[i];
            // Null or empty values leave the matching view's current text in place. setTexts, by
            // contrast, writes every value it reaches.
            if (!TextUtils.isEmpty(value)) {
                textViews[i].setText(value);
            }
        }
    }

    public static void showPermissionDialog(final Context context, FragmentManager manager, String contentTitle) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(Window dialogWindow, View view, TextView tv1, TextView tv2, Button bt_left, Button bt_right, ConstraintLayout clContent) {
                        // The title view is hidden, so the dialog shows only a body message and
                        // two buttons.
                        tv1.setVisibility(View.GONE);

                        String content = LanguageUtils.t("permission_content");
                        // The body is the app label followed by the translated permission text,
                        // with its "%@" filled by contentTitle. If getAppName returned null, the
                        // string concatenation puts "null" in front.
                        tv2.setText(getAppName(context) + content.replace("%@", contentTitle));
                        bt_left.setText(LanguageUtils.t("cancel"));
                        bt_right.setText(LanguageUtils.t("Settings"));
                    }
                })
                .setOnDialogClickListener((dialog, which) -> {
                    // The dialog is dismissed for any button before the Settings case is checked.
                    dialog.dismiss();
                    // 407: 点击了“设置”按钮
                    if (which == 407) {
                        openAppSettings(context);
                    }
                })
                .show(manager, DialogCommon.class.getSimpleName());
    }

    public static String urlEncode(String content) {
        String result = null;
        try {
            // Returns null when encoding throws, so callers must handle a null result. Spaces
            // become "+" in the form encoding.
            result = URLEncoder.encode(content, "utf8");
        } catch (Exception e) {
            LogUtils.error("MyUtils", e.getMessage());
        }
        return result;
    }


    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because context may be an application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // The details screen is addressed by a "package:<name>" URI built from this app's
            // package name.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // The intent is started without resolveActivity, unlike sendEmail, so an unhandled intent
        // will throw.
        context.startActivity(intent);
    }

    public static String removePlusSign(String cardSpecialId) {
        // Null and empty ids are returned as they are. Otherwise every "+" is removed, so "+52 1"
        // becomes "52 1".
        if (TextUtils.isEmpty(cardSpecialId)) return cardSpecialId;

        return cardSpecialId.replace("+", "");
    }


    /**
     * 更新屏幕亮度
     */
    public static void setScreenBrightness(@NonNull Activity activity, float brightness) {
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layout = window.getAttributes();
            // Window brightness runs from 0 to 1. A negative value such as
            // BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting.
            layout.screenBrightness = brightness;
            window.setAttributes(layout);
        }
    }


    public static void setAutoSizeText(TextView textView, int minTextSize, int maxTextSize) {
        // Uses a step of 1 sp, so the size can shrink one sp at a time from maxTextSize down to
        // minTextSize.
        setSingleLineAutoSizeText(textView, minTextSize, maxTextSize, 1);
    }

    public static void setSingleLineAutoSizeText(TextView textView, int minTextSize, int maxTextSize, int granularity) {
        // Auto-sizing fits text to the view's bounds, so limiting it to one line makes it shrink
        // text that would otherwise wrap.
        textView.setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Both sizes and the granularity are in sp. With min 10, max 16 and granularity 2, the
        // allowed sizes are 10, 12, 14 and 16.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minTextSize, maxTextSize, granularity, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * Regroups typed text into blocks of four characters separated by single spaces. It returns
     * the watcher so the caller can later remove it with removeTextChangedListener.
     */
    public static TextWatcher addGroupSpacingWatcher(EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {
            // beforeLength and spaceCount describe the text before an edit, and currentLength
            // describes it after. spaceCount lets afterTextChanged work out how far to move the
            // cursor.
            int beforeLength = 0, currentLength = 0, spaceCount = 0;
            private boolean isChanged = false;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
                // Clearing here means the buffer holds only the text produced by the current edit,
                // which onTextChanged appends next.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                buffer.append(s.toString());
                // 由 afterTextChanged 中 setText 引起的回调会把标记清除，避免重复格式化
                isChanged = currentLength != beforeLength && currentLength > 3 && !isChanged;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    int pos = editText.getSelectionEnd();
                    // The cursor position is read before setText, which would reset it, and then
                    // adjusted for the spaces added.
                    int index = 0;
                    // Every existing space is stripped first, so the groups are rebuilt from the
                    // raw characters each time.
                    while (index < buffer.length()) {
                        //发现空格就删除这个空格
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int blankCount = 0;
                    while (index < buffer.length()) {
                        index++;
                        //这里控制每多少个字符为一组，在这里添加空格
                        if (index % 5 == 0) {
                            // Each time index reaches a multiple of 5, a space goes in at index-1,
                            // making it the fifth character of each block. For example,
                            // "123456789" becomes "1234 5678 9".
                            buffer.insert(index - 1, ' ');
                            blankCount ++;
                        }
                    }
                    //新增的空格使光标后移
                    if (blankCount > spaceCount) {
                        // The cursor moves right by the net number of spaces added. Deleting
                        // characters never moves it left here; the clamp below keeps it inside the
                        // text.
                        pos += (blankCount - spaceCount);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String s1 = buffer.toString();
                    if (pos > s1.length()) {
                        pos = s1.length();
                    } else if (pos < 0) {
                        pos = 0;
                    }
                    // setText fires this watcher again. The inner pass clears the buffer, counts
                    // spaces again and skips formatting because isChanged was still true.
                    editText.setText(s1);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, pos);
                    // Reset only after the nested callbacks have run, so the next real edit can be
                    // formatted again.
                    isChanged = false;
                }
            }
        };
        editText.addTextChangedListener(textWatcher);

        return textWatcher;
    }


    public static void authenticateWithBiometric(final FragmentActivity activity, @NonNull final BiometricPrompt.AuthenticationCallback callback) {
        // Wraps the caller's callback so that the user sees the error dialogs, while every event
        // is still forwarded to the caller.
        BiometricUtils.authenticate(activity,
                LanguageUtils.t("verification"),
                LanguageUtils.t("biometric_verification_prompt"),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // A user cancel or an empty message shows no dialog, but the error is
                        // still passed to the caller below.
                        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || TextUtils.isEmpty(errString)) {
                            //取消不显示
                        } else {
                            DialogUtils.showMessage(activity.getSupportFragmentManager(), errString);
                        }
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // Called for each rejected biometric attempt while the prompt stays open,
                        // so a message may show several times in one session.
                        DialogUtils.showMessage(activity.getSupportFragmentManager(), LanguageUtils.t("Error"));
                        callback.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthenticationSucceeded(result);
                    }
                });
    }

    public static String maskEmail(String email) {
        // Null, empty and strings without "@" are returned unchanged. So are addresses whose "@"
        // is the first character.
        if (TextUtils.isEmpty(email)) return email;

        if (!email.contains("@")) {
            LogUtils.info("MyUtils", "非邮箱类型，忽略模糊处理");
            return email;
        }

        String name = email.substring(0, email.indexOf('@')); // 用户名
        if (name.length() == 0) {
            return email;
        }
        // The domain keeps its leading "@", so the result reads name + "****" + domain.
        String domain = email.substring(email.indexOf('@')); // 域名

        int numOfDisplay = 3;
        if (name.length() <= 6) {// name 长度小于等于6时，只显示第1个字符
            numOfDisplay = 1;
        } else if (name.length() <= 9) {//name 长度大于6时，显示前2为字符
            numOfDisplay = 2;
        }

        return new StringBuilder(email.substring(0, numOfDisplay)).append("****").append(domain).toString();
    }

    public static void dialPhone(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
            // needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    public static String normalizeNumber(String s) {
        if (TextUtils.isEmpty(s)) return null;

        // Accepts digits-only strings, or strings that ValidationUtils.isValidFormat approves,
        // returning them unchanged. Anything else, including empty input, returns null.
        if (TextUtils.isDigitsOnly(s) || isValidFormatString(s)) {
            return s;
        }
        return null;
    }

    public static boolean isValidText(String text) {
        return ValidationUtils.isValidText(text);
    }

    public static boolean containsAsterisk(String text) {
        return !TextUtils.isEmpty(text) && text.contains("*");
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int clampInt(int src, int min, int max) {
        int result = src;
        // The checks run in order, so if min is greater than max, a src below min returns min.
        if (src < min) {
            result = min;
        } else if (src > max) {
            result = max;
        }
        return result;
    }

    private static String getMonthName(int position, String[] monthTexts) {
        // position is 1-based: month 3 looks up the key ending in "month3". An empty translation
        // falls back to monthTexts[2].
        String monthName = LanguageUtils.t("Limousine_SearchFlightNO_month" + position);
        if (TextUtils.isEmpty(monthName)) {
            return monthTexts[position - 1];
        }
        return monthName;
    }


    private static String parseMonthName(String month, String[] monthTexts) {
        try {
            int position = Integer.parseInt(month);
            return getMonthName(position, monthTexts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    public static String padTwoDigits(int month) {
        // Values 1 to 9 get a leading zero, so 7 gives "07". Zero, negatives and values of 10 or
        // more are printed as they are.
        return month > 0 && month < 10 ? new StringBuilder().append('0').append(month).toString() : new StringBuilder().append(month).append("").toString();
    }

    public static String formatDateWithMonthName(String date, Context context) {
        // Expects a yyyy?MM?dd prefix of at least 10 characters. Shorter, null or empty input
        // gives "".
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return "";
        }

        String[] monthTexts = context.getResources().getStringArray(R.array.month_text);
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);

        // Only "01" to "12" are mapped, straight from the resource array with no translation
        // lookup. Any other value stays as the two-digit text.
        switch (month) {
            case "01":
                month = monthTexts[0];

                break;
            case "02":
                month = monthTexts[1];
                break;
            case "03":
                month = monthTexts[2];

                break;
            case "04":
                month = monthTexts[3];

                break;
            case "05":
                month = monthTexts[4];

                break;
            case "06":
                month = monthTexts[5];

                break;
            case "07":
                month = monthTexts[6];
                break;
            case "08":
                month = monthTexts[7];
                break;
            case "09":
                month = monthTexts[8];
                break;
            case "10":
                month = monthTexts[9];
                break;
            case "11":
                month = monthTexts[10];
                break;
            case "12":
                month = monthTexts[11];

                break;
        }
        // The output order is day, month name, year, separated by single spaces.
        return new StringBuffer(day)
                .append(" ")
                .append(month)
                .append(" ")
                .append(year)
                .toString();
    }


    public static String formatDateWithPattern(String date, Context context, String pattern) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return "";
        }
        String[] monthTexts = context.getResources().getStringArray(R.array.month_text);
        String year;
        String month;
        String day;

        // Only the exact pattern "dd MM yyyy" reads day-first positions. Every other pattern
        // string is read as yyyy?MM?dd.
        if (pattern.equals("dd MM yyyy")) {
            day = date.substring(0, 2);
            month = date.substring(3, 5);
            year = date.substring(6, 10);
        } else {
            day = date.substring(8, 10);
            month = date.substring(5, 7);
            year = date.substring(0, 4);
        }

        // Unlike formatDateWithMonthName, this method tries the translated month name first and
        // keeps the numeric text when parsing fails.
        month = parseMonthName(month, monthTexts);
        return new StringBuilder(day)
                .append(" ")
                .append(month)
                .append(" ")
                .append(year)
                .toString();
    }


    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appName = null;
        try {
            // Resolves the label through its resource id, so the name follows the current locale.
            // The result is null if the package lookup fails.
            int stringId = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("MyUtils", e.getMessage());
        }
        return appName;
    }


    public static String getDeviceModel() {

        // Brand and model are joined by a single space.
        return String.format("%s %s", Build.BRAND, Build.MODEL);
    }

    public static String[] getMonthNames() {

        String[] monthTexts = VACApp.getApp().getResources().getStringArray(R.array.month_text);

        String[] monthsAbbr = new String[monthTexts.length];

        try {
            // Builds a 12-entry list (or as many as the array holds) that prefers translations,
            // with the array entry used for each missing translation.
            for (int index = 1; index <= monthTexts.length; index++) {
                monthsAbbr[index - 1] = getMonthName(index, monthTexts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the untranslated resource array is returned instead of a partially
            // filled one.
            return monthTexts;
        }
        return monthsAbbr;
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is in pixels for the default display.
        return display.getWidth();
    }

    public static String buildSignedQuery(Map<String, String> params) {
        String result = "";
        if (params == null) {
            return result;
        }
        try {
            StringBuilder builder = new StringBuilder();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries follow the map's iteration order and values are trimmed. A null value
                // throws inside the try, so the method returns "".
                builder.append(entry.getKey()).append('=').append(entry.getValue().trim()).append('&');
            }

            // Removes the trailing "&" so the string reads "k1=v1&k2=v2".
            if (builder.toString().endsWith("&")) {
                builder.deleteCharAt(builder.lastIndexOf("&"));
            }
            // Hashes the query, appends the sign_key string resource to that hash, and hashes the
            // result again.
            result = CryptoUtils.hash(CryptoUtils.hash(builder.toString()) + VACApp.getApp().getString(R.string.sign_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static long hoursToMillis(int hours) {
        // Returns hours expressed in milliseconds, so 2 gives 7,200,000.
        return hours * 60 * 60 * 1000L;
    }


    public static boolean isValidFormatString(String s) {
        return checkFormat(s, false);
    }

    public static boolean checkFormat(String s, boolean checkLength) {
        return ValidationUtils.isValidFormat(s);
    }


    public static boolean isGooglePlayAvailable(Context context) {
        // Only ConnectionResult.SUCCESS counts. Any other status, such as services missing or
        // needing an update, returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


    /** Sets the text of each view to the text at the same index. */
    public static void setTexts(TextView[] views, String[] texts) {
        // Stops at the shorter array, and null or empty strings are written too. This differs from
        // setTextViews, which rejects mismatched lengths.
        for (int i = 0; i < views.length && i < texts.length; i++) {
            views[i].setText(texts[i]);
        }
    }
}
