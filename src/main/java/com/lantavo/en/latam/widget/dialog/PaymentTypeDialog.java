package com.lantavo.en.latam.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.locale.LanguageManager;

/**
 * Asks how a limousine ride is paid. Type 1 (the member may use an entitlement) offers the
 * entitlement (1) or the card (2); type 2 only confirms card payment (2). Closing the dialog
 * otherwise reports a cancel with the dialog's type.
 */
public class PaymentTypeDialog extends AlertDialog {
    private final int type;
    private PaymentTypeCallback callback;
    private boolean selected;

    protected PaymentTypeDialog(Context context, int type, String note) {
        super(context);
        this.type = type;
        setTitle(LanguageManager.getString("payment_method"));
        setMessage(note);
        if (type == 1) {
            setButton(BUTTON_POSITIVE, LanguageManager.getString("entitlements"), (dialog, which) -> select(1));
            setButton(BUTTON_NEGATIVE, LanguageManager.getString("dev_pay_by_card"), (dialog, which) -> select(2));
        } else {
            setButton(BUTTON_POSITIVE, LanguageManager.getString("confirm"), (dialog, which) -> select(2));
        }
        setOnDismissListener(this::onDismissed);
    }

    public static PaymentTypeDialog create(Context context, int type, String note) {
        return new PaymentTypeDialog(context, type, note);
    }

    public PaymentTypeDialog setCallback(PaymentTypeCallback callback) {
        this.callback = callback;
        return this;
    }

    private void select(int paymentType) {
        selected = true;
        if (callback != null) {
            callback.onPaymentTypeSelected(paymentType);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        if (!selected && callback != null) {
            callback.onPaymentTypeCancelled(type);
        }
    }

    public interface PaymentTypeCallback {
        void onPaymentTypeSelected(int type);

        void onPaymentTypeCancelled(int type);
    }
}
