/*
 * Shows a placeholder with an image, a tip and an activation button, inflated from a layout and
 * added to this LinearLayout. The texts start from two language keys and can be replaced by key.
 * Button taps must pass a fast-click check before reaching the optional ClickCallback.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fullstory.FS;

import clickguard.FastClickChecker;
import app.locale.LanguageManager;
import tracking.MethodInvocation;

public class NoCardFoundView extends LinearLayout {

    public interface ClickCallback {
        void onClick(View v);
    }

    private ImageView cardImage;
    private TextView tipsView;
    private Button activateButton;
    private ClickCallback clickCallback;

    public NoCardFoundView(Context context) {
        super(context);
        initView(context);
    }

    public NoCardFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout root's XML params are not applied. The tree
        // joins this view through addView at the end.
        View noCardView = LayoutInflater.from(context).inflate(LayoutIds.view_no_card_found, null);
        LinearLayout rootView = noCardView.findViewById(ViewIds.ll_content);
        // ll_content fills both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        cardImage = noCardView.findViewById(ViewIds.iv_card);
        tipsView = noCardView.findViewById(ViewIds.tv_tips);
        activateButton = noCardView.findViewById(ViewIds.btn_activate_membership);
        // The default texts are resolved once through LanguageManager here, and later setters
        // replace them.
        setNoCardTitleKey("V2.4_Memberships_No_Card_title");
        setActiveKey("V2.4_Memberships_No_Card_Activate_btn");
        activateButton.setOnClickListener(new View.OnClickListener() {
            private FastClickChecker clickChecker;

            @Override
            public void onClick(View v) {
                // One checker per listener, created on the first tap, so its state spans every tap
                // on this button.
                if (clickChecker == null) {
                    clickChecker = new FastClickChecker();
                }
                // Describes this listener's onClick and its view argument for the checker.
                MethodInvocation invocation = MethodInvocation.of("com/lantavo/intlapp/dpviews/NoCardFoundView$1", "onClick", new Object[]{v});
                if (clickChecker.isFastClick(invocation)) {
                    return;
                }
                // With no callback set, a tap that passes the check does nothing.
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
        addView(noCardView);
    }

    public Button getBtn_activate_membership() {
        return this.activateButton;
    }

    public ImageView getIvCard() {
        return this.cardImage;
    }

    public TextView getTv_tips() {
        return this.tipsView;
    }

    /**
     * Resolves the key at call time, so the text stays as resolved then.
     */
    public void setActiveKey(String key) {
        this.activateButton.setText(LanguageManager.getString(key));
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setImageResource(int resId) {
        FS.Resources_setImageResource(this.cardImage, resId);
    }

    public void setNoCardTitleKey(String key) {
        this.tipsView.setText(LanguageManager.getString(key));
    }
}
