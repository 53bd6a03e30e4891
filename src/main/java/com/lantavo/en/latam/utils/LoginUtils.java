/*
 * Keeps the signed-in user's session and runs the login flows. A password or biometric login
 * fetches regions, then an RSA public key, then a per-login key (cskey) from the server, and
 * finally posts the login. Each step hands its result to the next through callbacks, and every
 * failure ends at the caller's LoginCallback. On success the user is held in a static field backed
 * by UserInfoCache, and region, airport and biometric state are updated before the caller is told.
 * Logout clears that state and starts a session check whose request later logins or logouts
 * cancel. A separate OTP path posts a JSON pre-login check and reports through OtpCallback.
 */
package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;
import logging.Logger;
import session.SessionCleaner;
import json.JsonUtils;
import bus.MessageBus;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.en.latam.activity.biometric.BiometricLoginActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.ktx.util.BiometricAnalytics;
import com.lantavo.en.latam.ktx.util.FullStoryTracker;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.manager.StatisticsManager;
import com.lantavo.en.latam.manager.UserDataManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.CSKeyEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.LoginParamsReq;
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity;
import com.lantavo.en.latam.net.entity.OtpInfoEntityKt;
import com.lantavo.en.latam.net.entity.PrivateInfo;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.en.latam.paperutil.DragonLogoCache;
import com.lantavo.en.latam.paperutil.MembershipCardCache;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.en.latam.paperutil.UserInfoCache;
import com.lantavo.en.latam.paperutil.UserLoginListCache;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.DeviceUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.RsaEncryptor;
import com.lantavo.intlapp.utils.StringUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.fullstory.FS;

import java.util.List;
import java.util.Objects;

/**
 * All members are static, so the current user and the pending request handle are shared by every
 * caller in the process.
 */
public class LoginUtils {

    /**
     * Filled lazily by getCurrentUser or directly by prepareUserInfo; null means not loaded yet or
     * cleared by clearCurrentUser.
     */
    private static UserInfo currentUser;
    /**
     * Only clearUserSession assigns this (the session-check request); performLogin and
     * clearUserSession cancel it before sending their own request.
     */
    private static HttpTask loginRequest;

    /**
     * Returns the key that fetchCsKey cached; while none is cached prepareUserInfo keeps the
     * server user id unchanged.
     */
    private static CSKeyEntity getCsKey() {
        return CacheManager.getObject(getCsKeyStorageKey(), CSKeyEntity.class);
    }

    private static String getCsKeyStorageKey() {
        return "app-cskey";
    }

    private static void saveCsKey(CSKeyEntity csKeyEntity) {
        CacheManager.put(getCsKeyStorageKey(), csKeyEntity);
    }

    /**
     * prepareUserInfo runs first so the decrypted real user id exists before it is stored as the
     * last login id and compared with the biometric owner.
     */
    public static void saveUserInfo(UserInfo user, boolean refreshAll) {
        UserInfo userInfo = prepareUserInfo(user);
        //清除资源缓存
        SessionCleaner.clear();
        //缓存最新账号
        saveLastLoginUserId(userInfo.getRealUserId());
        //生物识别相关
        PrivateInfo privateInfo = AppBiometricManager.getPrivateInfo();
        // With no stored biometric info there is nothing to compare, so no biometric event is
        // logged.
        if (privateInfo != null) {
            // userId 不一致时删除缓存的生物识别信息
            boolean wasSameUser = Objects.equals(privateInfo.getUserId(), userInfo.getRealUserId());
            // Example: stored owner "A" and new real id "B" means the other user's biometric data
            // is removed; an equal id keeps it.
            if (!wasSameUser) {
                AppBiometricManager.removePrivateInfo();
                BiometricAnalytics.logUserIdSaved(true);
            } else {
                // Only a full refresh (as after a server login) replaces the stored token with the
                // one just returned; a plain re-save keeps the old token.
                if (refreshAll) {
                    privateInfo.setToken(userInfo.getBiometricToken());
                    AppBiometricManager.savePrivateInfo(privateInfo);
                }
                BiometricAnalytics.logUserIdSaved(false);
            }
        }
    }

