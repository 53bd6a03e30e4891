/*
 * Shows a switch for offline access whose selected state mirrors the stored setting. Once a tap
 * gets past the click guard, it opens a biometric prompt, and only a successful authentication
 * flips the setting. A success updates the button and saves the new value together. Failed or
 * cancelled prompts change nothing, and exceptions thrown while starting the prompt are caught and
 * printed.
 */
package com.lantavo.en.latam.activity.user;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;

import org.jetbrains.annotations.NotNull;

import app.locale.LanguageManager;
import trace.ClickTrace;
import guard.ClickGuard;

/**
 * 离线信息
 */
public class OfflineAccessActivity extends BaseLatamActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_access;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("offline_access"));

        ImageButton btnState = findViewById(R.id.btn_state);
        // The initial state comes from the stored flag, not from the layout.
        btnState.setSelected(OfflineMembershipUtils.isOfflineAccessEnabled());
        btnState.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener instance and is created on its first tap.
            private ClickGuard clickGuard;

            @Override
            public void onClick(View v) {
                if (clickGuard == null) {
                    clickGuard = new ClickGuard();
                }
                if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/activity/user/OfflineAccessActivity$1", "onClick", new Object[]{v})))
                    return;

                try {
                    LacUtils.authenticateBiometric(OfflineAccessActivity.this, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull @NotNull CharSequence errString) {
                                    // The error and failure callbacks only call super, so the
                                    // button and the stored flag stay as they were.
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull @NotNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    // Rereads the stored flag at success time rather than the
                                    // button state, then writes its inverse to both the view and
                                    // storage; a stored true, for example, leaves the button
                                    // unselected and saves false.
                                    boolean isOfflineAccess = OfflineMembershipUtils.isOfflineAccessEnabled();
                                    btnState.setSelected(!isOfflineAccess);

                                    OfflineMembershipUtils.setOfflineAccess(OfflineAccessActivity.this, !isOfflineAccess);
                                }
                            }
                    );
                } catch (Exception e) {
                    // Any exception while starting the prompt is only printed, leaving the setting
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
