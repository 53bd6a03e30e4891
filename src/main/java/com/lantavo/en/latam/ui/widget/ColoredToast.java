/*
 * Keeps one text view that is created on the first show and added to the top of the activity's
 * content frame whenever it is detached. A delayed hide task or a call to dismiss removes it.
 */
package com.lantavo.en.latam.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A message in a coloured band at the top of the screen, shown for a given time. One band is
 * reused for each message.
 */
public class ColoredToast {

    private final Activity activity;
    private final int colorRes;
    private TextView view;
    /**
     * One fixed Runnable, so removeCallbacks can cancel the exact task an earlier show posted.
     */
    private final Runnable hide = this::dismiss;

    public ColoredToast(Activity activity, @ColorRes int colorRes) {
        this.activity = activity;
        this.colorRes = colorRes;
    }

    public void show(String message, long durationMillis) {
        if (view == null) {
            view = new TextView(activity);
            view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
        }
        // The band is added again after a dismiss, reusing the same view.
        if (view.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        view.setText(message);
        // Restarts the timer: show("A", 3000) and then show("B", 1000) half a second later hides
        // the band 1000 ms after the second call.
        view.removeCallbacks(hide);
        view.postDelayed(hide, durationMillis);
    }

    public void dismiss() {
        if (view != null && view.getParent() != null) {
            view.removeCallbacks(hide);
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
