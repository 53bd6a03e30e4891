/*
 * Wraps a padded text view in a popup centred on the activity's window. Each show call replaces
 * the text and opens the popup only if it is not already open.
 */
package com.lantavo.en.latam.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short hint shown over the middle of the screen until dismissed or replaced.
 */
public class HintPopup extends PopupWindow {
    private final Activity activity;
    private final TextView textView;

    public HintPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        textView = new TextView(activity);
        // 16dp in pixels: at density 2.0 this is 32px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void show(String text) {
        textView.setText(text);
        // A popup that is already showing just takes the new text, and nothing is shown for a
        // finishing activity.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
