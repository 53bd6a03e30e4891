/*
 * Shows a fixed-layout notice dialog with one button, taking the message and button text from
 * LanguageManager by key. A click on that button passes the click guard, closes the dialog, and
 * then calls the dismiss listener if one is set.
 */
package com.lantavo.intlapp.dpviews.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import trace.ClickTrace;

import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.LayoutIds;

import guard.ClickGuard;

import app.locale.LanguageManager;

public class DialogInternet extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Called from onClick after dismiss() and given getDialog(); while it is null, no callback is
     * made.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    protected int getLayoutRes() {
        return LayoutIds.dialog_internet;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void setupViews() {
        // findViewById is used without a null check, so the layout must contain btn_cancel and
        // tv_content, or setText throws NullPointerException.
        Button btn_cancel = rootView.findViewById(ViewIds.btn_cancel);
        btn_cancel.setText(LanguageManager.getString("Gobal_alert_OK"));
        btn_cancel.setOnClickListener(this);
        TextView tv_content = rootView.findViewById(ViewIds.tv_content);
        tv_content.setText(LanguageManager.getString("Gobal_alert_unavailable"));
    }

    @Override
    protected void setupListeners() {
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        if(clickGuard == null) clickGuard = new ClickGuard();
        ClickTrace trace = ClickTrace.create("com/lantavo/intlapp/dpviews/dialogs/DialogInternet","onClick",new Object[]{v});
        // A click the guard rejects neither closes the dialog nor calls the listener.
        if (clickGuard.check(trace)) return;
        if (v.getId() == ViewIds.btn_cancel) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(getDialog());
            }
        }
    }
}
