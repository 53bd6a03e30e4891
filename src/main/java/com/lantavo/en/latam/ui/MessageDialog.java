package com.lantavo.en.latam.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A message bar laid over the top of the given parent; showMessage shows the text, a tap hides it.
 */
public class MessageDialog {

    private final TextView messageView;

    public MessageDialog(Context context, ViewGroup parent) {
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        messageView.setOnClickListener(v -> v.setVisibility(View.GONE));
        parent.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        messageView.bringToFront();
    }
}
