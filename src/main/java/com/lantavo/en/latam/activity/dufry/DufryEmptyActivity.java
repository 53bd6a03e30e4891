/*
 * Shows an empty state for users who have no membership card, by restyling the shared no-card view
 * with its own image, localized tip, gold button and font. Tapping the button opens the join
 * screen with this screen's own intent extras passed through unchanged. It then closes this
 * screen.
 */
package com.lantavo.en.latam.activity.dufry;

import android.view.View;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.dpviews.NoCardFoundView;

import fonts.FontUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import locale.LocaleStrings;

public class DufryEmptyActivity extends BaseLatamActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dufry_empty;
    }

    @Override
    protected void setupStatusBar() {
        immersionBar().titleBar(R.id.layout_root)
                .init();
    }

    @Override
    protected void initView() {
        NoCardFoundView noCardFoundView = findViewById(R.id.view_no_card);
        noCardFoundView.getIvCard().setImageResource(R.drawable.empty_membership);
        noCardFoundView.getTv_tips().setText(LocaleStrings.getString("no_dufry_membership"));
        noCardFoundView.getBtn_activate_membership().setBackgroundResource(R.drawable.btn_gold_selector);
        noCardFoundView.getBtn_activate_membership().setTypeface(FontUtils.getTypeface());
        noCardFoundView.getBtn_activate_membership().setText(LocaleStrings.getString("Join_Upgrade_Free"));
        noCardFoundView.setClickCallback(new NoCardFoundView.ClickCallback() {
            public void onClick(View v) {
                // Forwarding getIntent().getExtras() passes on any join info the caller attached
                // under the join screen's key, so that screen can skip its own network lookup.
                ActivityNavigator.startWithBundle(DufryEmptyActivity.this,DufryJoinActivity.class,getIntent().getExtras());
                finish();
            }
        });
    }
}
