/*
 * Reads and applies locale settings for Android contexts and text views. Locale strings take the
 * form language, separator, country (for example "en_US"), and toLocale and getLocaleTag convert
 * between that form and Locale. isRtl treats only Arabic tags as right-to-left. applyTextDirection
 * uses it to swap start and end gravity when an Arabic system shows left-to-right text.
 * wrapWithLanguage rebuilds a context for a chosen language and wraps the result in this
 * ContextWrapper subclass.
 */
package com.lantavo.intlapp.utils.language;

import logging.Logger;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleHelper extends ContextWrapper {

    /**
     * Separator between language and country
     */
    public static String separator = "_";

    public LocaleHelper(Context context) {
        super(context);
    }

    /**
     * Returns the first entry of the configuration's locale list, and falls back to the JVM
     * default only when the resources or the configuration is null.
     */
    public static Locale getCurrentLocale(@NonNull Context context) {
        Locale defaultLocale = Locale.getDefault();
        if (null != context.getResources()) {
            if (null != context.getResources().getConfiguration())
                return context.getResources().getConfiguration().getLocales().get(0);
        }
        return defaultLocale;
    }

    @NonNull
    public static Locale toLocale(String languageCountry) {
        // Null or empty input yields the JVM default. "zh_CN" splits into Locale("zh", "CN"),
        // while "fr", which has no separator, becomes Locale("fr") with no country.
        if (!TextUtils.isEmpty(languageCountry)) {
            if (languageCountry.contains(separator)) {
                String[] splits = languageCountry.split(separator);
                return new Locale(splits[0], splits[1]);
            } else {
                return new Locale(languageCountry);
            }
        }
        return Locale.getDefault();
    }

    public static String getLocaleTag(Context context) {
        Locale currentLocale = getCurrentLocale(context);
        // The separator is always appended, so a locale with no country produces a tag such as
        // "en_".
        return currentLocale.getLanguage() + separator + currentLocale.getCountry();
    }

    public static boolean isRtl(Context context) {
        // Because the tag always contains the separator, both "ar_EG" and a country-less "ar_"
        // match; no other language counts as right-to-left here.
        return getLocaleTag(context).startsWith("ar" + separator);
    }

    public static void applyTextDirection(@NonNull TextView textView, boolean rtl) {
        // When the caller marks the text as RTL, its direction follows the locale and gravity is
        // left alone; for LTR text nothing changes unless the system locale is Arabic.
        if (rtl) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        } else {
            if (isRtl(textView.getContext())) {
                // 系统设置阿拉伯，View本身baseLocale是eng的，则需要重新设置TextDirection为LTR
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);

                /*
                 * 针对不同的gravity，动态指定textView的textAlignment和gravity，将start和end对调。
                 */
                int gravity = textView.getGravity();

                // Gravity is compared with ==, so only these exact combinations match; START|TOP,
                // for example, becomes END|TOP while alignment is set to view start.
                if (gravity == (Gravity.START | Gravity.TOP)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    textView.setGravity(Gravity.END | Gravity.TOP);
                } else if (gravity == (Gravity.START | Gravity.BOTTOM)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    textView.setGravity(Gravity.END | Gravity.BOTTOM);
                } else if (gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else if (gravity == Gravity.START) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    textView.setGravity(Gravity.END);
                } else if (gravity == (Gravity.END | Gravity.TOP)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    textView.setGravity(Gravity.START | Gravity.TOP);
                } else if (gravity == (Gravity.END | Gravity.BOTTOM)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    textView.setGravity(Gravity.START | Gravity.BOTTOM);
                } else if (gravity == (Gravity.END | Gravity.CENTER_VERTICAL)) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else if (gravity == Gravity.END) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    textView.setGravity(Gravity.START);
                } else if (gravity == Gravity.CENTER) {
                    // no op
                } else {
                    // Any other value, such as TOP alone, keeps its existing bits and has END
                    // added to them.
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    textView.setGravity(gravity | Gravity.END);
                }

            }
        }
    }

    /**
     * TargetApi only silences lint checks; it does not guard this call at runtime.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void setConfigurationLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }

    public static Context wrapWithLanguage(Context context, String language) {
        Resources res = context.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (null != config) {
                // With a null or empty language the configuration is left unchanged, but the
                // context is still wrapped below.
                if (!TextUtils.isEmpty(language)) {
                    Logger.log(context + " wrap language[" + language + "]");
                    Locale locale = toLocale(language);
                    // Changes the process-wide JVM default locale, which toLocale and
                    // getCurrentLocale fall back to.
                    Locale.setDefault(locale);
                    // 设置布局方向，使RTL语言的界面镜像
                    config.setLayoutDirection(locale);
                    setConfigurationLocale(config, locale);
                    // The new language applies only through the returned context, so callers must
                    // use the return value.
                    context = context.createConfigurationContext(config);
                }
            }
            // Wrapping happens whenever resources exist; when the resources are null, the original
            // context is returned unwrapped.
            context = new LocaleHelper(context);
        }
        return context;
    }
}
