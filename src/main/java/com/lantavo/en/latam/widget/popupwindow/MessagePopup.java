package com.lantavo.en.latam.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A message bar shown over the top of the screen (the status bar area) in the given colour. It
 * hides itself after the given time; showing a new message replaces the current one.
 */
public class MessagePopup {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView messageView;
    private final Runnable dismissTask = this::dismiss;

    public MessagePopup(Activity activity, @ColorRes int backgroundColorRes) {
        this.activity = activity;
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        popupWindow = new PopupWindow(messageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param durationMillis how long the message stays before it hides itself
     */
    public void show(String message, long durationMillis) {
        if (activity.isFinishing()) {
            return;
        }
        messageView.setText(message);
        messageView.removeCallbacks(dismissTask);
        View anchor = activity.getWindow().getDecorView();
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
        messageView.postDelayed(dismissTask, durationMillis);
    }

    public void dismiss() {
        messageView.removeCallbacks(dismissTask);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
