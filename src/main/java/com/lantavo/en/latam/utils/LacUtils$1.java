package com.lantavo.en.latam.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;

import app.locale.LanguageManager;

/**
 * Fills the permission dialog: the title is hidden, and the body is the app name followed by the
 * localized permission text.
 */
class LacUtils$1 extends LacViewCreateListener {
    final /* synthetic */ Context context;
    final /* synthetic */ String permission;

    LacUtils$1(Context context, String str) {
        this.context = context;
        this.permission = str;
    }

    @Override
    public void onViewCreated(Window dialog, View rootView, TextView title, TextView content, Button btnCancel, Button btn, ConstraintLayout layoutDialog) {
        title.setVisibility(View.GONE);
        String tip = LanguageManager.getString("permission_content");
        // Every "%@" is replaced, e.g. " needs %@ access" with "Camera" becomes " needs Camera
        // access".
        tip = tip.replace("%@", this.permission);
        content.setText(LacUtils.getAppName(this.context) + tip);
        btnCancel.setText(LanguageManager.getString("cancel"));
        btn.setText(LanguageManager.getString("Settings"));
    }
}
