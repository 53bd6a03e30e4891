/*
 * Shows a web page from an Intent-supplied URL in a pooled WebView, with its own title strip, a
 * progress bar and a lock or alert icon, and passes JavaScript bridge messages on to native
 * screens. init reads the extras, initViews acquires the WebView and finds the views, and
 * setupContent either calls loadWebPage or, when offline, hides the content. loadWebPage installs
 * a page client and a chrome client that share the sslSecure flag and the title handling, then
 * registers the bridge handler. When the bridge opens login for a result, onActivityResult sends
 * userId and sessionId back to the page through the loginHandler call. The back key, the back
 * button and the close button choose between WebView history and finishing with a result, based on
 * fromPage.
 */
package com.lantavo.en.latam.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.net.entity.JsHandlerEntity;
import com.lantavo.en.latam.utils.UpgradeChecker;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.dpviews.LollipopFixedWebView;
import com.lantavo.intlapp.dpviews.MyWebChromeClient;
import com.lantavo.intlapp.dpviews.WebViewPool;
import com.lantavo.intlapp.utils.UrlRouter;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.fullstory.FS;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import app.locale.LanguageManager;
import app.network.JsCallback;
import app.network.RequestHandler;
import trace.ClickTrace;
import guard.ClickGuard;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 内容展示页面  title_bar
public class WebWithoutTitleBarActivity extends BaseLatamActivity {

    /**
     * Extra keys read by init. The start helpers only fill BUNDLE_URL and BUNDLE_TITLE; the others
     * keep their defaults unless the launching Intent carries them.
     */
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_ISCLOSE = "isClose";
    public static final String BUNDLE_FROM = "from";
    public static final String BUNDLE_BACKICON = "backIcon";
    public static final String BUNDLE_TITLE = "bundle_title";
    private String headTitle;
    /**
     * Defaults to the empty string; when it is non-empty, initViews shows it as the title with no
     * icon before any page title arrives.
     */
    private String bundleTitle;
    private String url = "";
    /**
     * Defaults to true. When false, the back key is swallowed once history is exhausted, and
     * setupContent hides the back button.
     */
    private boolean isClose = true;
    private LollipopFixedWebView webView;

    /**
     * 退出按钮
     */
    private View backButton2, closeButton;

    /**
     * Name of the launching screen, compared against fixed names to decide whether finishing
     * returns a result. It becomes null when the extra is missing, which is why every comparison
     * checks for null first.
     */
    private String fromPage = "";
    private int backIcon = -1;
    //标题所在的layout
    View titleLayout;
    private ClickGuard clickFilter;

    private ProgressBar progressBar;
    /**
     * Bit 1 of sslSecure marks the page as secure. Every update in this class only clears bits: an
     * SSL error, an out-of-date certificate or a non-https URL drops it to 0, and nothing sets it
     * back, so the alert icon stays for the rest of the Activity's life.
     */
    private final int stateFlag = 1;
    private int sslSecure = stateFlag;

    /**
     * Passes only the URL, so the title strip stays hidden until the page reports a title, and
     * isClose keeps its default of true.
     */
    public static void start(Context from, String url) {
        Bundle b = new Bundle();
        b.putString(BUNDLE_URL, url);
        IntentHelper.openActivityWithBundle(from, WebWithoutTitleBarActivity.class, b);
    }

    /**
     * Also passes a title, which initViews shows at once without an SSL icon.
     */
    public static void start(Context from, String url, String title) {
        Bundle b = new Bundle();
        b.putString(BUNDLE_URL, url);
        b.putString(BUNDLE_TITLE, title);
        IntentHelper.openActivityWithBundle(from, WebWithoutTitleBarActivity.class, b);
    }

    /**
     * Left empty; titles on this screen come from bundleTitle and from page titles through
     * showTitle and showTitleText.
     */
    @Override
    protected void setupTitle(TextView tvTitle) {
    }

