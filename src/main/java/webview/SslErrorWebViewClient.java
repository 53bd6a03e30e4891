/*
 * Extends the JS bridge WebViewClient to log page events and to let the user decide, through an
 * AlertDialog, whether a page with a certificate error loads. The hosting activity is held weakly
 * so the client does not keep it alive; when it is gone, SSL errors are cancelled and isHandledUrl
 * returns false. The dialog's buttons resolve the SslErrorHandler by proceeding or cancelling.
 */
package webview;

import logging.Logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.UrlRouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.lang.ref.WeakReference;

public class SslErrorWebViewClient extends BridgeWebViewClient {

    private final WeakReference<Activity> activityRef;

    public SslErrorWebViewClient(Activity activity, BridgeWebView webView){
        super(webView);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Routes the url through UrlRouter with the live activity, and returns false once the activity
     * has been collected.
     */
    protected boolean isHandledUrl(String url) {
        return activityRef.get() != null && UrlRouter.handleUrl(activityRef.get(), url);
    }

    protected void showSslErrorDialog(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling resolves the handler when no dialog can be shown, so the load with the
        // certificate error does not go ahead.
        if(activityRef.get() == null || !IntentHelper.isContextAlive(activityRef.get())){
            handler.cancel();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        String message = "SSL Certificate error.";
        // Error codes other than these four keep the generic text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        message += " Do you want to continue anyway?";

        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        // Proceed and cancel are each bound to one button; proceedSsl and cancelSsl ignore the
        // dialog and button arguments.
        builder.setPositiveButton("continue", (dialog, which) -> proceedSsl(handler, dialog, which));
        builder.setNegativeButton("cancel", (dialog, which) -> cancelSsl(handler, dialog, which));
        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    private static void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int which){
        handler.proceed();
    }

    private static void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which){
        handler.cancel();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.e("onLoadResource = " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.e("onPageFinished, title = "+view.getTitle());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.e("onPageStarted:"+url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.e("onReceivedError, errorCode="+errorCode+ ", failingUrl="+failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called, so the base handling does not run and the dialog alone decides on
        // the handler.
        Logger.d("onReceivedSslError, error="+error);
        showSslErrorDialog(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e("shouldOverrideUrlLoading = " + url);
        // Only logs; the loading decision is left to BridgeWebViewClient.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
