/*
 * Issues user-related network calls: user info refresh, the country phone-code list, available
 * districts, push token registration, session and login-status checks, and upgrade checks. Three
 * static HttpTask fields hold the latest user-info, login-status and upgrade requests, so a new
 * call of the same kind cancels the one before it. Responses that need parsing are parsed on the
 * ThreadPoolHelper pool, and country and district results reach listeners on the main thread
 * through the two dispatch helpers. Some methods skip their work when no user is logged in or when
 * LoadingActivity is on top.
 */
package com.lantavo.en.latam.manager;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.download.HttpLogger;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import http.RequestSender;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.en.latam.net.entity.UpdateUserInfoEntity;
import com.lantavo.en.latam.net.entity.UpgradeEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.PushNotificationManager;
import com.lantavo.en.latam.widget.UpgradeDialogCallback;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

import country.CountryUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import bus.MessageBus;

public class UserDataManager {

    public interface CountryCallback {
        void onCountriesLoaded(List<CountryListEntity.CountryItem> datas, List<String> firstWordList);

        void onEmpty();
    }

    public interface DistrictCallback {
        void onDistrictsLoaded(@Nullable List<DistrictListEntity.DistrictEntity> datas);

        void onError();
    }

    /**
     * Set by requestUserInfo and reset to null in that request's onFinished.
     */
    @Nullable
    private static HttpTask userInfoRequest;
    @Nullable
    private static HttpTask updateRequest;
    /**
     * Assigned inside the delayed runnable, so during the delay it still refers to the previous
     * request, which checkUpgradeDelayed has already asked to cancel.
     */
    @Nullable
    private static HttpTask upgradeRequest;

    public static void cancelUserInfoRequest() {
        app.http.DownloadRequests.cancelRequest(userInfoRequest, "update");
    }

    public static void checkAppUpdate() {
        // Cancels the previous check before the login and activity guards, so a call that is then
        // ignored still stops an earlier one.
        HttpLogger.cancelRequest(updateRequest, "Update");
        if (!LoginUtils.isLoggedIn()) {
            Logger.e("not login yet, ignore");
            return;
        }

        Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
        if (activity instanceof LoadingActivity) {
            Logger.e("in loading activity, ignore");
            return;
        }

        RequestParams params = new RequestParams(ApiEndpoints.checkLoginStatus);

        // The task is kept in updateRequest so the next checkAppUpdate can cancel it; onSuccess
        // does nothing with the body.
        updateRequest = RequestSender.send(params, new LacHttpCallback2<BaseResponseEntity<?>>(VACApp.getApp(), false) {
            @Override
            public void onSuccess(BaseResponseEntity<?> data) {
            }

        });
    }

