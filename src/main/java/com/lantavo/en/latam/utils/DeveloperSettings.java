/*
 * Builds the developer settings screen from the root_preferences XML and reads its switches from
 * the app's default shared preferences. Every preference key is resolved once from string
 * resources into static fields. setupPreferences loads the chosen screen, then attaches change
 * listeners and intent extras to whichever entries it finds by those keys. Most listeners only
 * show a toast and accept the change; the app-log dialog switch also updates AppFlags. The log
 * viewer entries receive file names built from the package name by the getters at the end.
 */
package com.lantavo.en.latam.utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.AppFlags;
import logging.Logger;
import app.api.ApiEndpoints;
import app.locale.LanguageManager;

/**
 * 应用开发者设置
 *
 */
public class DeveloperSettings {

    /**
     * Keys are resolved from string resources when the class is first loaded, so VACApp.getApp()
     * must already return the application by then; touching any field or method earlier fails
     * during static initialization.
     */
    private static final String languageCategoryKey = getString(R.string.languagePreferenceCategory);
    private static final String openAirportPushLogKey = getString(R.string.openAirportPushLog);
    private static final String appCostTimeToastKey = getString(R.string.appCostTimeToast);
    public static final String appLogUseDialogKey = getString(R.string.appLogUseDialog);
    public static final String certPinningEnabledKey = getString(R.string.certPiningEnabled);
    public static final String languageErrorLogEnabledKey = getString(R.string.languageErrorLogEnabled);
    public static final String languageEmptyLogEnabledKey = getString(R.string.languageValueEmptyLogEnabled);

    /**
     * ---------------强制定位开关---------------
     */

    public static final String forceEditLocationFrequencyKey = getString(R.string.forceEditLocationFrequency);
    public static final String forceEditLocationRadiusKey = getString(R.string.forceEditLocationRadius);
    public static final String ignoreAirportPushCacheKey = getString(R.string.ignoreAirportPushCache);
    public static final String appSignInvalidEnabledKey = getString(R.string.appSignInvalidEnabled);
    //LayoutInflater日志输出间隔时间
    public static final String layoutInflaterLogInfoTimeKey = getString(R.string.editLayoutInflaterLogInfoTime);


    /**
     * Reads the switch from default shared preferences and returns false when the key has never
     * been written.
     */
    public static boolean isCertPinningEnabled() {
        return getPreferences().getBoolean(certPinningEnabledKey, false);
    }

    public static String getString(@StringRes int resourceId) {
        return VACApp.getApp().getString(resourceId);
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(VACApp.getApp());
    }

