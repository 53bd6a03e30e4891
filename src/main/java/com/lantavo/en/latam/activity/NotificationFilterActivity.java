/*
 * Screen with no layout that passes notification extras to PushMessageUtils when it is created and
 * on each new intent, opens with no transition and fades out briefly when it finishes.
 */
package com.lantavo.en.latam.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.utils.PushMessageUtils;

public class NotificationFilterActivity extends BaseLatamActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dpviews_alpha_in_short, R.anim.dpviews_alpha_out_short);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved state is used instead of the launch extras.
        PushMessageUtils.handleCachedNotification(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PushMessageUtils.handleCachedNotification(this, intent.getExtras());
    }

}