    /**
     * With no listener, nothing is posted. Otherwise the listener is called on the main thread:
     * onCountriesLoaded for a non-empty list, and onEmpty for a null or empty one. Every error
     * path reports through onEmpty too, since CountryCallback has no error method.
     */
    private static void dispatchCountryResult(final List<CountryListEntity.CountryItem> datas, final List<String> firstWordList,
            final CountryCallback listener) {
        if (listener == null) {
            return;
        }
        ThreadPoolHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils2.isEmptyCollection(datas)) {
                    // 加载成功
                    listener.onCountriesLoaded(datas, firstWordList);
                } else {
                    listener.onEmpty();
                }
            }
        });
    }

    /**
     * Posts to the main thread unless there is no listener; hasErr picks onError, and otherwise
     * onDistrictsLoaded gets datas as parsed, which may be null when the response carried no data.
     */
    private static void dispatchDistrictResult(final boolean hasErr, final List<DistrictListEntity.DistrictEntity> datas,
            final DistrictCallback listener) {
        if (listener == null) {
            return;
        }
        ThreadPoolHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (hasErr) {
                    listener.onError();
                } else {
                    listener.onDistrictsLoaded(datas);
                }
            }
        });
    }

    /**
     * Posts the user id and token as userId and sessionId and returns the task so the caller can
     * cancel it; success is ignored, and the empty showToast override replaces the base one for
     * this request.
     */
    public static HttpTask checkSession(Context context, String userId, String token) {
        RequestParams params = new RequestParams(ApiEndpoints.loginLogout);
        params.putParam("userId", userId);
        params.putParam("sessionId", token);
        return HttpRequests.post(params, new LacHttpCallback<String>(context, false) {
            @Override
            public void onSuccess(String data) {
                // 最终响应数据
            }

            @Override
            public void showToast(String errorCode, boolean cancelToast) {

            }

        });
    }

    /**
     * Loads without a listener, so only the side effects of a success remain: the items are
     * written to the country store and to CountryUtil.
     */
    public static void loadCountryList(Context context) {
        loadCountryList(context, null);
    }

    public static void loadCountryList(Context context, CountryCallback listener) {
        RequestParams params = new RequestParams(ApiEndpoints.countryList);
        params.putParam("area", "");
        HttpRequests.post(params, new LacHttpCallback<String>(context, false) {
            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                dispatchCountryResult(null, null, listener);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                dispatchCountryResult(null, null, listener);
            }

            @Override
            public void onSuccess(final String data) {
                ThreadPoolHelper.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CountryListEntity responseEntity = JSON.parseObject(data, CountryListEntity.class);
                            List<CountryListEntity.CountryItem> datas = responseEntity.getList();
                            if (!CollectionUtils2.isEmptyCollection(datas)) {
                                Logger.d("插入国家电话号码列表成功：" + datas.size());
                                // Collects the distinct non-empty first words in first-seen order
                                // while stamping each item with its list index and the current
                                // locale. Example: first words A, A, B and empty give
                                // firstWordList [A, B] and positions 0 to 3.
                                List<String> firstWordList = new ArrayList<>();
                                for (int i = 0; i < datas.size(); i++) {
                                    CountryListEntity.CountryItem item = datas.get(i);
                                    String firstWord = item.getFirstWord();
                                    if (!TextUtils.isEmpty(firstWord) && !firstWordList.contains(firstWord)) {
                                        firstWordList.add(firstWord);
                                    }
                                    item.setPosition(String.valueOf(i));
                                    item.setLanguage(ApiEndpoints.resolveLocale());
                                }
                                // The phone-code store that the country search reads.
                                viewmodel.FlowViewModelFactory.getCountryStore().insertAll(datas);
                                CountryUtil.getInstance().saveCountryItems(datas);
                                dispatchCountryResult(datas, firstWordList, listener);
                            } else {
                                dispatchCountryResult(null, null, listener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dispatchCountryResult(null, null, listener);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, boolean onCallback) {
                super.onFailure(throwable, onCallback);
                dispatchCountryResult(null, null, listener);
            }

        });
    }

    /**
     * Returns without ever calling the listener when no user is logged in. An empty airportCode
     * leaves the parameter out, so the request is sent without it.
     */
    public static void loadDistricts(Context context, String airportCode, DistrictCallback listener) {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        RequestParams params = new RequestParams(ApiEndpoints.limoAvailableDistrict);
        if (!TextUtils.isEmpty(airportCode)) {
            params.putParam("airportCode", airportCode);
        }
        HttpRequests.post(params, new LacHttpCallback<String>(context, false) {
            @Override
            public void onBusinessError(String errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                dispatchDistrictResult(true, null, listener);
            }

            @Override
            public void onSuccess(final String data) {
                ThreadPoolHelper.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A JSON error or a null entity throws here and is reported through
                            // onError instead of onDistrictsLoaded.
                            DistrictListEntity entity = JSON.parseObject(data, DistrictListEntity.class);
                            List<DistrictListEntity.DistrictEntity> districts = entity.getData();
                            dispatchDistrictResult(false, districts, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dispatchDistrictResult(true, null, listener);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, boolean onCallback) {
                super.onFailure(throwable, onCallback);
                dispatchDistrictResult(true, null, listener);
            }

        });
    }

    /**
     * Sends the device type and token, and only a successful response marks the token as saved in
     * PushNotificationManager; the empty handleServerFailure override replaces the base handling
     * of server failures.
     */
    public static HttpTask registerPushDevice(final Context context, final String deviceType, final String deviceToken, boolean showLoading,
            final String message) {
        RequestParams params = new RequestParams(ApiEndpoints.pushSetUserToken);
        params.putParam("deviceType", deviceType);
        params.putParam("deviceToken", deviceToken);

        return HttpRequests.post(params, new LacHttpCallback2<String>(context, showLoading) {
            @Override
            public void handleServerFailure(String response, String message) {
            }

            @Override
            public void onSuccess(String data) {
                PushNotificationManager.getInstance().setTokenSaved(true);
            }

        });
    }

    /**
     * Uses the application context and shows no errors.
     */
    public static void refreshUserInfo() {
        requestUserInfo(VACApp.getApp(), false);
    }

    public static void requestUserInfo(Context context, boolean showError) {
        // Cancels the request still held in userInfoRequest, so only the newest response is
        // processed.
        cancelUserInfoRequest();

        RequestParams params = new RequestParams("visa/latam/user/getUserInfo");
        userInfoRequest = HttpRequests.post(params, new LacHttpCallback<String>(context, showError) {

            @Override
            public void onFinished() {
                super.onFinished();
                userInfoRequest = null;
            }

            @Override
            public void onSuccess(String data) {
                // Parsed on the callback thread; missing user info, or an app that is not ready
                // yet, ends the handling with no message posted.
                UpdateUserInfoEntity entity = JSON.parseObject(data, UpdateUserInfoEntity.class);
                UserInfo info = entity.getUserInfo();
                if (info == null || !VACApp.isAppReady()) {
                    return;
                }
                ThreadPoolHelper.submitTask(() -> handleUserInfo(info));
            }

            // Compares the stored current user with the fresh info. On a difference, it uploads
            // the token returned by loadFcmToken and then stores the new info through
            // LoginUtils.prepareUserInfo. msg_user_info_updated is posted on MessageBus in both
            // branches, so listeners receive the info even when nothing changed.
            private void handleUserInfo(UserInfo info) {
                if (!LoginUtils.getCurrentUser().equals(info)) {
                    Logger.e("用户信息发生变化,需要更新");
                    PushNotificationManager instance = PushNotificationManager.getInstance();
                    String loadFcmToken = instance.loadFcmToken();
                    instance.uploadToken(loadFcmToken);
                    LoginUtils.prepareUserInfo(info);
                } else {
                    Logger.e("用户信息无变化");
                }
                MessageBus.post("msg_user_info_updated", info);
            }

        });
    }

    // 检查更新
    public static void checkUpgrade(Context context) {
        checkUpgradeDelayed(context, 0L);
    }

    /**
     * Skips entirely while LoadingActivity is on top, without cancelling anything. Otherwise the
     * previous upgrade request is cancelled at once, and the new one is built and sent only when
     * the runnable runs on the main thread after the given delay.
     */
    public static void checkUpgradeDelayed(final Context context, long delay) {
        Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
        if (activity instanceof LoadingActivity) {
            return;
        }
        app.http.DownloadRequests.cancelRequest(upgradeRequest, "Update");
        ThreadPoolHelper.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(ApiEndpoints.appUpgradeV2);
                params.setOpenCertPinning(false);
                UserDataManager.upgradeRequest = HttpRequests.post(params, new LacHttpCallback<String>(context, false) {
                    @Override
                    public void onDataReceived(String data, String customSuccessCallback) {
                        super.onDataReceived(data, customSuccessCallback);
                        UpgradeEntity entity = JSON.parseObject(data, UpgradeEntity.class);
                        UpgradeEntity.DataBean upgradeData = entity.getData();
                        if (upgradeData != null) {
                            Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
                            if (activity instanceof UpgradeDialogCallback) {
                                Logger.info("topActivity:" + activity);
                                if (activity instanceof LoadingActivity) {
                                    return;
                                }
                                ((UpgradeDialogCallback) activity).showUpgradeDialog(upgradeData, null);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                    }

                });
            }
        }, delay);
    }
}
