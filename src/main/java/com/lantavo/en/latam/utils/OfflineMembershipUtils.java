/*
 * Decides whether the cached membership card can be shown offline, and wraps the related server
 * checks. Identity values such as the card code, agent id and KSA flag come from the card held in
 * MembershipCardCache. Offline availability depends on the stored offline-access flag, biometric
 * support, having no network, and a non-empty card list in ResponseCache. openOfflineMembership
 * checks the cache on a background thread, then on the UI thread either opens DragonCardActivity
 * directly or first runs authenticateOffline's biometric prompt. verifyScene and
 * checkMembershipStatus call the server and invoke MembershipCallback.onVerified only when the
 * check passes.
 */
package com.lantavo.en.latam.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.manager.BootUpManager;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.DragonCardListEntity;
import com.lantavo.en.latam.net.entity.DragonCardStatusEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.paperutil.MembershipCardCache;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import org.jetbrains.annotations.NotNull;

import app.api.ApiEndpoints;
import app.dialog.DialogUtils;
import app.http.DownloadRequests;
import app.http.RequestParams;
import json.JsonUtils;
import app.locale.LanguageManager;
import logging.Logger;

public class OfflineMembershipUtils {

    /**
     * This is a constant true, so the checks in isOfflineAccessEnabled and authenticateOffline
     * depend only on the stored flag.
     */
    public static boolean isOfflineSupported() {
        return true;
    }

    public static String getDragonCode() {
        DragonCardEntity card = MembershipCardCache.getMembershipCard();
        if (card != null && !TextUtils.isEmpty(card.getDragonCode())) {
            return card.getDragonCode();
        }
        // "guest" is returned when there is no cached card or its code is empty.
        return "guest";
    }

    private static String formatAgentId(@NonNull String agentId){
        // Slashes are removed before whitespace handling, e.g. "AB/12" becomes "AB12".
        agentId = agentId.replaceAll("/", "");
        return StringUtils.removeWhitespace(agentId);
    }

    public static String getAgentId() {
        DragonCardEntity card = MembershipCardCache.getMembershipCard();
        String result = null;
        if (card != null) {
            String agentId = card.getAgentId();
            // Order of precedence: the card's agent id, then its agent name in lower case, then
            // the real user id when logged in, and otherwise "guest". Only values taken from the
            // card are formatted.
            result = !TextUtils.isEmpty(agentId) ? agentId : result;
            if(TextUtils.isEmpty(result) && !TextUtils.isEmpty(card.getAgentName())){
                result = card.getAgentName().toLowerCase();
            }
        }
        return result != null && !TextUtils.isEmpty(result) ? formatAgentId(result) : LoginUtils.isLoggedIn() ? LoginUtils.getRealUserId2() : "guest" ;
    }

