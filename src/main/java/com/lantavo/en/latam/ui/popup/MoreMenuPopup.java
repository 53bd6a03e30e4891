/*
 * Builds a full-width popup holding a single localized Report text. Tapping it closes the popup
 * first and then calls the listener, which is set separately and may be left null.
 */
package com.lantavo.en.latam.ui.popup;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.intlapp.utils.language.LanguageUtils;

/**
 * The "more" menu of a shared photo: one Report item, which closes the menu and tells the listener.
 */
public class MoreMenuPopup extends PopupWindow {

    public interface OnMoreMenuListener {
        void onReportClick();
    }

    private OnMoreMenuListener onMoreMenuListener;

    public MoreMenuPopup(Activity activity) {
        super(activity);
        TextView report = new TextView(activity);
        // 16dp of padding on each side, in pixels: 48px at density 3.0.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        report.setPadding(padding, padding, padding, padding);
        report.setText(LanguageUtils.getString("ReportShare_title"));
        report.setOnClickListener(v -> {
            dismiss();
            if (onMoreMenuListener != null) {
                onMoreMenuListener.onReportClick();
            }
        });
        setContentView(report);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /**
     * The listener is read at tap time, so it can be set any time after construction.
     */
    public void setOnMoreMenuListener(OnMoreMenuListener onMoreMenuListener) {
        this.onMoreMenuListener = onMoreMenuListener;
    }
}
