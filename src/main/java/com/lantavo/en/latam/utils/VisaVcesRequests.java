/*
 * Runs card-eligibility checks in two steps: a GET returns a VCES base URL, then a POST sends the
 * card token and expiry to it and reports the returned id or an ErrorEntity through VcesCallback.
 * fetchVcesUrlAndValidate first makes sure a project id exists, fetching regions and saving the
 * first one if needed, because the POST sends it as "channel". The country variant adds
 * countryCode, an optional channel, timing analytics and the request URL in its errors. Failures
 * of both VCES flows go through buildAndNotifyError, which fills the code and message with
 * fallbacks. A card-details GET and a card-registration POST with its own error builder complete
 * the requests.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.ktx.util.BiometricAnalytics;
import com.lantavo.en.latam.manager.StatisticsManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.CreditCardDetailsEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.net.entity.VcesResultEntity;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

/**
 * Visa VCES 校验 HTTP 请求。
 */
public class VisaVcesRequests {

    /** 回调：返回 VCES id 或错误 */
    public interface VcesCallback {
        void onSuccess(String id);

        /**
         * response is null for transport failures and for failures while fetching the URL; it is
         * set only when the validation POST answered with an API error or an unusable result.
         */
        void onError(@NonNull ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> response);
    }

    /** Ingenico 注册回调 */
    public interface IngenicoCallback {
        void onSuccess(IngenicoResultEntity result);

        void onError(@NonNull ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> response);
    }