    public static int getOfflineVisibility(Context context) {
        // Any one of these hides the offline entry: a live network connection, offline access
        // turned off, or no biometric support. The card cache is read and parsed only after these
        // pass, and on the calling thread.
        if (NetworkUtils.isNetworkConnected(context)
                || !isOfflineAccessEnabled()
                || !BiometricUtils.checkBiometricSupport(context)) {
            return View.GONE;
        }
        else if(!hasMembershipCache())
        {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public static boolean hasMembershipCache() {
        String cache = ResponseCache.loadCardCache();
        if(TextUtils.isEmpty(cache))
        {
            Logger.log("membership cache is empty");
            return false;
        }
        // A cache that is present but parses to null or to an empty list counts as no cache.
        DragonCardListEntity cardList = JsonUtils.fromJson(cache, DragonCardListEntity.class);
        boolean hasCache = cardList != null && !CollectionUtils2.isEmptyCollection(cardList.getList());
        Logger.log("has membership cache: " + hasCache);
        return hasCache;
    }

    public static boolean isKsa() {
        DragonCardEntity card = MembershipCardCache.getMembershipCard();
        return card != null && card.getIsKsa();
    }

    public static boolean isOfflineAccessEnabled() {
        // Defaults to false, so offline access stays off until setOfflineAccess stores true.
        return isOfflineSupported() && CacheManager.getBoolean("offline_access_flag", false);
    }

    public static void setOfflineAccess(Context context, boolean has) {
        CacheManager.putBoolean("offline_access_flag", has);
    }

    public static void setOfflineAccessLoginAsk(Context context, boolean has) {
        CacheManager.putBoolean("offline_access_login_ask_flag", has);
    }


    public static void authenticateByCode(Context activity, int authenticateByCode, BootUpManager.BootUpCallback cb) {
        // Codes 16, 17 and 18 each request boot-up with the same arguments; any other code does
        // nothing, and cb is not passed anywhere.
        switch (authenticateByCode) {
            case 16:
            case 18:
                BootUpManager.requestBootUp(activity,false, cb);
                break;
            case 17:
                BootUpManager.requestBootUp(activity,false, cb);
                break;
            default:
                break;
        }
    }

    public static void verifyScene(Context context,Dialog dialog, String sceneType,MembershipCallback callback){
        RequestParams params = new RequestParams(ApiEndpoints.cardFreezeStatusCheck);
        params.putJsonParam("sceneType", sceneType);
        DownloadRequests.post(params,new LacHttpCallback2<BaseResponseEntity<?>>(context, dialog==null) {

            @Override
            public void onSuccess(BaseResponseEntity<?> response) {
                if (callback != null) {
                    callback.onVerified();
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error,@Nullable BaseResponseEntity<?> response) {
                // On an error the given dialog is dismissed, onVerified is not called, and the
                // hook returns true.
                DialogUtils.dismissDialog(dialog);
                return true;
            }
        });
    }

    public static void verifySceneWithoutDialog(Context context, String sceneType, MembershipCallback callback) {
        // Passes a null dialog, which also makes the second constructor argument of the callback
        // true.
        verifyScene(context,null,sceneType,callback);
    }

    public static void checkMembershipStatus(Context context,MembershipCallback callback){
        RequestParams params = new RequestParams(ApiEndpoints.cardCheckExpired);
        DownloadRequests.execute(context, null, "GET", params,new LacHttpCallback<BaseResponseEntity<DragonCardStatusEntity>>(context) {
            // Overridden with an empty body, so this request shows no toast; messages are shown as
            // alerts in onDataReceived instead.
            @Override
            public void showToast(String toast, boolean onBackThread) {

            }

            @Override
            public void onDataReceived(BaseResponseEntity<DragonCardStatusEntity> resp, String message) {
                super.onDataReceived(resp, message);
                String errorCode = resp.getErrorCode();
                if(!TextUtils.isEmpty(errorCode)){
                    // These two error codes replace the server message with the localized
                    // not-eligible text; other codes keep the message as received.
                    if("visa.card.not-found".equals(errorCode) || "visa.invalid.dragon-code".equals(errorCode)){
                        message = LanguageManager.getString("delay_notEligible");
                    }
                }
                // Any non-empty message, replaced or not, is shown as an alert.
                if(!TextUtils.isEmpty(message)) {
                    UIHelper.showAlert(context, message);
                }
            }

            @Override
            public void onSuccess(BaseResponseEntity<DragonCardStatusEntity> resp) {
                DragonCardStatusEntity data = resp.getPayload();
                // An expired card shows the not-eligible alert and stops there. A missing payload
                // counts as not expired and lets onVerified run.
                if(data != null && data.isExpired()) {
                    UIHelper.showAlert(context,LanguageManager.getString("delay_notEligible"));
                } else {
                    if (callback != null) {
                        callback.onVerified();
                    }
                }
            }
        });
    }

    public interface MembershipCallback {
        void onVerified();
    }

    public static void openOfflineMembership(FragmentActivity activity) {

        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                // 在后台线程判断是否有离线会员卡缓存
                if (!OfflineMembershipUtils.hasMembershipCache()) {
                    // Without a cached card list nothing happens: no prompt and no message.
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults to true, so authentication is required unless this activity's
                        // intent already records a passed check.
                        boolean isRequireAuth = activity.getIntent().getBooleanExtra("offline_membership_require_auth", true);
                        if (!isRequireAuth) {
                            IntentHelper.openActivity(activity, DragonCardActivity.class);
                            return;
                        }

                        // Only success is handled; a failed or cancelled prompt opens nothing.
                        OfflineMembershipUtils.authenticateOffline(activity, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(@NonNull @NotNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                // Marking the intent lets later calls on the same activity open
                                // the card without another prompt.
                                activity.getIntent().putExtra("offline_membership_require_auth", false);
                                IntentHelper.openActivity(activity, DragonCardActivity.class);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void authenticateOffline(FragmentActivity activity, BiometricPrompt.AuthenticationCallback biometricCallback) {
        if (!isOfflineSupported()) {
            return;
        }

        boolean isOfflineAccessEnabled = isOfflineAccessEnabled();
        if (!isOfflineAccessEnabled) {
            // When offline access is off, no prompt is started. Instead an error dialog is shown,
            // built by SpanUtils.buildClickableText around the second localized string in
            // color_4a5461.
            String msg = LanguageManager.getString("dev_unable_view_offline_membership");
            UIHelper.showErrorDialog(activity.getSupportFragmentManager(), SpanUtils.buildClickableText(activity, msg
                    , new SpanUtils.SpanConfig[]{new SpanUtils.SpanConfig(LanguageManager.getString("dev_unable_view_offline_membership1")
                            , R.color.color_4a5461, null, 1)}));
            return;
        }

        // The biometric prompt itself is left to LacUtils, and handling its result is left to the
        // caller's callback.
        LacUtils.authenticateBiometric(activity, biometricCallback);
    }
}