    /**
     * key is the root key handed to setPreferencesFromResource and picks which screen of
     * root_preferences becomes the root; bundle is not read here.
     */
    public static void setupPreferences(PreferenceFragmentCompat preferenceFragmentCompat, Bundle bundle, String key) {
        preferenceFragmentCompat.setPreferencesFromResource(R.xml.root_preferences, key);

        setupLogPreferences(preferenceFragmentCompat);

        String languageUpdateInfo = LanguageManager.getInstance().getCurrentVersion();
        // TextUtils.isEmpty covers both null and "", so the summary falls back to a fixed
        // placeholder in either case.
        if (TextUtils.isEmpty(languageUpdateInfo)) {
            languageUpdateInfo = "未知";
        }

        // The category is used without a null check, so languageCategoryKey must exist under the
        // loaded root; the summary joins the resolved locale with the version string.
        preferenceFragmentCompat.findPreference(languageCategoryKey)
                .setSummary(String.format("语言包{当前语种:%s, 当前版本:%s}",
                        ApiEndpoints.resolveLocale(),
                        languageUpdateInfo));

        bindPreference(preferenceFragmentCompat, openAirportPushLogKey, DeveloperSettings::onPushLogChanged);

        bindPreference(preferenceFragmentCompat, ignoreAirportPushCacheKey,
                DeveloperSettings::onIgnoreAirportPushCacheChanged);

        bindPreference(preferenceFragmentCompat, appSignInvalidEnabledKey, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                ToastUtils.show(String.format("强制签名校验不通过已%s，重启应用生效！",
                        newValue.equals(true) ? "开启" : "关闭"));
                // Returning true lets the preference store the new value; this listener applies
                // nothing else, and the toast only says a restart is needed.
                return true;
            }
        });

        PreferenceScreen preference = preferenceFragmentCompat.findPreference(getString(R.string.viewLayoutInflaterLogInfo));
        if (null != preference) {
            // getIntent() is used unchecked, so each viewer entry must declare an intent in XML;
            // the extra carries the matching log file name under extra_log_file_name.
            preference.getIntent().putExtra("extra_log_file_name", getLayoutInflateLogName());
        }
        preference = preferenceFragmentCompat.findPreference(getString(R.string.viewActivityOnCreateLogInfo));
        if (null != preference) {
            preference.getIntent().putExtra("extra_log_file_name", getActivityOnCreateLogName());
        }

        preference = preferenceFragmentCompat.findPreference(getString(R.string.appBootTimeInfo));
        if (null != preference) {
            preference.getIntent().putExtra("extra_log_file_name", getAppBootTimeLogName());
        }
        bindPreference(preferenceFragmentCompat, appCostTimeToastKey, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Boolean.TRUE.equals treats a null newValue as off.
                ToastUtils.show(String.format("应用耗时监测已%s！", Boolean.TRUE.equals(newValue) ? "开启" : "关闭"));
                return true;
            }
        });
    }

    private static void setupLogPreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        bindPreference(preferenceFragmentCompat, appLogUseDialogKey,
                (p, newValue) -> onAppLogDialogChanged(p, newValue));
        PreferenceScreen preference = preferenceFragmentCompat.findPreference(getString(R.string.appLogView));
        if (null != preference) {
            // The app log viewer gets the same file-name extra plus extra_log_type set to 2.
            preference.getIntent().putExtra("extra_log_file_name", getAppLogFileName())
                    .putExtra("extra_log_type", 2);
        }
    }

    /**
     * Keys absent from the current hierarchy are skipped quietly, so the same setup code can run
     * under any root key.
     */
    public static void bindPreference(PreferenceFragmentCompat preferenceFragmentCompat, String key,
                                      Preference.OnPreferenceChangeListener listener) {
        Preference prePreference = preferenceFragmentCompat.findPreference(key);
        if (null != prePreference) {
            prePreference.setOnPreferenceChangeListener(listener);
        }
    }

    private static boolean onIgnoreAirportPushCacheChanged(Preference preference, Object newValue) {
        // Logs, toasts and accepts; the value itself is saved by the preference after true is
        // returned.
        Logger.log("Preference: " + preference + ", newValue: " + newValue);
        ToastUtils.show(String.format("忽略机场推送缓存%s！",
                newValue.equals(true) ? "已开启" : "已关闭"));
        return true;
    }

    private static boolean onPushLogChanged(Preference preference, Object newValue) {
        ToastUtils.show(String.format("推送日志%s！",
                newValue.equals(true) ? "已开启" : "已关闭"));
        return true;
    }

    private static boolean onAppLogDialogChanged(Preference preference, Object newValue) {
        Logger.log("Preference: " + preference + ", newValue: " + newValue);
        ToastUtils.show(String.format("App日志弹窗提示%s！",
                newValue.equals(true) ? "已开启" : "已关闭"));
        // Unlike the other handlers, this changes app state right away: the AppFlags debug flag
        // follows the switch before the new value is persisted, with no restart.
        AppFlags.setDebug(newValue.equals(true));
        return true;
    }

    public static String getAppLogFileName() {
        // Names are the package name plus a fixed suffix, e.g. package com.example.app gives
        // com.example.app.AppLogFile; these same getters feed the viewer intents above.
        return VACApp.getApp().getApplicationContext().getPackageName() + ".AppLogFile";
    }

    public static String getLayoutInflateLogName() {
        return VACApp.getApp().getApplicationContext().getPackageName() + ".LayoutInflateInfo";
    }

    public static String getActivityOnCreateLogName() {
        return VACApp.getApp().getApplicationContext().getPackageName() + ".ActivityOnCreate";
    }

    public static String getAppBootTimeLogName() {
        return VACApp.getApp().getApplicationContext().getPackageName() + ".AppBootTime";
    }
}