    @Override
    protected void init() {
        super.init();
        // With no extras, every field keeps its default. getString returns null for a missing URL
        // key, which replaces the empty-string default.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                url = bundle.getString(BUNDLE_URL);
                isClose = bundle.getBoolean(BUNDLE_ISCLOSE, true);
                fromPage = bundle.getString(BUNDLE_FROM);
                backIcon = bundle.getInt(BUNDLE_BACKICON, backIcon);
                headTitle = bundle.getString("head");
                bundleTitle = bundle.getString(BUNDLE_TITLE, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_without_title_bar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the bridge handler uses when it opens login for a message
        // whose handler is loginHandler; credentials are sent only after an OK result and only
        // once the app reports ready.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (VACApp.isAppReady()) {
                UserInfo user = LoginUtils.getCurrentUser();
                // Android's JSONObject drops a key whose value is null, and a failing put is only
                // printed, so the has("sessionId") check skips the bridge call whenever no session
                // id was stored.
                JSONObject userObj = new JSONObject();
                try {
                    userObj.put("userId", user.getUserId());
                    userObj.put("sessionId", user.getSessionId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (userObj.has("sessionId")) {
                    // The object text is wrapped in parentheses before it is sent; for example,
                    // {"userId":"7","sessionId":"s"} becomes ({"userId":"7","sessionId":"s"}).
                    String userJson = "(" + userObj.toString() + ")";
                    webView.callHandler("loginHandler", userJson, new JsCallback() {
                        @Override
                        public void onCallback(String s) {
                            FS.log_i("loginHandler", "onCallBack");
                        }
                    });
                }
            }
        }
    }

    /**
     * Installs the bridge's default handler. Each message is read twice: once with org.json for
     * the flow fields, and once with fastjson2 into JsHandlerEntity for dispatch. After that, an
     * optional login screen is opened, and the Activity may finish.
     */
    private void registerJsHandler(final Activity activity) {
        webView.setDefaultHandler(new RequestHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    // Every field is optional and stays null when absent, except returnHTML, which
                    // defaults to "0". A message without returnHTML therefore finishes this screen
                    // once it has been handled.
                    String forwardType = null, returnHTML = "0", handler = null, orderType = null, orderNo = null, key = null, type = null;
                    if (dataJson.has("forwardType")) {
                        forwardType = dataJson.getString("forwardType");
                    }
                    if (dataJson.has("param")) {
                        JSONObject param = dataJson.getJSONObject("param");
                    }
                    if (dataJson.has("returnHTML")) {
                        returnHTML = dataJson.getString("returnHTML");
                    }
                    if (dataJson.has("handler")) {
                        handler = dataJson.getString("handler");
                    }
                    if (dataJson.has("orderType")) {
                        orderType = dataJson.getString("orderType");
                    }
                    if (dataJson.has("orderNo")) {
                        orderNo = dataJson.getString("orderNo");
                    }
                    if (dataJson.has("type")) {
                        type = dataJson.getString("type");
                    }
                    if (dataJson.has("key")) {
                        key = dataJson.getString("key");
                    }
                    // An openType of nativeWebView opens targetUrl through IntentHelper; any other
                    // value, including none, goes to AppUtil.handleJsHandler.
                    JsHandlerEntity entity = JSON.parseObject(data, JsHandlerEntity.class);
                    if ("nativeWebView".equals(entity.getOpenType())) {
                        IntentHelper.openUrl(WebWithoutTitleBarActivity.this, entity.getTargetUrl());
                    } else {
                        AppUtil.handleJsHandler(WebWithoutTitleBarActivity.this, entity);
                    }
                    if (!TextUtils.isEmpty(forwardType)) {
                        Intent i = null;
                        // Only "1" or "01" map to the login screen; any other value leaves i null,
                        // and nothing is started.
                        switch (forwardType) {
                            case "1":
                            case "01":
                                i = new Intent(activity, LoginActivityV2.class);
                                break;
                        }
                        if (i != null) {
                            // Only the loginHandler name uses request code 1, which lets
                            // onActivityResult reply to the page.
                            if (handler != null && handler.equals("loginHandler")) {
                                activity.startActivityForResult(i, 1);
                            } else {
                                activity.startActivity(i);
                            }
                        }
                    }
                    // When returnHTML is "0", the screen finishes. For the listed callers, the raw
                    // message text is first returned as the "data" extra with RESULT_OK; other
                    // callers get no result set here.
                    if (returnHTML.equals("0")) {
                        if (fromPage != null && (fromPage.equals("FastPayActivity")
                                || fromPage.equals("PurchaseSelectActivity")
                                || fromPage.equals("CardAddVisitActivity")
                                || fromPage.equals("LimousineReviewOrderActivity")
                                || fromPage.equals("RegisterSuccessActivity")
                                || fromPage.equals("LoginActivity")
                                || fromPage.equals("LoungeOrderDetailActivity")
                                || fromPage.equals("MenuMeFragment"))) {
                            Intent intent = new Intent();
                            intent.putExtra("data", data);
                            activity.setResult(RESULT_OK, intent);
                        }
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares case-insensitively: "register" or "REGISTER" becomes the localized sign-up string,
     * and "login" becomes the localized login string. Any other title is returned unchanged, and
     * null stays null.
     */
    private String translateTitle(String title) {
        if (title == null) {
            return null;
        } else if (title.toUpperCase().equals("Register".toUpperCase())) {
            title = LanguageManager.getString("V2_4_0_SignUp");
        } else if (title.toUpperCase().equals("Login".toUpperCase())) {
            title = LanguageManager.getString("Registration_LogIn_LogIn");
        }
        return title;
    }

    /**
     * Hides the strip for a null or empty title and for two fixed title strings matched with exact
     * case; otherwise it shows the strip and sets the text. Callers then use showTitleText to add
     * the SSL icon.
     */
    private void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else if ("examplebrand_no_title".equals(title)) {
            titleLayout.setVisibility(View.GONE);
        } else if ("Examplebrand".equals(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void resetProgress() {
        setProgressValue(0);
    }

    /**
     * A value of 100 hides the bar and any other value shows it; for example, 40 shows a bar at
     * 40, and resetProgress's 0 shows an empty bar.
     */
    private void setProgressValue(int p) {
        progressBar.setProgress(p);
        progressBar.setVisibility(p == 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Both clients and the bridge handler are installed before loadUrl, so callbacks from the
     * first navigation already reach them.
     */
    private void loadWebPage() {
        webView.setVisibility(View.VISIBLE);
        FS.setWebViewClient(webView, new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap f) {
                super.onPageStarted(view, url, f);
                // URLs that UrlRouter handles skip the SSL tracking, the close check and the
                // progress update.
                if (UrlRouter.handleUrl(WebWithoutTitleBarActivity.this, url)) {
                    return;
                }
                updateSslState(view, url);
                // A URL ending in closeWin lets the page close this screen with RESULT_OK.
                if (url.endsWith("closeWin")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setProgressValue(view.getProgress());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the bar whatever the reported progress is, then repeats the title handling
                // of onReceivedTitle so the icon reflects sslSecure after the whole load.
                hideProgressBar();
                String title = webView.getTitle();
                title = translateTitle(title);
                showTitle(title);
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    showTitleText(title, true);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Every sub-resource is checked as well, so one plain-http resource or one
                // out-of-date certificate removes the lock.
                updateSslState(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // While the Activity is alive, the user chooses whether to proceed or cancel;
                // otherwise the load is cancelled. Error codes not listed keep the generic
                // message.
                if (IntentHelper.isContextAlive(WebWithoutTitleBarActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebWithoutTitleBarActivity.this);
                    String message = "SSL Certificate error.";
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
                    builder.setPositiveButton("continue",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.proceed();
                                }
                            });
                    builder.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    handler.cancel();
                }
                // For any value, x & ~x is 0, so an SSL error always clears the secure bit, even
                // if the user then chooses to continue.
                sslSecure &= ~sslSecure;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The order of checks is UrlRouter first, then the fixed partner host prefix,
                // which opens an external ACTION_VIEW and finishes this screen; everything else
                // goes to the bridge client.
                if (UrlRouter.handleUrl(WebWithoutTitleBarActivity.this, url)) {
                    return true;
                }
                updateSslState(view, url);
                if (url != null && url.startsWith("https://www.partner-service.example")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    WebWithoutTitleBarActivity.this.finish();
                    return true;
                } else {
                    setProgressValue(webView.getProgress());
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // The progress bar here is updated only from page-client callbacks, not from
        // onProgressChanged, which only delegates.
        webView.setWebChromeClient(new MyWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is translated before super receives it, so super sees the same text as
                // the strip.
                title = translateTitle(title);
                showTitle(title);
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    showTitleText(title, true);
                }
                super.onReceivedTitle(view, title);
            }
        });
        registerJsHandler(this);
        FS.trackWebView(webView);
        webView.loadUrl(url);
    }

    /**
     * Used when offline: it hides the page and the bar, leaving the other children of the layout
     * visible.
     */
    private void showLoadError() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void updateSslState(WebView view, String url) {
        SslCertificate cert = view.getCertificate();
        if (cert != null) {
            Date before = cert.getValidNotBeforeDate();
            Date after = cert.getValidNotAfterDate();
            boolean isInDate = (Calendar.getInstance().getTime().after(before)) &&
                    (Calendar.getInstance().getTime().before(after));
            sslSecure &= isInDate ? stateFlag : 0;
        }
        if ((sslSecure & stateFlag) != 0) {
            int index = url.indexOf(':');
            if ((index != -1) && !"https".equalsIgnoreCase(url.substring(0, index))) {
                sslSecure = 0;
            }
        }
    }

    /**
     * With newIcon set, it shows the lock while bit 1 of sslSecure is set and the alert otherwise;
     * without it, any icon is cleared, which initViews uses because no page has loaded yet.
     */
    private void showTitleText(String title, boolean newIcon) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        if (newIcon) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds((sslSecure & stateFlag) != 0 ?
                    R.drawable.icon_lock : R.drawable.icon_alert_white, 0, 0, 0);
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void setupTitleBar() {
        statusBar().titleBar(R.id.layout_title).init();
    }

    @Override
    protected void initViews() {
        titleLayout = findViewById(R.id.layout_title);
        titleView.setFocusableInTouchMode(true);
        titleView.setFocusable(true);
        // The pooled WebView is inserted at index 0 of fl_content, so it is drawn beneath that
        // FrameLayout's other children.
        webView = WebViewPool.getInstance().acquire(this);
        ((FrameLayout) findViewById(R.id.fl_content)).addView(webView, 0);

        backButton2 = findClickableView(R.id.btn_back, true);
        closeButton = findClickableView(R.id.btn_close, true);
        loadMaster = findViewById(R.id.load_master);
        progressBar = findViewById(R.id.progress);
        if (!TextUtils.isEmpty(bundleTitle)) {
            showTitleText(bundleTitle, false);
        }
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click. It is consulted with a trace of this class
        // path, the method name and the view, and any click it intercepts is dropped.
        if (null == clickFilter) {
            clickFilter = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/common/WebWithoutTitleBarActivity", "onClick",
                new Object[]{v});
        if (clickFilter.shouldIntercept(trace)) {
            return;
        }

        switch (v.getId()) {
            // Most listed callers get RESULT_CANCELED and an immediate finish without using
            // history; RegisterSuccessActivity walks back the history first. Unlisted callers go
            // back in history or finish without setting a result.
            case R.id.btn_back:
                if (fromPage != null && fromPage.equals("FastPayActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("LimousineReviewOrderActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("CardAddVisitActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("PurchaseSelectActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("RegisterSuccessActivity")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } else if (fromPage != null && fromPage.equals("LoginActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("LoungeOrderDetailActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("MenuMeFragment")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (fromPage != null && fromPage.equals("LoungeDetailActivity")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.btn_close:
                // Close always finishes with RESULT_CANCELED, whatever the history holds.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared first, then every view is removed from the decor view, which
        // detaches the WebView before the field is cleared.
        UpgradeChecker.getInstance().clearWebViewCache(webView);
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.removeAllViews();
        if (webView != null) {
            webView = null;
        }
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through history first. With no history and isClose false, the key is consumed
        // and the screen stays; with isClose true, finish is called and the event still reaches
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (!isClose) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry(View retry) {
        // Reloads the same url after putting the bar back to 0.
        super.onRetry(retry);
        resetProgress();
        FS.trackWebView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void setupContent() {
        // Network availability is checked only here. Offline, isClose is forced to true, so the
        // back key finishes the screen instead of being swallowed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            resetProgress();
            loadWebPage();
            if (isClose) {
                backButton2.setVisibility(View.VISIBLE);
            } else {
                backButton2.setVisibility(View.GONE);
            }
        } else {
            isClose = true;
            showLoadError();
        }
    }

}
