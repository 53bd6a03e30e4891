/*
 * Shows a confirmation screen whose note and result text come from the "note" and "title" extras
 * read in init, with a single button that goes back. FAQsAddActivity opens it after a successful
 * enquiry.
 */
package com.lantavo.en.latam.activity.profile;

import android.view.View;
import android.widget.TextView;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;

import guard.ClickGuard;

public class DoSuccessActivity extends BaseLatamActivity {

    /**
     * Filled from the intent in init and shown by initViews.
     */
    String note, title;
    private ClickGuard clickGuard;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        TextView mTvNote = findViewById(R.id.tv_note);
        TextView mTvResult = findViewById(R.id.tv_result);
        bindView(R.id.bt_back, true);

        mTvNote.setText(note);
        mTvResult.setText(title);
        // The toolbar back control is hidden, leaving bt_back as the on-screen way out.
        setBackVisibility(false);
    }

    @Override
    protected void init() {
        super.init();
        note = getIntent().getStringExtra("note");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_success;
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/activity/profile/DoSuccessActivity", "onClick",
                new Object[]{v});
        // Blocked repeat clicks return before super.onClick, so a double tap does not go back
        // twice.
        if (clickGuard.isBlocked(trace)) {
            return;
        }
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.bt_back) {
            onBackPressed();
        }
    }
}
