/*
 * Gathers its number, request code and optional listener through chained setters after
 * newInstance, then reads those fields once in onCreateDialog, so every setter must run before the
 * dialog is shown. The positive button goes through dial, the negative one dismisses, and the
 * optional neutral button gets its own handler once the dialog is on screen.
 */
package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LanguageManager;

/**
 * Offers a phone number to call. "Call" opens the dialer with the number, started for the given
 * request code. When an alternative-numbers listener is set, a second button hands the click to
 * it, for example to list the numbers of other countries.
 */
public class DialogContact extends DialogFragment {
    /**
     * These three fields are plain state, not saved in arguments, so a recreated fragment starts
     * with a null number, request code 0 and no alternative listener.
     */
    private String phoneNumber;
    private int requestCode;
    private DialogContactListener alternativeListener;

    public static DialogContact newInstance() {
        return new DialogContact();
    }

    public DialogContact setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public DialogContact setPhone(String phone) {
        return setPhoneNumber(phone);
    }

    public DialogContact setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public DialogContact setOnAlternativeClickListener(DialogContactListener listener) {
        this.alternativeListener = listener;
        return this;
    }

    public DialogContact setListener(DialogContactListener listener) {
        return setOnAlternativeClickListener(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.getString("contact_call_us"))
                .setMessage(phoneNumber)
                .setPositiveButton(LanguageManager.getString("contact_call_us"), (dialog, which) -> dial())
                .setNegativeButton(LanguageManager.getString("cancel"), (dialog, which) -> dialog.dismiss());
        // The null handler only makes the button appear; its real click handling is attached after
        // show.
        if (alternativeListener != null) {
            builder.setNeutralButton(LanguageManager.getString("alternative_numbers"), null);
        }
        AlertDialog dialog = builder.create();
        if (alternativeListener != null) {
            // AlertDialog.getButton gives the button only once the dialog has been shown, so the
            // neutral handler is set in the show listener.
            dialog.setOnShowListener(d -> {
                View button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setOnClickListener(v -> {
                    // The fragment is dismissed first, then the listener gets the clicked button
                    // view, so whatever it opens next replaces this dialog.
                    dismiss();
                    alternativeListener.onClick(v);
                });
            });
        }
        return dialog;
    }

    private void dial() {
        // A null or empty number starts nothing; the tap only closes the dialog.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; any result
            // comes back to this fragment under requestCode, which is 0 if never set.
            startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)), requestCode);
        }
    }

    public interface DialogContactListener {
        void onClick(View v);
    }
}
