package com.lantavo.intlapp.dpviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's loading dialog: a spinning progress bar over a dimmed screen, cancelable unless told
 * otherwise, dismissed by itself when a timeout is set and runs out.
 */
public class MyProgressDialog extends Dialog {

    /** Styles the dialog's view, its progress bar and its message. */
    public interface DialogStyle {
        void apply(View dialogView, LoadingProgressBar loadingProgressBar, TextView messageView);
    }

    public interface LoadingStyle extends DialogStyle {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::dismiss;
    private final LoadingProgressBar progressBar;
    private final TextView messageView;
    private long timeout;

    public MyProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        progressBar = new LoadingProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        DialogStyle style = LoadingDialogManager.getInstance().getDialogStyle();
        if (style != null) {
            style.apply(root, progressBar, messageView);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows a message under the progress bar; null or empty hides it. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public static MyProgressDialog create(Context context) {
        return new MyProgressDialog(context);
    }

    /** A dialog showing message under the progress bar; null shows none. */
    public static MyProgressDialog create(Context context, CharSequence message) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static MyProgressDialog newInstance(Context context) {
        return new MyProgressDialog(context);
    }

    /** Back and a touch outside both close the dialog, or neither does. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Whether Back closes the dialog. */
    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Whether the loading may be cancelled: by Back and by a touch outside. */
    public void setLoadingCancel(boolean cancelable) {
        setDismissible(cancelable);
    }

    /** Whether a touch outside closes the dialog. */
    public void setTouchCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setProgressEnabled(boolean enabled) {
        progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Closes the dialog once it has been showing this many milliseconds; 0 or less: never. */
    public void setTimeout(long timeoutMillis) {
        timeout = timeoutMillis;
        handler.removeCallbacks(timeoutRunnable);
        if (timeout > 0 && isShowing()) {
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeoutRunnable);
        if (timeout > 0) {
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeoutRunnable);
        if (isShowing()) {
            super.dismiss();
        }
    }

    /** A load starts: the dialog shows. */
    public void showLoading() {
        show();
    }

    /** The load succeeded: the dialog closes. */
    public void showContent() {
        dismiss();
    }

    /** The load failed: the dialog closes; the caller reports the error. */
    public void showError() {
        dismiss();
    }
}
