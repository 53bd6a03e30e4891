/*
 * Shows the tour intro screen with a start button and an underlined skip link, and hands both
 * choices to the host activity. A start click asks the activity to show the guide; a skip click
 * asks it to finish with a result. Neither click does anything unless the host is a
 * UserGuideActivity.
 */
package com.lantavo.en.latam.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.UserGuideActivity;

import guard.ClickGuard;

public class TakeTourFragment extends BaseLatamFragment {
    private ClickGuard clickFilter2;

    /**
     * The arguments bundle is empty, so the screen always starts the same way.
     */
    public static TakeTourFragment newInstance() {

        Bundle args = new Bundle();
        TakeTourFragment fragment = new TakeTourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        TextView tvSkip = (TextView) findAndBindClick(R.id.tv_skip, true);
        //下划线
        tvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        findAndBindClick(R.id.btn_start, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_tour;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click and reused after that; when it says to block,
        // the click is dropped before any handling.
        if (clickFilter2 == null) {
            clickFilter2 = new ClickGuard();
        }
        if (clickFilter2.shouldBlock(ClickTrace.create("com/lantavo/en/latam/fragment/TakeTourFragment", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_start:
                // Any other host activity ignores the click, so the fragment can be embedded
                // elsewhere without crashing.
                if (activity instanceof UserGuideActivity) {
                    ((UserGuideActivity) activity).showGuide();
                }
                break;
            case R.id.tv_skip:
                if (activity instanceof UserGuideActivity) {
                    ((UserGuideActivity) activity).finishWithResult();
                }
                break;
        }
    }
}
