package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import logging.Logger;

import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.UpgradeEntity;
import com.lantavo.en.latam.widget.UpgradeDialogCallback;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.RootChecker;
import com.lantavo.intlapp.utils.SignCheck;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.WebViewCacheHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

import app.locale.LanguageManager;

/**
 * Singleton for signature checks, upgrade dialogs and WebView cleanup.
 */
public class UpgradeChecker {

    private static final UpgradeChecker INSTANCE = new UpgradeChecker();

    private UpgradeChecker() {

    }

    public static UpgradeChecker getInstance() {
        return INSTANCE;
    }

    private void showUpgradeMessage(String msg) {
        showUpgradeDialog2(msg, null);
    }

    /**
     * The message is shown only if the current activity implements UpgradeDialogCallback.
     * Otherwise it is dropped.
     */
    private void showUpgradeDialog2(String msg, View.OnLongClickListener longClickListener) {
        Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
        if (activity instanceof UpgradeDialogCallback) {

            // 设置content
            UpgradeEntity.DataBean updateData = new UpgradeEntity.DataBean();
            updateData.setContent(msg);

            //更新弹窗
            UpgradeDialogCallback upgradeCallback = (UpgradeDialogCallback) activity;
            upgradeCallback.showUpgradeDialog(updateData, longClickListener);
        }
    }

    //验签
    public void checkSignature(Context context) {
        // The flag defaults to true and is cleared right after the task is submitted, not when it
        // completes. So the check runs once until the flag is set again, even if it fails.
        if (CacheManager.getBoolean("check_sign", true)) {
            ThreadPoolHelper.submitTask(new Runnable() {
                @Override
                public void run() {
                    getInstance().requestSignCheck(context, ApiEndpoints.appValidationV2, new SignCheckCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            // An empty server message falls back to the localized signature error
                            // text.
                            showUpgradeFromCallback(UpgradeChecker.this, TextUtils.isEmpty(msg) ? LanguageManager.getString("Security_Signature_error_dialog_tips") : msg);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            });

            CacheManager.put("check_sign", false);
        }

    }

    static void showUpgradeFromCallback(UpgradeChecker upgradeChecker, String msg1) {
        upgradeChecker.showUpgradeMessage(msg1);
    }

    public boolean isSignCheckPassed() {
        return RootChecker.isDeviceRooted();
    }

    public void clearCookies() {
        Logger.verbose("移除cookie");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache(WebView webView) {
        WebViewCacheHelper.clearWebViewCache(webView);
    }

    public interface SignCheckCallback {
        void onSuccess(String msg);

        void onFailure();
    }

    /**
     * callback must not be null, because it is called without a check.
     */
    public void requestSignCheck(Context context, String urlPath, SignCheckCallback callback) {
        SignCheck check = new SignCheck(context);
        RequestParams params = new RequestParams(urlPath);
        params.putParam("hash", check.getSignatureHash());
        // Certificate pinning is turned off for this request only.
        params.setOpenCertPinning(false);
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(context, false) {
            @Override
            public void onError(Exception error) {
                super.onError(error);
                callback.onFailure();
            }

            @Override
            public void showToast(String msg, boolean isSaveCache) {
                if (isSaveCache) {
                    super.showToast(msg, true);
                }
            }

            @Override
            public void onDataReceived(BaseResponseEntity<?> entity, String msg) {
                super.onDataReceived(entity, msg);
                // onSuccess fires only for a non-null entity that does not require login, and
                // carries the server message.
                if (entity != null && !entity.isNeedLogin()) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onSuccess(BaseResponseEntity<?> entity) {
                callback.onFailure();
            }

            @Override
            public void onError(Throwable error, boolean isBusinessIntercept) {
                super.onError(error, isBusinessIntercept);
                callback.onFailure();
            }
        });
    }
}
