package com.lantavo.en.latam.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.http.HttpRequests;
import app.http.RequestParams;

import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.RegisterInfoEntity;
import com.lantavo.en.latam.utils.RegionManager;
import com.example.dpnetword.callback.HttpCallBack;

/**
 * 注册页面导航工具类
 * <p>
 * 用于打开注册页面的统一入口。
 */
public class RegisterPageLauncher {

    /**
     * 打开注册页面
     *
     * @param context 上下文
     * @param type    注册类型
     */
    public static void openRegisterPage(Context context, String type) {
        // Passes no callback, so the page opens directly once the URL arrives.
        openRegisterPageWithCallback(context, type, null);
    }

    /**
     * 打开注册页面（带回调）
     *
     * @param context          上下文
     * @param type             注册类型
     * @param urlCallback      URL 回调（可选）
     */
    public static void openRegisterPageWithCallback(
            Context context,
            String type,
            @Nullable UrlCallback urlCallback) {
        // Passes an empty region on to RegionManager.resolveBaseUrl and a null visaRegion, so no
        // X-Visa-Region header is sent.
        openRegisterPageForRegion(context, "", type, null, urlCallback);
    }

    /**
     * 根据指定地区打开注册页面
     * <p>
     * 该方法会按传入的 region 解析 baseUrl，并在 visaRegion 非空时设置 X-Visa-Region Header。
     *
     * @param context          上下文
     * @param region           目标地区
     * @param type             注册类型
     * @param visaRegion       Visa Header 地区编码（可为空）
     * @param urlCallback      URL 回调（可选）
     */
    public static void openRegisterPageForRegion(
            Context context,
            String region,
            String type,
            @Nullable String visaRegion,
            @Nullable UrlCallback urlCallback) {
        // The builder's show-dialog setting also becomes the callback's default for whether errors
        // are handled automatically.
        HttpCallBack.CallBackBuilder builder = HttpCallBack.CallBackBuilder.create(context);
        requestRegisterUrl(builder, region, type, visaRegion, urlCallback);
    }

    /**
     * Sends the request with the given builder. Callers that need their own dialog or cache
     * settings can call this directly.
     */
    public static void requestRegisterUrl(
            HttpCallBack.CallBackBuilder builder,
            String region,
            String type,
            String visaRegion,
            @Nullable UrlCallback urlCallback) {
        RequestParams params = new RequestParams(
                RegionManager.resolveBaseUrl(region) + ApiEndpoints.visaLatamIndexLink);
        params.putParam("type", type);
        // Null and empty visaRegion both leave the header out.
        if (!TextUtils.isEmpty(visaRegion)) {
            params.putHeader("X-Visa-Region", visaRegion);
        }
        HttpRequests.post(params, new LacHttpCallback2<RegisterInfoEntity>(builder) {
            @Override
            public void onSuccess(RegisterInfoEntity response) {
                // With a callback, the caller only receives the URL and no page opens. Without
                // one, the web page opens on the builder's context.
                if (urlCallback != null) {
                    urlCallback.onUrlReady(response.getUrl());
                } else {
                    WebWithoutTitleBarActivity.start(builder.getContext(), response.getUrl());
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable RegisterInfoEntity response) {
                // The callback decides. Its default of true keeps the shared error display, while
                // false limits display to the isErrorCode20005 case.
                if (urlCallback != null) {
                    return urlCallback.shouldHandleError(error, response);
                }
                return super.shouldHandleError(error, response);
            }
        });
    }

    /**
     * URL 回调接口
     * <p>
     * 当注册页面 URL 获取成功时回调
     */
    public interface UrlCallback {

        /**
         * URL 获取成功
         *
         * @param url 注册页面 URL
         */
        void onUrlReady(String url);

        /**
         * 是否处理失败情况
         * <p>
         * 默认返回 true，表示使用默认错误处理逻辑。
         *
         * @param error    错误实体
         * @param response 响应实体（可能为 null）
         * @return true 表示处理错误，false 表示不处理
         */
        default boolean shouldHandleError(ErrorEntity error, @Nullable RegisterInfoEntity response) {
            return true;
        }
    }
}