    public static void saveBiometricLoginBefore(Boolean value) {
        CacheManager.put("biometric_login_before", value);
    }

    public static boolean isBiometricLoginBefore() {
        return CacheManager.getBoolean("biometric_login_before", false);
    }

    public static void saveLastLoginUserId(String userId) {
        CacheManager.put("last_login_user_id", userId);
    }

    public static String getLastLoginUserId() {
        return CacheManager.getString("last_login_user_id");
    }

    /**
     * Returns false while the flag has never been written; the context argument is not read.
     */
    public static boolean isLogoutFlagSet(Context context) {
        return CacheManager.getBoolean("logout_flag", false);
    }

    public static void setLogoutFlag(Context context, boolean flag) {
        CacheManager.put("logout_flag", flag);
    }

    /**
     * The server sends the user id encrypted; it is decrypted with the cached key and the user's
     * own IV. The user must be non-null, because its fields are read before anything is stored.
     */
    public static UserInfo prepareUserInfo(UserInfo user) {
        // 保存真实用户id
        CSKeyEntity csKeyEntity = getCsKey();
        String realUserId = csKeyEntity != null ?
                AesUtils.decrypt(csKeyEntity.getKey(), user.getUserId(), user.getIv()) : user.getUserId();
        user.setRealUserId(realUserId);

        // 保存用户信息
        currentUser = user;
        // The in-memory field and the persisted copy are updated together so a later cold start
        // via getCurrentUser sees the same user.
        UserInfoCache.saveUserInfo(user);

        saveCachedUserId(VACApp.getApp(), currentUser.getRealUserId());
        return user;
    }

    /**
     * Falls back to an empty string rather than null when no id was saved.
     */
    public static String getCachedUserId(Context context) {
        return CacheManager.getStringWithDefault("cached_user_id", "");
    }

    public static void saveCachedUserId(Context context, String userId) {
        CacheManager.put("cached_user_id", userId);
    }

    /**
     * getCurrentUser never returns null, so these calls do not throw on a missing user; the
     * returned id itself may be null.
     */
    public static String getRealUserId2() {
        return getCurrentUser().getRealUserId();
    }

    public static String getUserId2() {
        return getCurrentUser().getUserId();
    }

