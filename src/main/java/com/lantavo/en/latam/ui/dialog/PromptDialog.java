/*
 * Shows a text from the language pack with an OK button below it, both built in code. Pressing OK
 * calls the optional confirm listener with the button, then closes the dialog fragment.
 */
package com.lantavo.en.latam.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lantavo.intlapp.utils.language.LanguageUtils;

/** The one-time notice of the ride booking: its text and an OK button that tells the listener and closes. */
public class PromptDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    /**
     * Held only in this field, so a recreated fragment has no listener until the caller sets it
     * again.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A vertical layout, with the message on top and the button under it.
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText(LanguageUtils.getString("transport_booking_prompt"));
        root.addView(message);
        Button ok = new Button(requireContext());
        ok.setText(LanguageUtils.getString("ok"));
        // The listener runs before dismiss. Without a listener, OK only closes the dialog.
        ok.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(v);
            }
            dismiss();
        });
        root.addView(ok);
        return root;
    }
}
