/*
 * Shows the about screen: a localized description whose links open in a browser, and the app
 * version below it, with a click filter that blocks repeated taps.
 */
package com.lantavo.en.latam.activity.profile;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import guard.ClickGuard;
import app.locale.LanguageManager;
import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.utils.DeviceInfo;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;

public class AboutActivity extends BaseLatamActivity {

    private TextView aboutUsView;
    private TextView versionView;

    private ClickGuard clickFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click and kept for the life of the activity.
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        // A blocked click returns before the base class or the version handler sees it.
        if (clickFilter.isBlocked(ClickTrace.create("com/lantavo/en/latam/activity/profile/AboutActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.tv_version) {
            onVersionClick();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initViews() {
        versionView = findViewById(R.id.tv_version);
        aboutUsView = findViewById(R.id.tv_about_us);
        aboutUsView.setText(LanguageManager.getString("established_in_guangzhou_prompt"));
        // Links in the description are drawn in the gold theme color. Tapping one passes its text
        // to copyText, which opens it as a URL.
        SpanUtils.setLinkColorDefault(ContextCompat.getColor(this, R.color.color_gold), this::copyText, aboutUsView);
        // The "%s%s" format joins the localized label and the version name with nothing between
        // them.
        versionView.setText(String.format("%s%s", LanguageManager.getString("app_version: %@"), DeviceInfo.getVersionName(this)));
    }

    private void onVersionClick() {
    }

    private void copyText(String text, View view) {
        IntentHelper.openUrl(this, text);
    }

}
