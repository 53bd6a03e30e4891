/*
 * Hosts a preference screen, set up by DeveloperSettings inside SettingsFragment, under a fixed
 * title and with back enabled.
 */
package com.lantavo.en.latam.activity.common;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.utils.DeveloperSettings;

public class SettingsActivity extends BaseLatamActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy in R.id.settings.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText("设置");
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            DeveloperSettings.setupPreferences(this, savedInstanceState, rootKey);
        }
    }
}
