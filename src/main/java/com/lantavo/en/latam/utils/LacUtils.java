/*
 * Static helpers used across the app's screens, with no shared state apart from one click guard. A
 * long TextView is collapsed to five lines with a read-more toggle: setReadMoreLessText sets the
 * text, waits for layout, then setCollapsibleText and toggleReadMore swap between truncated and
 * full text, keeping the current state in the view's tag. Other groups mask names, emails and
 * phone numbers, turn date strings into day-month-year or weekday text using the month_text array
 * or LanguageManager strings, and fire intents for dialing, email and app settings. A TextWatcher
 * groups card-style input into blocks of four, and a wrapper around BiometricUtils shows errors
 * before passing each callback on.
 */
package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.paperutil.MembershipCardCache;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.EmailHelper;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.InputValidator;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;
import com.lantavo.intlapp.utils.language.LocaleHelper;
import logging.Logger;
import trace.ClickTrace;
import guard.ClickGuard;
import app.locale.LanguageManager;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LacUtils {
    /**
     * Width in pixels of the default display, as WindowManager reports it for the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * The value goes into the window's LayoutParams.screenBrightness, where 0 to 1 sets a level
     * and a negative value falls back to the user's system setting. Only this window is affected,
     * and nothing happens if the activity has no window.
     */
    public static void setScreenBrightness(@NonNull Activity activity, float brightness) {
        Window window = activity.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = brightness;
            window.setAttributes(lp);
        }
    }

    /**
     * One guard shared by every read-more TextView and created on the first click in
     * onReadMoreClick, so repeated clicks are judged across all such views, not per view.
     */
    private static ClickGuard clickThrottle;

    /**
     * Runs through post because getLayout is filled only after the TextView has been laid out.
     * Past five lines, endIndex is the character offset where the fifth line ends, and the view
     * starts collapsed.
     */
    private static void setCollapsibleText(TextView textView, Context context, String fullText) {
        Layout layout = textView.getLayout();

        if(layout.getLineCount() > 5) {
            int endIndex = layout.getLineEnd(4);
           // Tag 58 marks the expanded state, so the toggle that follows takes the collapsing
           // branch and leaves tag 59.
           textView.setTag(58);
           toggleReadMore(context, textView, fullText, endIndex);
            textView.setOnClickListener(v -> onReadMoreClick(context, textView, fullText, endIndex, v));

        } else {
          // Texts of five lines or fewer get no click listener and stay fully shown.
          textView.setVisibility(View.VISIBLE);
          textView.setText(fullText);
        }
    }

    /**
     * Returns true only when fullText is null or empty, and then leaves the view untouched.
     * Otherwise the full text is shown at once and is collapsed after layout if it runs past five
     * lines.
     */
    public static boolean setReadMoreLessText(Context context, TextView textView, String fullText) {
        boolean isNull = false;
        if (!TextUtils.isEmpty(fullText)) {
            textView.setText(fullText);
            textView.post(() -> setCollapsibleText(textView, context, fullText));
        }else{
            isNull = true;
        }
        return isNull;
    }

    /**
     * Fills the two-placeholder template with first and then second, drawing the second in bold
     * with the color_gold resource so the toggle label stands out from the body text.
     */
    private static void setStyledTextPair(Context context, TextView textView, String first, String second) {
        SpanUtils.setClickableText(textView, "%@%@",
                SpanUtils.SpanConfig.create().setText(first).setColorRes(R.color.color_4a5561),
                SpanUtils.SpanConfig.create().setText(second).setColorRes(R.color.color_gold).setStyle(Typeface.BOLD));
    }


    /**
     * The tag holds the state: 59 means the collapsed text is showing, so this call expands and
     * sets 58. Any other integer collapses and sets 59, and a view with no tag is ignored.
     */
    private static void toggleReadMore(Context context,  TextView textView, String fullText, int endIndex) {
        Object tag = textView.getTag();
        if (tag == null) {
            return;
        }
        int state = (int) tag;
        if(state == 59) {
            setStyledTextPair(context, textView, fullText + " ", LanguageManager.getString("Read_less"));
            textView.setTag(58);
        }else{
            // Clamping keeps substring from running past the end of the text.
            if(endIndex > fullText.length()) {endIndex = fullText.length();}
            String readMore = "... " + LanguageManager.getString("Read_More");
            // The cut point leaves room for the label: with endIndex 200 and a 9-character label,
            // readMore has 13 characters, 13 × 1.3 = 16.9, so the cut is at (int)183.1 = 183. The
            // slice is trimmed and "... " plus the label appended; an endIndex of 16.9 or less is
            // used as is.
            double old = endIndex;
            setStyledTextPair(context, textView, fullText.substring(0, (old > readMore.length() * 1.3 ? (int)(old - readMore.length() * 1.3) : endIndex) ).trim() + "... ", LanguageManager.getString("Read_More"));
            textView.setTag(59);
        }
    }

    /** The text, or "" for null. */
    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Removes every CR and LF, taking "\r\n" pairs first; null is passed back as null.
     */
    public static String removeLineBreaks(String content) {
        if (content == null) {
            return null;
        } else {
            return content.replace("\r\n", "").replace("\n", "").replace("\r", "");
        }
    }


    public static boolean matchesEmailRule(String email) {
        return InputValidator.isValidEmail(email);
    }

    /**
     * A click that the shared ClickGuard reports as repeated is dropped, so a fast double tap does
     * not expand and then collapse again.
     */
    private static void onReadMoreClick(Context context, TextView textView, String fullText, int endIndex, View v) {
        if (clickThrottle == null) {
            clickThrottle = new ClickGuard();
        }
        if(clickThrottle.isRepeatedClick(ClickTrace.create("com/lantavo/en/latam/utils/LacUtils", "lambda$setReadMoreLessText$0", new Object[]{v}))){
            return;
        }
        toggleReadMore(context, textView, fullText, endIndex );
    }


    /**
     * Returns the input if it is digits only or matches the account rule, otherwise null
     */
    public static String validateAccountInput(String  input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        // matchesAccountNumber ends in InputValidator.isValidEmail, so input that is not all
        // digits is kept only if it is a valid email.
        if (!TextUtils.isDigitsOnly(input) && !matchesAccountNumber(input)) {
            return null;
        }

        return input;
    }

    /**
     * Returns the email check on account whatever isEmail is.
     */
    public static boolean matchesAccountRule(String account, boolean isEmail) {
        return InputValidator.isValidEmail(account);
    }

    public static boolean matchesAccountNumber(String account) {
        return matchesAccountRule(account, false);
    }

    /**
     * 分享到email
     */

    public static void shareByEmail(Context context, String email, String title) {
        // When the cached membership card has a code, it is added to the subject, grouped by
        // FormatUtils into blocks of four separated by spaces.
        DragonCardEntity card = MembershipCardCache.getMembershipCard();
        if (card != null && !TextUtils.isEmpty(card.getDragonCode())) {
            title = title + " " + FormatUtils.groupString(card.getDragonCode(), 4, " ");
        }
        Logger.info("subject:" + title);
        EmailHelper.sendEmail(context, email, title);
    }

    public static String urlEncode(String text) {
        String utl8 = null;
        try {
            // Encodes as UTF-8. Any exception, including one from a null text, is logged and null
            // is returned.
            utl8 = URLEncoder.encode(text, "utf8");
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return utl8;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10
        // dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Assumes min <= max; clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

    private static String getMonthName(int monthNumber, String[] ary) {
        // Looks up the translated key with the month number appended, for example "...month3" for
        // March. An empty result falls back to ary[monthNumber - 1], so the number must be 1 to 12
        // on that path.
        String localMonth = LanguageManager.getString("Limousine_SearchFlightNO_month" + monthNumber);
        return TextUtils.isEmpty(localMonth) ? ary[monthNumber - 1] : localMonth;
    }


    /** Runs the action only for a logged-in user; otherwise LoginUtils.checkLogin opens the login page. */
    public static void runWithCheck(Context context, Runnable action) {
        if (LoginUtils.checkLogin(context, true)) {
            action.run();
        }
    }

    public static void dialPhone(Context context, String phone) {

        // ACTION_DIAL only opens the dialer filled with the number, and the user still places the
        // call. An empty number does nothing.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }

    public static void openAppSettings(Context context) {

        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the settings
            // screen; a failure to start it is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String padTwoDigits(int minute) {
        // Only 1 to 9 get a leading zero: 5 gives "05", 12 gives "12", 0 gives "0", and negative
        // numbers are unchanged.
        return minute > 0 && minute < 10 ? "0" + minute : minute + "";
    }


    /**
     * Keeps the first character and adds one star for each remaining character, so "Maria" becomes
     * "M****". Null or empty input is returned as is, and the result is a StringBuilder.
     */
    public static CharSequence maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        StringBuilder nameBuilder = new StringBuilder(name.substring(0, 1));
        for (int index = 0; index < name.length() - 1; index++) {
            nameBuilder.append("*");
        }
        return nameBuilder;
    }

    /**
     * Masks the local part of an email address, keeping only its first 1 to 3 characters.
     * Strings without '@' are returned unchanged.
     */

    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            if (email.contains("@")) {
                String localPart = email.substring(0, email.indexOf('@'));
                if (localPart.length() == 0) {
                    return email;
                }
                String domain = email.substring(email.indexOf('@'));
                StringBuilder nameBuilder = new StringBuilder();
                int prefixLength;
                if (localPart.length() <= 6) {
                    prefixLength = 1;
                } else if (localPart.length() <= 9) {
                    prefixLength = 2;
                } else {
                    prefixLength = 3;
                }
                nameBuilder.append(email.substring(0, prefixLength));
                nameBuilder.append("****");
                nameBuilder.append(domain);
                return nameBuilder.toString();
            } else {
                Logger.debug("非邮箱类型，忽略模糊处理");
            }
        }
        return email;
    }


    private static String getMonthNameFromString(String monthNumber, String[] ary) {
        // A non-numeric string, or a month outside 1 to 12 that fails the array index, is caught
        // and the original text returned, so "13" stays "13".
        try {
            return getMonthName(Integer.parseInt(monthNumber), ary);
        } catch (Exception e) {
            e.printStackTrace();
            return monthNumber;
        }
    }

    /**
     * 日 月 年
     * 2018-10-16
     */
    public static String formatDateDayMonthYear(String dateString, Context context) {
        // Needs at least ten characters in yyyy-MM-dd order; shorter or empty input gives "".
        // "2018-10-16" gives "16 " + month_text[9] + " 2018", and a month code outside 01 to 12
        // stays as its digits. Names come only from the month_text array, not from
        // LanguageManager.
        if (TextUtils.isEmpty(dateString) || dateString.length() < 10) {
            return "";
        }
        String[] ary = context.getResources().getStringArray(R.array.month_text);
        String monthString = "";
        String dayString = "";
        String yearString = "";
        yearString = dateString.substring(0, 4);
        monthString = dateString.substring(5, 7);
        dayString = dateString.substring(8, 10);
        switch (monthString) {
            case "01":
                monthString = ary[0];
                break;
            case "02":
                monthString = ary[1];
                break;
            case "03":
                monthString = ary[2];
                break;
            case "04":
                monthString = ary[3];
                break;
            case "05":
                monthString = ary[4];
                break;
            case "06":
                monthString = ary[5];
                break;
            case "07":
                monthString = ary[6];
                break;
            case "08":
                monthString = ary[7];
                break;
            case "09":
                monthString = ary[8];
                break;
            case "10":
                monthString = ary[9];
                break;
            case "11":
                monthString = ary[10];
                break;
            case "12":
                monthString = ary[11];
                break;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(dayString);
        buffer.append(" ");
        buffer.append(monthString);
        buffer.append(" ");
        buffer.append(yearString);
        return buffer.toString();
    }

    /**
     * Only the exact pattern "dd MM yyyy" reads day-first positions, and any other pattern is read
     * as yyyy-MM-dd. formatPattern must not be null. "16 10 2018" with "dd MM yyyy" gives "16 ",
     * the month name for 10 from getMonthNameFromString, then " 2018".
     */
    public static String formatDateWithPattern(String dateString, Context context, String formatPattern) {
        if (TextUtils.isEmpty(dateString) || dateString.length() < 10) {
            return "";
        }
        String[] ary = context.getResources().getStringArray(R.array.month_text);
        String dayString = "";
        String monthString = "";
        String yearString = "";
        if (formatPattern.equals("dd MM yyyy")) {
            dayString = dateString.substring(0, 2);
            monthString = dateString.substring(3, 5);
            yearString = dateString.substring(6, 10);
        } else {
            yearString = dateString.substring(0, 4);
            monthString = dateString.substring(5, 7);
            dayString = dateString.substring(8, 10);
        }

        monthString = getMonthNameFromString(monthString, ary);
        StringBuffer buffer = new StringBuffer();
        buffer.append(dayString);
        buffer.append(" ");
        buffer.append(monthString);
        buffer.append(" ");
        buffer.append(yearString);
        return buffer.toString();
    }

    /**
     * Rewrites the EditText so a space follows each group of four characters, for example
     * "123456789" shows as "1234 5678 9". The watcher is returned so the caller can remove it
     * later.
     */
    public static TextWatcher addSpaceGroupingWatcher(final EditText editText) {
        TextWatcher watcher = new TextWatcher() {
            int beforeTextLength = 0; // Text length before modification
            int onTextLength = 0; // Input text length after current modification
            boolean isChanged = false; // Has the content changed
            int location = 0; // Cursor position in the input box
            private char[] tempChar; // Temporary copy of the buffer
            private StringBuffer buffer = new StringBuffer(); // Buffer string, used to hold the entered characters, and can modify the characters within
            int spaceNumberA = 0; // Temp variable, used to remember the number of spaces in the string before modification

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // isChanged also blocks re-entry: setText in afterTextChanged fires this callback
                // again while isChanged is still true, so the nested pass clears it and the nested
                // afterTextChanged does nothing. Edits that keep the length, or leave three
                // characters or fewer, are not regrouped.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // The buffer is rebuilt on every edit: it is cleared here and refilled with the
                // new text in onTextChanged, while the spaces in the old text are counted for the
                // cursor shift.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceNumberA = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceNumberA++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // All spaces are stripped first so grouping starts from the raw characters.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int spaceNumberB = 0;
                    while (index < buffer.length()) {
                        // A space is inserted at each index where index + 1 is a multiple of 5,
                        // which puts it after every four characters: for "123456789" the spaces
                        // land at 4 and 9.
                        if ((index + 1) % (5) == 0) {
                            buffer.insert(index, ' ');
                            spaceNumberB++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces this pass added, but it does
                    // not move back when spaces were removed; it is then clamped to the text
                    // bounds.
                    if (spaceNumberB > spaceNumberA) {
                        location += (spaceNumberB - spaceNumberA);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String grouped = buffer.toString();
                    if (location > grouped.length()) {
                        location = grouped.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    editText.setText(grouped);
                    Editable et = editText.getText();
                    Selection.setSelection(et, Math.min(location, et.length())); // Modifying the input box content will cause the cursor to move to the end. We need to re-set the cursor position to the computed location
                    isChanged = false;
                }
            }
        };
        editText.addTextChangedListener(watcher);
        return watcher;
    }

    /**
     * get app name
     */
    public static String getAppName(Context context) {
        // Reads the label resource of this app's own package; a NameNotFoundException is logged
        // and null returned.
        PackageManager pm = context.getPackageManager();
        try {
            String packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return context.getResources().getString(pi.applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.error(ex.getMessage());
        }
        return null;
    }


    /**
     * Get flight status
     */
    @NonNull
    public static String getFlightStatus(FlightListEntity.DataBean record) {
        String flightStatu = "U";
        if (record == null) {
            return flightStatu;
        }
        // Prefers getFlightstateNew, falls back to getFlightState, and then to "U", which is also
        // the result for a null record.
        flightStatu = record.getFlightstateNew();

        if (TextUtils.isEmpty(flightStatu)) {
            flightStatu = record.getFlightState();
        }
        if (TextUtils.isEmpty(flightStatu)) {
            flightStatu = "U";
        }

        return flightStatu;
    }


    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into its HH:mm part in the device locale, so "2018-10-16
     * 08:05:00" gives "08:05". Empty input, a null parse result or any exception returns the input
     * unchanged.
     */
    public static String formatTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return timeStr;
        }
        try {
            DateFormat targetFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = targetFormat.parse(timeStr);
            if (date == null) {
                return timeStr;
            }
            SimpleDateFormat format = DateFormatUtils.createLocalizedDateFormat("HH:mm", Locale.getDefault());
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return timeStr;
        }
    }


    /**
     * record must not be null. When an arrival country exists, the first "%@" in the template is
     * widened to "%@, %@" so both city and country fill it: a template "Trip to %@" would give
     * "Trip to Lima, Peru".
     */
    public static String getTripToText(FlightListEntity.DataBean record) {
        String tripToStr = LanguageManager.getString("dev_tripTo");
        String arr = record.getFlightArr();
        String arrCountry = record.getArrCountryName();
        if (TextUtils.isEmpty(arr)) {
            arr = "";
        }
        if (TextUtils.isEmpty(arrCountry)) {
            return LanguageManager.formatString(tripToStr, arr);
        } else {
            return LanguageManager.formatString(StringUtils.replaceFirstLiteral(tripToStr, "%@", "%@, %@"), arr, arrCountry);
        }
    }

    /**
     *  String to date
     *
     * @param dateString Input date string to be formatted (supports yyyy-MM-dd HH:mm:ss format)
     * @return           Formatted date followed by the weekday; returns the original string if parsing fails
     */
    public static String formatDateWithWeekday(String dateString) {
        try {
            // 1.Create date parser (parse input string to Date object)
            DateFormat parserFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = parserFormat.parse(dateString); // 解析输入字符串为日期对象

            if (date != null) {
                // 2.Format the date, drop its last space-separated part and append the weekday
               String arrDate = DateFormatUtils.createDateFormat("yyyy-MM-dd").format(date);
                Calendar c = Calendar.getInstance();
                c.setTime(date);

               String arrDateStr = FormatUtils.formatMonthText(VACApp.getApp(), VACApp.getApp().getPackageName(), arrDate, true);
               StringBuilder sub = new StringBuilder(arrDateStr);
               // Drops everything from the last space of the formatted month text onward and
               // appends ", " plus the short weekday. If the text has no space, lastIndexOf gives
               // -1, delete throws, and the catch returns the original string.
               sub.delete(arrDateStr.lastIndexOf(" "), arrDateStr.length()).append(", ");
                // The weekday follows the app's chosen language through LocaleHelper, not the
                // device locale that formatTime uses.
                SimpleDateFormat localDateFormat = DateFormatUtils.createLocalizedDateFormat("EEE", LocaleHelper.toLocale(LanguageManager.getLanguageName()));

                String substring4Dep = localDateFormat.format(c.getTime());
                sub.append(substring4Dep);
                return sub.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 3.Return original string if parsing fails
        return dateString;
    }

    /**
     * Get device model
     */
    /** Country code of the app's current locale (e.g. "CL"). */
    public static String getCountryCode() {
        return LocaleHelper.getCurrentLocale(VACApp.getApp()).getCountry();
    }

    /** Pegasus members pick from the programme's own airport list (AirportFilterActivity); other regions search. */
    public static boolean isAirportFilterEnabled() {
        return RegionManager.isPegasus();
    }

    public static String getDeviceModel() {
        // Brand and model joined by one space.
        return String.format("%s %s", android.os.Build.BRAND, android.os.Build.MODEL);
    }

    public static void authenticateBiometric(FragmentActivity activity, @NonNull BiometricPrompt.AuthenticationCallback callback) {
        BiometricUtils.authenticate(activity, LanguageManager.getString("verification"), LanguageManager
                        .getString("biometric_verification_prompt"),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Shows the error text unless the user cancelled or the text is empty;
                        // every error is then passed on to the caller's callback.
                        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED
                                && !TextUtils.isEmpty(errString)) {
                            UIHelper.showMessage(activity, errString);
                        }
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        callback.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthenticationSucceeded(result);
                    }
                });
    }


    public static CharSequence formatPhoneNumber(String telCode, String telPhone, boolean isProtect) {
        // Deal with mobile numbers
        if (TextUtils.isEmpty(telPhone)) {
            return telPhone;
        }
        StringBuilder showBuilder = new StringBuilder();
        // A "+" is added before telCode unless it already contains one, and a space follows the
        // code.
        if (!TextUtils.isEmpty(telCode)) {
            if (!telCode.contains("+")) {
                showBuilder.append('+');
            }
            showBuilder.append(telCode);
            showBuilder.append(' ');
        }
        if (isProtect) {
            // When masking, a number of four or fewer digits gets four stars before the whole
            // number, 5 to 7 digits give four stars plus the last four, and 8 or more give one
            // star per hidden digit plus the last four. Code "56" with "987654321" gives "+56
            // *****4321".
            int lastNum = telPhone.length() - 4;
            if (lastNum <= 0) {
                lastNum = 4;
            } else {
                telPhone = telPhone.substring(telPhone.length() - 4);
            }
            if (lastNum > 3) {
                for (int i = 0; i < lastNum; i++) {
                    showBuilder.append('*');
                }
                showBuilder.append(telPhone);
            } else {
                showBuilder.append("****");
                showBuilder.append(telPhone);
            }
        } else {
            showBuilder.append(telPhone);
        }
        return showBuilder;
    }

    public static TimeZone parseTimeZone(String timeString) {

        TimeZone timeZone ;
        Logger.debug("lounge timeZone: %s", timeString);
        try {
            if (TextUtils.isEmpty(timeString)) {
                timeZone = TimeZone.getDefault();
            } else {
                // TimeZone.getTimeZone accepts custom offsets such as "GMT+08:00" and returns GMT
                // for IDs it does not recognise, so "UTC" in the input is rewritten to "GMT"
                // first. Empty input or an exception falls back to the device's default zone.
                timeString = StringUtils.replaceText(timeString, "UTC", "GMT", true);
                timeZone = TimeZone.getTimeZone(timeString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeZone = TimeZone.getDefault();
        }
        return timeZone;
    }

    /**
     * Fills the permission dialog: hides the title, puts the permission name into the "%@" of
     * permission_content with the app name in front, and labels the buttons Cancel and Settings
     * from LanguageManager.
     */
    private static class PermissionDialogListener extends LacViewCreateListener {
        final /* synthetic */ Context context;
        final /* synthetic */ String permission;

        PermissionDialogListener(Context context, String permission) {
            this.context = context;
            this.permission = permission;
        }

        @Override
        public void onViewCreated(Window dialog, View rootView, TextView title, TextView content, Button btnCancel, Button btn, ConstraintLayout layoutDialog) {
            title.setVisibility(View.GONE);
            String tip = LanguageManager.getString("permission_content");
            tip = tip.replace("%@", this.permission);
            content.setText(LacUtils.getAppName(this.context) + tip);
            btnCancel.setText(LanguageManager.getString("cancel"));
            btn.setText(LanguageManager.getString("Settings"));
        }
    }
}
