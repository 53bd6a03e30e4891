/*
 * Clears WebView cache state and sets WebView and service-worker defaults. clearWebViewCache
 * switches off JavaScript and clears the view's cache. It then deletes the WebView databases and
 * the webview, webviewCache and WebView directories under app storage, each tree removed
 * depth-first. configureWebView turns on JavaScript, DOM storage, popups and zoom while disabling
 * caching and debugging, then applies the same no-cache rule to service workers. getUrlQueryParam
 * is a separate query-string reader.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import java.io.File;

public class WebViewCacheHelper {
    private static void deleteWebViewDirectories() {
        // 删除 webview.db 和 webviewCache.db
        try {
            // deleteDatabase on a missing name just returns false, so absent databases are not an
            // error.
            AppContextHolder.getContext().deleteDatabase("webview.db");
            AppContextHolder.getContext().deleteDatabase("webviewCache.db");
            // getDir with webview resolves to the app_webview directory in app data.
            File appCacheDir = SafeFileUtils.getSafeFile(AppContextHolder.getContext().getDir("webview", Context.MODE_PRIVATE).getAbsolutePath());
            com.orhanobut.logger.Logger.w("appCacheDir path=" + appCacheDir.getAbsolutePath());
            //删除文件夹
            File webviewCacheDir = SafeFileUtils.getSafeFile(AppContextHolder.getContext().getCacheDir().getAbsolutePath() + "/webviewCache");
            com.orhanobut.logger.Logger.w("webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
            // Deletion order is cache/WebView, then cache/webviewCache, then the app webview
            // directory.
            deleteLegacyWebViewDir();
            //删除文件夹
            if (webviewCacheDir.exists()) {
                deleteRecursively(webviewCacheDir);
            }
            //删除webview 目录
            if (appCacheDir.exists()) {
                deleteRecursively(appCacheDir);
            }

        } catch (Exception e) {
            // Any failure skips the remaining deletions and is logged by its message only.
            if (e.getMessage() != null) {
                com.orhanobut.logger.Logger.e(e.getMessage());
            }
        }
    }

    private static void deleteRecursively(File file) {
        com.orhanobut.logger.Logger.d("delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                FileUtils.deleteFile(file);
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children go first because a directory can only be deleted once it is empty.
                for (File file2 : files) {
                    deleteRecursively(file2);
                }
            }
            // Runs for directories too, after their contents are gone.
            FileUtils.deleteFile(file);
        } else {
            com.orhanobut.logger.Logger.v("delete file no exists " + file.getAbsolutePath());
        }
    }

    private static void deleteLegacyWebViewDir() {
        //删除缓存目录下的 WebView 目录
        File webviewCacheDir = new File(AppContextHolder.getContext().getCacheDir().getAbsolutePath() + "/WebView");
        com.orhanobut.logger.Logger.v("webviewCacheDir2 path=" + webviewCacheDir.getAbsolutePath());
        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }
    }

    /**
     * 通过指定url，获取当前url携带查询的参数
     *
     * @param url
     * @param key
     */
    public static String getUrlQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearWebViewCache(WebView webView) {
        com.orhanobut.logger.Logger.w("移除WebView的缓存");
        webView.setWebChromeClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        // Passing true also removes disk-cached files, not just the in-memory cache.
        webView.clearCache(true);
        // File deletion uses the app context rather than this view, so it covers storage shared by
        // all WebViews of the app.
        deleteWebViewDirectories();

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void configureServiceWorker() {
        // Exceptions from the controller are caught and printed, leaving the service-worker
        // defaults in place.
        try {
            // 设置ServiceWorker配置
            ServiceWorkerWebSettings serviceWorkerSettings = ServiceWorkerController.getInstance().getServiceWorkerWebSettings();
            // 不使用缓存
            serviceWorkerSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 开启 File Access
            serviceWorkerSettings.setAllowContentAccess(true);
            serviceWorkerSettings.setAllowFileAccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void configureWebView(WebView webView) {

        // websettings is @NonNull
        WebSettings webSettings = webView.getSettings();

        // support javascript
        webSettings.setJavaScriptEnabled(true);
        // save local storage
        webSettings.setDomStorageEnabled(true);
        // support multiple window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 关闭 WebView 调试
        WebView.setWebContentsDebuggingEnabled(false);

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Database storage is off, while the DOM storage enabled above stays on.
        webSettings.setDatabaseEnabled(false);

        // 禁止系统弹框设置网页字体大小
        webSettings.setTextZoom(100);

        // 适配https/http混合模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // configure service worker.
        configureServiceWorker();
    }

}