    /**
     * 拉取 VCES URL 后调用校验接口。
     */
    public static void fetchVcesUrlAndValidate(
        Context context,
        final String tokenCode,
        final int expiryMonth,
        final int expiryYear,
        final boolean showDialog,
        final String sourceForAnalysis,
        final VcesCallback callback
    ) {
        DownloadRequests.execute(context, null, "GET", new RequestParams("visa/card/vces/url"),
            new LacHttpCallback2<BaseResponseEntity<String>>(context, showDialog, true) {
                @Override
                public void onSuccess(BaseResponseEntity<String> response) {
                    String baseUrl = response.getData();
                    // An API error or an empty URL both report a failure with a null response, so
                    // the caller gets "server_error_code" and the default message.
                    if (UIHelper.handleApiErrorWithMessage(context, response, false) || TextUtils.isEmpty(baseUrl)) {
                        notifyFailure(callback, null);
                        return;
                    }
                    // With no project id, regions are fetched and the first one becomes the
                    // current region whatever it was before. An empty list, which is also how
                    // fetchRegions reports a failure, ends in a failure callback.
                    if (TextUtils.isEmpty(RegionManager.getProjectId())) {
                        RegionManager.fetchRegions(HttpCallBack.CallBackBuilder.create(context), false,
                            regions -> {
                                if (com.lantavo.intlapp.utils.CollectionUtils2.isEmptyCollection(regions)) {
                                    notifyFailure(callback, null);
                                } else {
                                    RegionManager.saveRegion(regions.get(0));
                                    validateVces(context, baseUrl, tokenCode, expiryMonth, expiryYear, showDialog, sourceForAnalysis, callback);
                                }
                            });
                    } else {
                        validateVces(context, baseUrl, tokenCode, expiryMonth, expiryYear, showDialog, sourceForAnalysis, callback);
                    }
                }

                // Overridden with an empty body, so errors of this request reach the caller only
                // through the callback.
                @Override
                protected void showErrorMessage(ErrorEntity error) {}

                @Override
                protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<String> errResponse) {
                    // The callback is notified first; the base class's decision is still returned
                    // so its own handling goes ahead.
                    notifyFailure(callback, null);
                    return super.shouldHandleError(error, errResponse);
                }
            });
    }

    /**
     * Ignores a null callback; with no response or error, every field falls back to its default.
     */
    static void notifyFailure(VcesCallback callback, BaseResponseEntity<?> response) {
        if (callback != null) {
            buildAndNotifyError(callback, response, null, null);
        }
    }

    static void notifyErrorWithMessage(VcesCallback callback, BaseResponseEntity<?> response, String errorMessageKey, ErrorEntity error) {
        if (callback != null) {
            buildAndNotifyError(callback, response, errorMessageKey, error);
        }
    }

    /**
     * The response's error code overwrites any code copied from error, even when it is empty,
     * before the fallback applies. Example: error code "E1" and an empty response code end as
     * "server_error_code". The message is the note, then msg, then the localized key, or
     * "Gobal_alert_unavailable" when no key is given.
     */
    private static void buildAndNotifyError(VcesCallback callback, BaseResponseEntity<?> response, String errorMessageKey, ErrorEntity error) {
        ErrorEntity entity = new ErrorEntity();
        if (error != null) {
            if (error.getRequestUrl() != null) {
                entity.setRequestUrl(error.getRequestUrl());
            }
            if (error.getErrCode() != null) {
                entity.setErrCode(error.getErrCode());
            }
        }
        if (response != null) {
            entity.setErrCode(response.getErrorCode());
            entity.setErrMsg(response.getNote());
            if (TextUtils.isEmpty(entity.getErrMsg())) {
                entity.setErrMsg(response.getMsg());
            }
        }
        if (TextUtils.isEmpty(entity.getErrCode())) {
            entity.setErrCode("server_error_code");
        }
        if (TextUtils.isEmpty(entity.getErrMsg())) {
            entity.setErrMsg(LanguageManager.getString(TextUtils.isEmpty(errorMessageKey) ? "Gobal_alert_unavailable" : errorMessageKey));
        }
        callback.onError(entity, response);
    }

    /**
     * 向 VCES URL 校验卡信息。成功时回调 VCES id。
     */
    private static void postVcesValidation(
        Context context,
        String vcesUrl,
        final String tokenCode,
        final int expiryMonth,
        final int expiryYear,
        final boolean showDialog,
        final String sourceForAnalysis,
        final VcesCallback callback
    ) {
        // 由 sourceForAnalysis 决定请求路径。
        String path = TextUtils.isEmpty(sourceForAnalysis) ? "/pan/api/visa/vces/validation" : ApiEndpoints.vcesValidationV2Path;
        // The path is appended directly to the fetched URL.
        RequestParams params = new RequestParams(vcesUrl + path);
        // Spaces are removed from the token, so "1234 5678" is sent as "12345678"; the year is
        // sent as a plain decimal string without padding.
        params.putJsonParam("tokenCode", tokenCode.replaceAll(" ", ""));
        params.putJsonParam("channel", RegionManager.getProjectId());
        params.putJsonParam("expiryMonth", LacUtils.padTwoDigits(expiryMonth));
        params.putJsonParam("expiryYear", expiryYear + "");

        DownloadRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<VcesResultEntity>>(
            HttpCallBack.CallBackBuilder.create(context).setShowDialog(showDialog).setCache(true).setDialogType(4097)) {
            @Override
            public void onSuccess(BaseResponseEntity<VcesResultEntity> response) {
                // The result is handled on the main thread through ThreadPoolHelper, so callbacks
                // run there. Success requires state "1", a non-null result and a non-empty id;
                // anything else reports a failure with the response attached.
                ThreadPoolHelper.runOnMainThread(() -> {
                    if (UIHelper.handleApiErrorWithMessage(context, response, false)) {
                        notifyFailure(callback, response);
                    } else {
                        String state = response.getState();
                        VcesResultEntity result = response.getResult();
                        if ("1".equals(state) && result != null && !TextUtils.isEmpty(result.getId())) {
                            if (callback != null) callback.onSuccess(result.getId());
                        } else {
                            notifyFailure(callback, response);
                        }
                    }
                });
            }

            @Override
            protected void showErrorMessage(ErrorEntity error) {}

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<VcesResultEntity> errResponse) {
                notifyFailure(callback, null);
                return super.shouldHandleError(error, errResponse);
            }
        });
    }

    /** 校验指定 URL 的 VCES 接口 */
    static void validateVces(Context context, String vcesUrl, String tokenCode, int expiryMonth,
                             int expiryYear, boolean showDialog, String sourceForAnalysis, VcesCallback callback) {
        postVcesValidation(context, vcesUrl, tokenCode, expiryMonth, expiryYear, showDialog, sourceForAnalysis, callback);
    }

    /**
     * 向指定 URL 校验卡信息（带 countryCode）。成功时回调 VCES id。
     */
    private static void postVcesForCountry(Context context, String vcesUrl, final String tokenCode, final int expiryMonth,
                                           final int expiryYear, final boolean showDialog, final String countryCode,
                                           final String channel, final VcesCallback callback) {
        // The start time is taken before the request and logged only on the success path.
        long startTime = System.nanoTime();
        RequestParams params = new RequestParams(vcesUrl);
        params.putJsonParam("tokenCode", tokenCode.replaceAll(" ", ""));
        // An empty channel falls back to the current project id.
        params.putJsonParam("channel", TextUtils.isEmpty(channel) ? RegionManager.getProjectId() : channel);
        params.putJsonParam("expiryMonth", LacUtils.padTwoDigits(expiryMonth));
        params.putJsonParam("expiryYear", expiryYear + "");
        params.putJsonParam("countryCode", countryCode);

        DownloadRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<VcesResultEntity>>(
            HttpCallBack.CallBackBuilder.create(context).setShowDialog(showDialog).setCache(true).setDialogType(4097)) {
            @Override
            public void onSuccess(BaseResponseEntity<VcesResultEntity> response) {
                BiometricAnalytics.logEvent("vces_network_request", startTime);
                ThreadPoolHelper.runOnMainThread(() -> {
                    ErrorEntity errorEntity = new ErrorEntity();
                    // The error carries only the request URL, so its code comes from the response
                    // or the "server_error_code" fallback.
                    errorEntity.setRequestUrl(params.getUrl());
                    if (UIHelper.handleApiErrorWithMessage(context, response, false)) {
                        notifyErrorWithMessage(callback, response, null, errorEntity);
                    } else {
                        String state = response.getState();
                        VcesResultEntity result = response.getResult();
                        if ("1".equals(state) && result != null && !TextUtils.isEmpty(result.getId())) {
                            if (callback != null) callback.onSuccess(result.getId());
                        } else {
                            notifyErrorWithMessage(callback, response, null, errorEntity);
                        }
                    }
                });
            }

            @Override
            protected void showErrorMessage(ErrorEntity error) {}

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<VcesResultEntity> errResponse) {
                // On a transport error the error's URL and code are kept, and
                // "visa.card.eligible.fail" is the message key used when no other message exists.
                notifyErrorWithMessage(callback, null, "visa.card.eligible.fail", error);
                return super.shouldHandleError(error, errResponse);
            }
        });
    }

    /** 拉取 VCES 国家 URL 并执行校验（带 countryCode） */
    public static void fetchVcesCountryUrl(Context context, String tokenCode, int expiryMonth, int expiryYear,
                                           boolean showDialog, String countryCode, String channel, VcesCallback callback) {
        // The URL request's params are kept so a failure can report which URL was asked.
        RequestParams urlParams = new RequestParams(ApiEndpoints.vcesUrlV2);
        DownloadRequests.execute(context, null, "GET", urlParams, new LacHttpCallback2<BaseResponseEntity<String>>(context, showDialog, true) {
            @Override
            public void onSuccess(BaseResponseEntity<String> response) {
                String baseUrl = response.getData();
                if (UIHelper.handleApiErrorWithMessage(context, response, false) || TextUtils.isEmpty(baseUrl)) {
                    ErrorEntity errorEntity = new ErrorEntity();
                    // Since no response is passed, nothing overwrites this code and the caller
                    // sees "api_field_empty_error_code" along with the URL.
                    errorEntity.setErrCode("api_field_empty_error_code");
                    errorEntity.setRequestUrl(urlParams.getUrl());
                    notifyErrorWithMessage(callback, null, null, errorEntity);
                    return;
                }
                // No regions are fetched in this flow; an empty channel falls back to
                // getProjectId, which is "" when there is no current region.
                validateVcesForCountry(context, baseUrl, tokenCode, expiryMonth, expiryYear, showDialog, countryCode, channel, callback);
            }

            @Override
            protected void showErrorMessage(ErrorEntity error) {}

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<String> errResponse) {
                notifyErrorWithMessage(callback, null, null, error);
                return super.shouldHandleError(error, errResponse);
            }
        });
    }

    /** 校验已拿到 URL 的国家 VCES 接口 */
    static void validateVcesForCountry(Context context, String vcesUrl, String tokenCode, int expiryMonth,
                                       int expiryYear, boolean showDialog, String countryCode, String channel,
                                       VcesCallback callback) {
        postVcesForCountry(context, vcesUrl, tokenCode, expiryMonth, expiryYear, showDialog, countryCode, channel, callback);
    }

    /** 信用卡详情回调 */
    public interface CreditCardCallback {
        void onSuccess(CreditCardDetailsEntity.DataBean data);
        void onError(Exception e);
    }

    /** 拉取信用卡详情 */
    public static void fetchCreditCardDetails(Context context, String dragonCode, boolean showDialog, CreditCardCallback callback) {
        final RequestParams params = new RequestParams(ApiEndpoints.vcesDetail);
        // The dragoncode query parameter is added only when non-empty.
        if (!TextUtils.isEmpty(dragonCode)) {
            params.putParam("dragoncode", dragonCode);
        }
        DownloadRequests.execute(context, null, "GET", params, new LacHttpCallback2<String>(context, showDialog) {
            @Override
            public void onSuccess(String response) {
                // The body arrives as a String and is parsed here with fastjson2; the callback
                // gets the data part of the parsed entity.
                CreditCardDetailsEntity cardDetails = JSON.parseObject(response, CreditCardDetailsEntity.class);
                if (callback != null) callback.onSuccess(cardDetails.getData());
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable String errResponse) {
                // Errors reach the caller as a plain Exception carrying only the error message.
                if (callback != null) callback.onError(new Exception(error.getErrMsg()));
                return super.shouldHandleError(error, errResponse);
            }
        });
    }

    /** Ingenico 注册 */
    public static void registerIngenicoCard(Context context, String encryptCustomerInput, String visaToken,
                                             String source, IngenicoCallback callback) {
        // Besides the two encrypted fields, StatisticsManager and WorldlineSDK add scene and
        // device fields to the same JSON body, and source defaults to "1".
        RequestParams params = new RequestParams(ApiEndpoints.vcesIngenicoCheckCardV3);
        params.putJsonParam("encryptCustomerInput", encryptCustomerInput);
        params.putJsonParam("visaToken", visaToken);
        StatisticsManager.putSceneSource(params, StatisticsManager.Action.REG, true);
        params.putJsonParam("source", TextUtils.isEmpty(source) ? "1" : source);
        WorldlineSDK.addDeviceParams(context, params, true);
        HttpRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<IngenicoResultEntity>>(context, false) {
            @Override
            public void onSuccess(BaseResponseEntity<IngenicoResultEntity> response) {
                if (callback != null) callback.onSuccess(response.getData());
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<IngenicoResultEntity> errResponse) {
                if (callback != null) {
                    // An empty note is replaced by the localized "check_details_entered_correctly"
                    // text so it becomes the error message; this only happens when an error
                    // response exists.
                    if (errResponse != null && TextUtils.isEmpty(errResponse.getNote())) {
                        errResponse.setNote(LanguageManager.getString("check_details_entered_correctly"));
                    }
                    notifyIngenicoFailure(callback, errResponse, error);
                }
                return super.shouldHandleError(error, errResponse);
            }
        });
    }

    /**
     * Unlike buildAndNotifyError, the request error gives only its URL, a missing note has no msg
     * fallback, and the response data is attached as payload. Code and message fall back to
     * "server_error_code" and the "Gobal_alert_unavailable" text.
     */
    static void notifyIngenicoFailure(IngenicoCallback callback, BaseResponseEntity<?> response, ErrorEntity requestError) {
        if (callback != null) {
            ErrorEntity errorEntity = new ErrorEntity();
            if (requestError != null && requestError.getRequestUrl() != null) {
                errorEntity.setRequestUrl(requestError.getRequestUrl());
            }
            if (response != null) {
                errorEntity.setErrCode(response.getErrorCode());
                errorEntity.setErrMsg(response.getNote());
                errorEntity.setPayload(response.getData());
            }
            if (TextUtils.isEmpty(errorEntity.getErrCode())) {
                errorEntity.setErrCode("server_error_code");
            }
            if (TextUtils.isEmpty(errorEntity.getErrMsg())) {
                errorEntity.setErrMsg(LanguageManager.getString("Gobal_alert_unavailable"));
            }
            callback.onError(errorEntity, response);
        }
    }
}
