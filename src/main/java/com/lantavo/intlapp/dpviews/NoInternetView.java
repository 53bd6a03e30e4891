/*
 * Shows an offline panel with a tip, an image and a retry button, inflated from a layout and added
 * to this FrameLayout. Setup skips the content layout, tip or button if the layout lacks them.
 * Retry taps must pass a fast-click check before reaching the optional ClickCallback.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import clickguard.FastClickChecker;
import app.locale.LanguageManager;
import tracking.MethodInvocation;

public class NoInternetView extends FrameLayout {

    public interface ClickCallback {
        void onClickCallback(View view);
    }

    private LinearLayout contentLayout;
    private TextView tipsText;
    private Button tryButton;
    private ImageView internetImage;
    private ClickCallback clickCallback;

    public NoInternetView(Context context) {
        super(context);
        initView(context);
    }

    public NoInternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's XML layout params are not applied. The tree
        // joins this view through addView at the end.
        View parent = LayoutInflater.from(context).inflate(LayoutIds.view_no_internet, null);
        this.contentLayout = parent.findViewById(ViewIds.ll_content);
        if (this.contentLayout != null) {
            // Inside this class, LayoutParams resolves to FrameLayout.LayoutParams, filling both
            // directions.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.contentLayout.setLayoutParams(layoutParams);
        }

        this.tipsText = parent.findViewById(ViewIds.txt_tips);
        if (this.tipsText != null) {
            this.tipsText.setText(LanguageManager.getString("Gobal_alert_unavailable_cemea"));
        }
        this.tryButton = parent.findViewById(ViewIds.btn_Try);
        if (this.tryButton != null) {
            this.tryButton.setText(LanguageManager.getString("Gobal_alert_unavailableTryAgainBtn"));
            this.tryButton.setOnClickListener(new View.OnClickListener() {
                // Created on the first tap and kept by this listener, so the fast-click state
                // spans every tap on the retry button.
                private FastClickChecker clickChecker;

                @Override
                public void onClick(View v) {
                    if (clickChecker == null) {
                        clickChecker = new FastClickChecker();
                    }
                    // Describes this listener's onClick and its view argument for the checker.
                    MethodInvocation invocation = MethodInvocation.of("com/lantavo/intlapp/dpviews/NoInternetView$1", "onClick",
                            new Object[]{v});
                    if (clickChecker.isFastClick(invocation)) {
                        return;
                    }
                    // With no callback set, an accepted tap does nothing.
                    if (clickCallback != null) {
                        clickCallback.onClickCallback(v);
                    }
                }
            });
        }
        this.internetImage = (ImageView) parent.findViewById(ViewIds.iv_internet_img);
        addView(parent);
    }

    public Button getBtn_Try() {
        return this.tryButton;
    }

    public ClickCallback getClickCallback() {
        return this.clickCallback;
    }

    public ImageView getIv_img() {
        return this.internetImage;
    }

    public TextView getTxt_tips() {
        return this.tipsText;
    }

    /**
     * Takes a color resource id and resolves it to a color before applying it to the content
     * layout.
     */
    public void setBgColor(@ColorRes int i) {
        this.contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), i));
    }

    public void setClickCallback(ClickCallback clickCallback2) {
        this.clickCallback = clickCallback2;
    }

    /**
     * Changes only the retry button's visibility.
     */
    public void setTryButtonVisibility(int i) {
        this.tryButton.setVisibility(i);
    }
}