    /**
     * A placeholder UserInfo from getCurrentUser has no session id, so it counts as logged out.
     */
    public static boolean isLoggedIn() {
        UserInfo user = LoginUtils.getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getSessionId());
    }

    /**
     * Example: logged out with isJump true opens the login page and returns false; with isJump
     * false it only returns false.
     */
    public static boolean checkLogin(Context context, boolean isJump) {
        boolean isLogin = isLoggedIn();
        if (!isLogin && isJump) {
            LoginUtils.goToLogin(context);
        }
        return isLogin;
    }

    public static void goToLogin(Context context) {
        relogin(context, null, null);
    }

    public static void goToLoginFrom(Context context, String source) {
        relogin(context, source, null);
    }

    /**
     * The logged-in state is captured before logout, because logout clears the session and
     * isLoggedIn would then report false. The same flag decides the logout broadcast and whether
     * the current activity is finished when the login page opens.
     */
    public static void relogin(Context context, String from, String message) {
        // 登录过则先退出登录
        boolean isLoginBefore = isLoggedIn();
        if (isLoginBefore) {
            logout();
        }
        Logger.info("isLoginBefore:" + isLoginBefore);
        sendLogoutRefresh(isLoginBefore);
        openLoginPage(context, null, from, message, isLoginBefore);
    }

    public static void sendLogoutRefresh(boolean needLogoutBus) {
        if (needLogoutBus) {
            MessageBus.send("msg_logout_refresh");
        }
    }

    /**
     * 登录入口 需要先向服务器请求RA其次进行RSA加密
     *
     * @param callback 登录回调
     */
    public static void loginWithUserId(
            String userId,
            String biometricToken,
            String loginOtpToken,
            HttpCallBack.CallBackBuilder callBackBuilder,
            LoginCallback callback
    ) {
        // An empty password and a null cskey send this call through the public-key step before the
        // per-login key is requested.
        loginByIdentity(callBackBuilder, userId, "", biometricToken, loginOtpToken, callback);
    }

    public static void loginByIdentity(
            HttpCallBack.CallBackBuilder callBackBuilder,
            String userId,
            String password,
            String biometricToken,
            String loginOtpToken,
            LoginCallback callback
    ) {
        // Passing a null cskey makes loginWithCredentials fetch the public key first.
        loginForRegions(callBackBuilder, userId, password, biometricToken, null, loginOtpToken, callback);
    }

    public static void loginForRegions(
            HttpCallBack.CallBackBuilder callBackBuilder,
            String userId,
            String password,
            String biometricToken,
            String cskey,
            String loginOtpToken,
            LoginCallback callback) {
        // The fetched region list is carried through every step and only synced in performLogin
        // after the login succeeds.
        RegionManager.fetchRegions(callBackBuilder, false, regions -> {
            loginWithCredentials(
                    cskey,
                    callBackBuilder,
                    userId,
                    password,
                    biometricToken,
                    loginOtpToken,
                    callback,
                    regions
            );
        });
    }

    private static void loginWithCredentials(String cskey, HttpCallBack.CallBackBuilder callBackBuilder, String userId, String password, String biometricToken, String loginOtpToken, LoginCallback callback, List<RegionEntity> regions) {
        // With no key given, the public key fetched here becomes the cskey used both to encrypt
        // the password for fetchCsKey and for the login form.
        if (TextUtils.isEmpty(cskey)) {
            // 获取加密公钥，然后发起对应格式（生物识别、用户名密码）的登录
            fetchPublicKey(callBackBuilder, new PublicKeyCallback() {
                @Override
                public void onSuccess(String cskey) {
                    loginWithCsKey(callBackBuilder, userId, password, biometricToken, cskey, loginOtpToken, regions, callback);
                }

                @Override
                public void onError(ErrorEntity error, BaseResponseEntity<?> response) {
                    handleLoginError(callBackBuilder.getContext(), error, response, callback);
                }
            });
        } else {
            fetchCsKeyAndLogin(callBackBuilder, userId, password, biometricToken, cskey, loginOtpToken, regions, callback);
        }
    }

    /**
     * fetchCsKey caches the returned key before onSuccess runs, so the user id in the login
     * response can be decrypted when the user is saved.
     */
    private static void fetchCsKeyAndLogin(HttpCallBack.CallBackBuilder callBackBuilder, String userId, String password, String biometricToken, String cskey, String loginOtpToken, List<RegionEntity> regions, LoginCallback callback) {
        // 获取加密 KEY，然后发起对应格式（生物识别、用户名密码）的登录
        fetchCsKey(callBackBuilder, userId, password, biometricToken, cskey, new CSKeyCallback() {
            @Override
            public void onSuccess(CSKeyEntity csKeyEntity) {
                // Example: an empty biometricToken posts to loginIndex with username and encrypted
                // password; a non-empty token posts to biometricLogin with the token and userId
                // and no password.
                RequestParams params = new RequestParams(TextUtils.isEmpty(biometricToken) ? ApiEndpoints.loginIndex : ApiEndpoints.biometricLogin);
                if (!TextUtils.isEmpty(biometricToken)) {
                    params.putParam("biometricToken", biometricToken);
                    params.putParam("userId", StringUtils.removeLineBreaks(userId));
                    StatisticsManager.putSceneSource(params, StatisticsManager.Action.LOGIN_BIOMETRIC, false);
                    performLoginFromRegions(callBackBuilder, userId, loginOtpToken, biometricToken, callback, params, regions);
                } else {
                    // Here the password is encrypted with the same cskey string that was used for
                    // the fetchCsKey request.
                    if (!TextUtils.isEmpty(cskey)) {
                        // 使用根据 cskey 加密后的密码来登录
                        continueCredentialLogin(cskey, params, userId, password, callBackBuilder, loginOtpToken, biometricToken, regions, callback);
                    } else {
                        // 没有 cskey，直接获取公钥
                        // 然后再使用获取到的公钥加密请求密码进行登录
                        fetchPublicKey(callBackBuilder, new PublicKeyCallback() {
                            @Override
                            public void onSuccess(String cskey) {
                                continueCredentialLogin(cskey, params, userId, password, callBackBuilder, loginOtpToken, biometricToken, regions, callback);
                            }

                            @Override
                            public void onError(ErrorEntity error, BaseResponseEntity<?> response) {
                                handleLoginError(callBackBuilder.getContext(), error, response, callback);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(ErrorEntity error, @Nullable BaseResponseEntity<CSKeyEntity> response) {
                handleLoginError(callBackBuilder.getContext(), error, response, callback);
            }
        });
    }

    private static void continueCredentialLogin(String cskey, RequestParams params, String userId, String password, HttpCallBack.CallBackBuilder callBackBuilder, String loginOtpToken, String biometricToken, List<RegionEntity> regions, LoginCallback callback) {
        submitLoginForm(cskey, params, userId, password, callBackBuilder, loginOtpToken, biometricToken, regions, callback);
    }

    private static void continueLogin(String cskey, LoginParamsReq paramsReq, HttpCallBack.CallBackBuilder callBackBuilder, OtpCallback otpCallback) {
        requestOtp(cskey, paramsReq, callBackBuilder, otpCallback);
    }

    private static void submitLoginForm(String cskey, RequestParams params, String userId, String password, HttpCallBack.CallBackBuilder callBackBuilder, String loginOtpToken, String biometricToken, List<RegionEntity> regions, LoginCallback callback) {
        params.putParam("username", StringUtils.removeLineBreaks(userId));
        params.putParam("password", RsaEncryptor.encryptRsa(password, cskey));
        StatisticsManager.putSceneSource(params, userId.contains("@") ? StatisticsManager.Action.LOGIN_EMAIL : StatisticsManager.Action.LOGIN_DPID, false);
        StatisticsManager.setAfterRegistration(false);
        params.setEncodeParams(true);
        performLoginFromRegions(callBackBuilder, userId, loginOtpToken, biometricToken, callback, params, regions);
    }

    private static void performLoginFromRegions(HttpCallBack.CallBackBuilder callBackBuilder, String userId, String loginOtpToken, String biometricToken, LoginCallback callback, RequestParams params, List<RegionEntity> regions) {
        performLogin(callBackBuilder, userId, loginOtpToken, biometricToken, callback, params, regions);
    }

    private static void loginWithCsKey(HttpCallBack.CallBackBuilder callBackBuilder, String userId, String password, String biometricToken, String cskey, String loginOtpToken, List<RegionEntity> regions, LoginCallback callback) {
        fetchCsKeyAndLogin(callBackBuilder, userId, password, biometricToken, cskey, loginOtpToken, regions, callback);
    }

    private static void handleLoginError(Context context, ErrorEntity error, BaseResponseEntity<?> response, LoginCallback callback) {
        notifyLoginError(context, error, response, callback);
    }

    /**
     * Device name, device id and the OTP token (which may be null) are added to every login
     * request, whichever endpoint was chosen. Any pending session check from a logout is cancelled
     * first.
     */
    private static void performLogin(HttpCallBack.CallBackBuilder callBackBuilder, String userId, String loginOtpToken, String biometricToken, LoginCallback callback, RequestParams params, List<RegionEntity> regions) {
        params.putParam("deviceName", LacUtils.getDeviceModel());
        params.putParam("deviceId", DeviceUtils.getDeviceId());
        params.putParam("loginOtpToken", loginOtpToken);
        DownloadRequests.cancelRequest(loginRequest, "LoginUtils");
        DownloadRequests.post(params, new LacHttpCallback2<LoginUserInfoEntity>(callBackBuilder) {
            @Override
            protected void showErrorMessage(ErrorEntity error) {
                // Message type 0 is set on every login error before the base class displays it.
                error.setMsgType(0);
                super.showErrorMessage(error);
            }

            @Override
            public void onSuccess(LoginUserInfoEntity entity) {
                // The token and flags sit beside the user in the response, so they are copied onto
                // it before saving; saveUserInfo reads the biometric token from the user.
                UserInfo userInfo = entity.getUser();
                if (userInfo != null) {
                    userInfo.setBiometricToken(entity.getBiometricToken());
                    userInfo.setVcesCheckResult(entity.getVcesCheckResult());
                    userInfo.setNeedTracking(entity.isNeedTracking());
                    userInfo.setCheckEnabledBiometric(entity.isCheckEnabledBiometric());
                }

                // A null user still reaches saveUser; the exception from prepareUserInfo is caught
                // and logged in saveUserAndRefresh, and the flow continues.
                LoginUtils.saveUser(userInfo, true);
                AppBiometricManager.setRequireShowDialog(entity.isCheckEnabledBiometric());
                AppBiometricManager.setBiometricsViewShown(true);
                // The caller's onSuccess is delayed until the default-airport request reports
                // back, so the region sync and cache flags below are written before the caller is
                // told.
                AirportManager.requestDefaultAirport(callBackBuilder.getContext(), true, true, new AirportManager.DefaultAirportListener() {
                    @Override
                    public void onResult(AirportEntity airport) {
                        RegionManager.syncRegionFromList(regions);

                        // Only password logins are added to the remembered login list, keyed by
                        // the current area code; the biometric-before flag records which path was
                        // used.
                        if (TextUtils.isEmpty(biometricToken)) {
                            UserLoginListCache.addUserLogin(AreaUtils.getAreaCode(), userId);
                            LoginUtils.saveBiometricLoginBefore(false);
                        } else {
                            LoginUtils.saveBiometricLoginBefore(true);
                        }
                        OfflineMembershipUtils.setOfflineAccessLoginAsk(getContext2(), true);

                        AirportManager.updateAirports(VACApp.getApp(), false, null);
                        FullStoryTracker.saveStartSessionFlag(true);
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }
                });
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable LoginUserInfoEntity response) {
                handleLoginError(callBackBuilder.getContext(), error, response, callback);
                return false;
            }
        }.addListener(LoginUtils::onLoginResult));
    }

    private static void onLoginResult(String userId, LoginUserInfoEntity entity) {

    }

    /**
     * The flag is reset only after logout has run, so one set flag causes exactly one logout.
     */
    public static void logoutIfFlagged(Context context) {
        if (isLogoutFlagSet(context)) {
            logout();
            setLogoutFlag(context, false);
        }
    }

    public static void logout() {
        clearUserSession(true);
    }

    /**
     * userId and sessionId are read before clearCurrentUser discards the user, because the session
     * check below needs them. The push token is replaced with an empty one first.
     */
    public static void clearUserSession(boolean checkSession) {
        PushNotificationManager.getInstance().uploadToken("");
        UserInfo user = LoginUtils.getCurrentUser();
        String userId = user.getUserId();
        String sessionId = user.getSessionId();

        //清空用户缓存
        UserDataManager.cancelUserInfoRequest();
        DragonLogoCache.clearDragonImage();

        // The nearby airport is read before the card cache is cleared and written back after, so
        // it survives logout; none of this runs when no session exists.
        if (LoginUtils.isLoggedIn()) {
            LoginUtils.clearCurrentUser();
            //保留最后一次location
            AirportEntity airport = NearbyAirportCache.getNearbyAirport();

            MembershipCardCache.clearCachedCard();

            NearbyAirportCache.saveAirport(airport);
        }
        OfflineMembershipUtils.setOfflineAccessLoginAsk(VACApp.getApp(), false);

        DownloadRequests.cancelRequest(loginRequest, "LoginUtils");
        // logout passes true, so each logout replaces loginRequest with a new session-check
        // request after cancelling the previous one.
        if (checkSession) {
            loginRequest = UserDataManager.checkSession(VACApp.getApp(), userId, sessionId);
        }
        SessionCleaner.clear();
    }

    /**
     * onError is optional and gets server-side failures with their message; onException gets
     * failures whose code is "http_error_code".
     */
    public abstract static class LoginCallback {
        public void onError(BaseResponseEntity<?> response, String msg) {

        }

        public abstract void onSuccess(LoginUserInfoEntity loginUserInfo);

        public abstract void onException(Exception e);
    }

    public interface PublicKeyCallback {
        void onSuccess(String publicKey);

        void onError(ErrorEntity error, BaseResponseEntity<?> response);
    }

    /**
     * Package-private, so fetchCsKey, although public, can only be given a callback by code in
     * this package.
     */
    interface CSKeyCallback {

        void onSuccess(CSKeyEntity csKeyEntity);

        void onError(ErrorEntity error, @Nullable BaseResponseEntity<CSKeyEntity> response);
    }

    /**
     * Synchronized with getCurrentUser so a lazy reload cannot interleave with a clear.
     */
    public static synchronized void clearCurrentUser() {
        currentUser = null;
        UserInfoCache.clearUserInfo();
    }

    /**
     * Falls back first to the persisted user, then to an empty UserInfo that is kept in the field,
     * so callers never get null.
     */
    public static synchronized UserInfo getCurrentUser() {
        if (currentUser == null) {
            Logger.debug("获取paper中的userinfo");
            currentUser = UserInfoCache.getUserInfo();
            if (currentUser == null) {
                currentUser = new UserInfo();
            }
        }
        return currentUser;
    }

    /**
     * 保存账号数据
     */
    public static synchronized void saveUser(UserInfo userInfo, boolean refreshAll) {
        saveUserAndRefresh(userInfo, true, refreshAll);
    }

    /**
     * Any exception from saving is logged and swallowed, so callers always continue. With sendBus
     * set, the stored FCM token is uploaded again after the save.
     */
    public static synchronized void saveUserAndRefresh(UserInfo user, boolean sendBus, boolean refreshAll) {
        try {
            saveUserInfo(user, refreshAll);
            if (sendBus) {
                PushNotificationManager.getInstance().uploadToken(PushNotificationManager.getInstance().loadFcmToken());
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Biometric login is always allowed here, and isLoginBefore becomes navigateToLogin's
     * finishCurrentActivity.
     */
    public static void openLoginPage(Context context, Bundle bundle, String from, String message, boolean isLoginBefore) {
        LoginUtils.navigateToLogin(context, bundle, true, from, message, isLoginBefore);
    }

    /**
     * Never finishes the current activity.
     */
    public static void openLoginWithBundle(Context context, Bundle bundle, boolean needOpenBiometrics, String from, String message) {
        navigateToLogin(context, bundle, needOpenBiometrics, from, message, false);
    }

    /**
     * The argument named isLoginBefore is passed on as needOpenBiometrics.
     */
    public static void openLoginWithBundle(Context context, Bundle bundle, boolean isLoginBefore, String from) {
        openLoginWithBundle(context, bundle, isLoginBefore, from, null);
    }

    /**
     * A missing "from" is stored as "area_router_login". Example: needOpenBiometrics true with
     * biometric login available opens BiometricLoginActivity, otherwise LoginActivityV2; if the
     * current activity is already that class or a subclass, nothing is opened or finished.
     */
    public static void navigateToLogin(Context context, Bundle bundle, boolean needOpenBiometrics, String from, String message, boolean finishCurrentActivity) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        } else {
            bundle.putString("from", "area_router_login");
        }
        bundle.putString("message", message);
        FS.log_i("LoginUtils", "goSignUp, from: " + from);
        Activity currentActivity = ActivityStackTracker.getInstance().getCurrentActivity();
        GuideActivity.isSkipAllowed();
        Class clazz = LoginActivityV2.class;
        if (needOpenBiometrics && AppBiometricManager.canUseBiometricLogin(true)) {
            clazz = BiometricLoginActivity.class;
        }
        if (currentActivity == null || !clazz.isAssignableFrom(currentActivity.getClass())) {
            IntentHelper.openActivityWithBundle(context, clazz, bundle);

            // Loading screens are finished only when a new login page was actually opened.
            ActivityStackTracker.getInstance().finishActivitiesOf(LoadingActivity.class);
            if (finishCurrentActivity && currentActivity != null) {
                Logger.error("to login and finish activity:%s because of finishCurrentActivity==true", currentActivity);
                currentActivity.finish();
            }
        }
    }

    /**
     * A null callback drops the error silently. Example: code "http_error_code" goes to
     * onException with the error message; any other code, including null, goes to onError with the
     * response.
     */
    private static void notifyLoginError(Context context, ErrorEntity error, BaseResponseEntity<?> response, LoginCallback callback) {
        if (!"http_error_code".equals(error.getErrCode())) {
            if (callback != null) {
                callback.onError(response, error.getErrMsg());
            }
        } else if (callback != null) {
            callback.onException(new Exception(error.getErrMsg()));
        }
    }

    /**
     * The biometric branch sends userId and token; the password branch sends username and the
     * password RSA-encrypted with pwdCsKey. The request is sent with encoded params.
     */
    public static void fetchCsKey(
            HttpCallBack.CallBackBuilder callBackBuilder,
            String userId,
            String password,
            String biometricToken,
            String pwdCsKey,
            LoginUtils.CSKeyCallback callback
    ) {
        RequestParams params = new RequestParams(ApiEndpoints.loginApplyCsKey);
        params.setEncodeParams(true);
        if (TextUtils.isEmpty(biometricToken)) {
            params.putParam("username", userId);
            params.putParam("password", RsaEncryptor.encryptRsa(password, pwdCsKey));
        } else {
            params.putParam("userId", userId);
            params.putParam("biometricToken", biometricToken);
        }
        HttpRequests.post(params, new LacHttpCallback2<BaseResponseEntity<CSKeyEntity>>(callBackBuilder) {
            @Override
            protected void showErrorMessage(ErrorEntity error) {
                error.setMsgType(0);
                super.showErrorMessage(error);
            }

            @Override
            public void onSuccess(BaseResponseEntity<CSKeyEntity> entity) {
                CSKeyEntity csKeyEntity = entity.getPayload();
                // A success response without payload is reported as an error with an empty
                // ErrorEntity, so callers never get a null key.
                if (csKeyEntity == null) {
                    callback.onError(new ErrorEntity(), entity);
                } else {
                    // Cached before the callback so the key is in place when the following login
                    // response is saved.
                    cacheCsKey(csKeyEntity);
                    callback.onSuccess(csKeyEntity);
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<CSKeyEntity> response) {
                callback.onError(error, response);
                return false;
            }
        });
    }

    static void cacheCsKey(CSKeyEntity csKeyEntity) {
        saveCsKey(csKeyEntity);
    }

    public static void fetchPublicKey(HttpCallBack.CallBackBuilder callBackBuilder, PublicKeyCallback callback) {
        // Issues a GET on a fixed path; an empty key in a success response is turned into a
        // "server_error_code" error so onSuccess only ever gets a non-empty key.
        HttpRequests.execute2(callBackBuilder.getContext(), null, "GET", new RequestParams("visa/card/vces/encryptPublicKey"), true, new LacHttpCallback2<BaseResponseEntity<String>>(callBackBuilder) {
            @Override
            public void onSuccess(BaseResponseEntity<String> response) {
                String publicKey = response.getData();
                if (TextUtils.isEmpty(publicKey)) {
                    ErrorEntity error = new ErrorEntity();
                    error.setErrCode("server_error_code");
                    error.setErrMsg(ApiEndpoints.globalAlertUnavailable);
                    if (callback != null)
                        callback.onError(error, response);
                } else {
                    if (callback != null)
                        callback.onSuccess(publicKey);
                }
            }

            @Override
            protected void showErrorMessage(ErrorEntity error) {
                // Errors are shown in dialog form only when the builder asked for dialogs.
                if (!callBackBuilder.getShowDialog()) {
                    error.setMsgType(0);
                }
                super.showErrorMessage(error);
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<String> response) {
                if (callback != null)
                    callback.onError(error, response);
                return false;
            }
        });
    }

    /**
     * Without a password no key is needed, so the OTP check is sent at once with a null cskey. If
     * the key fetch fails and there is no OtpCallback, only the response note is shown as an
     * alert, and nothing is shown when the response is null.
     */
    public static void login(HttpCallBack.CallBackBuilder callBackBuilder, LoginParamsReq paramsReq, OtpCallback otpCallback) {
        UserDataManager.checkUpgrade(VACApp.getApp());
        if (!TextUtils.isEmpty(paramsReq.getPassword())) {
            fetchPublicKey(callBackBuilder, new PublicKeyCallback() {
                @Override
                public void onSuccess(String cskey) {
                    continueLogin(cskey, paramsReq, callBackBuilder, otpCallback);
                }

                @Override
                public void onError(ErrorEntity error, BaseResponseEntity<?> response) {
                    if (otpCallback == null) {
                        if (response != null)
                            UIHelper.showAlert(callBackBuilder.getContext(), response.getNote());
                    } else {
                        otpCallback.onError(error, response);
                    }
                }
            });
        } else {
            requestOtp(null, paramsReq, callBackBuilder, otpCallback);
        }
    }

    /**
     * The password is encrypted in place on the caller's LoginParamsReq before it is serialized to
     * JSON, so that object holds the encrypted value afterwards.
     */
    private static void requestOtp(String cskey, LoginParamsReq paramsReq, HttpCallBack.CallBackBuilder callBackBuilder, OtpCallback otpCallback) {
        RequestParams params = new RequestParams(ApiEndpoints.checkBeforeLoginV2);
        if (!TextUtils.isEmpty(cskey) && !TextUtils.isEmpty(paramsReq.getPassword())) {
            paramsReq.setPassword(RsaEncryptor.encryptRsa(paramsReq.getPassword(), cskey));
        }
        params.setJsonBody(JsonUtils.toJson(paramsReq));
        StatisticsManager.putLoginSceneSource(params, paramsReq, true);
        HttpRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<OtpInfoEntityKt>>(callBackBuilder) {
            @Override
            public void onSuccess(BaseResponseEntity<OtpInfoEntityKt> entity) {
                OtpInfoEntityKt otpInfo = entity.getPayload();
                // A missing payload becomes a synthesized response carrying the localized
                // server-unavailable note.
                if (otpInfo == null) {
                    BaseResponseEntity<OtpInfoEntityKt> errorResponse = new BaseResponseEntity<>();
                    errorResponse.setNote(LanguageManager.getString("server_unavailable_msg"));
                    if (otpCallback != null) {
                        otpCallback.onError(new ErrorEntity(), errorResponse);
                    }
                } else {
                    if (otpCallback != null) {
                        otpCallback.onOtpReceived(otpInfo, cskey);
                    }
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<OtpInfoEntityKt> response) {
                if (otpCallback != null) {
                    return otpCallback.onError(error, response);
                }
                return true;
            }
        });
    }

    /**
     * cskey is passed through to onOtpReceived so the caller can reuse the key; it is null when no
     * password was given.
     */
    public interface OtpCallback {
        void onOtpReceived(@NonNull OtpInfoEntityKt otpInfo, String cskey);

        /**
         * @return hasHandled
         */
        boolean onError(ErrorEntity error, @Nullable BaseResponseEntity<?> response);
    }
}
