package com.lantavo.en.latam.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.locale.LanguageManager;

/**
 * The foot of the card update and card binding screens: a prompt, the continue button, and a link
 * below it (for example "add another card"). The screens set the click listeners.
 */
public class UpdateCardBottomView extends LinearLayout {
    private final TextView tipView;
    private final Button btnContinue;
    private final TextView tvBottom;

    public UpdateCardBottomView(@NonNull Context context) {
        this(context, null);
    }

    public UpdateCardBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tipView = new TextView(context);
        tipView.setVisibility(GONE);
        addView(tipView);
        btnContinue = new Button(context);
        btnContinue.setText(LanguageManager.getString("continue"));
        addView(btnContinue);
        tvBottom = new TextView(context);
        tvBottom.setGravity(Gravity.CENTER);
        tvBottom.setPaintFlags(tvBottom.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addView(tvBottom);
    }

    public Button getBtn_continue() {
        return btnContinue;
    }

    public TextView getTv_bottom() {
        return tvBottom;
    }

    /** Shows the prompt above the button (the screen's own tip above the form already asks to verify the card details). */
    public void setBottomTip(Context context) {
        tipView.setText(LanguageManager.getString("credit_card_verify_prompt"));
        tipView.setVisibility(VISIBLE);
    }

    /** The text of the link below the button. */
    public void setBottomLinkText(Context context, String text) {
        tvBottom.setText(text);
    }

    public void setAddCardText(Context context, String text) {
        setBottomLinkText(context, text);
    }
}
