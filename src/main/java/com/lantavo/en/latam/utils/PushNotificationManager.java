package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import bus.MessageBus;
import app.http.DownloadRequests;
import app.http.HttpTask;
import logging.Logger;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.NotificationFilterActivity;
import com.lantavo.en.latam.activity.airportservice.AsOrderDetailsActivity;
import com.lantavo.en.latam.entity.PushMsgDataInfo;
import com.lantavo.en.latam.entity.PushMsgDataInfo.ActionParam;
import com.lantavo.en.latam.manager.UserDataManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.en.latam.paperutil.WelcomeMsgCache;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.NotificationCompatUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import app.locale.LanguageManager;

import java.util.Map;
import java.util.UUID;

public class PushNotificationManager {

    /**
     * Extra keys shared with PushMessageUtils; the bundle writers and readers in both classes must
     * use these same names.
     */
    static final String KEY_INTENT_ACTION_TYPE = "intent_action_type";
    static final String EXTRA_KEY_NOTIFY_DATA = "INTENT_NOTIFY_DATA";
    static final String KEY_MESSAGE_ID = "message_id";
    static final String KEY_FIREBASE_MSG_ID = "google.message_id";
    private static final String IS_LOGIN = "is_login";

    /**
     * Set only by init and null until then.
     */
    private static PushNotificationManager instance;

    private final Application application;
    /**
     * In-memory copy of the token, filled lazily from the "fcm_token" cache entry by loadFcmToken.
     */
    private String fcmToken;
    /**
     * Only setTokenSaved sets this to true; while it is false, each activity creation triggers
     * another upload of the stored token.
     */
    private boolean tokenSaved;
    /**
     * Non-null while a Firebase token request is in flight; it is the guard that stops a second
     * request from starting.
     */
    private Task<String> tokenTask;
    /**
     * The last upload call, cancelled before a new one starts, so only the newest token upload
     * stays active.
     */
    private HttpTask tokenCall;

    private int notificationId;  //配合自动增量Id，保证推送可连续多次展示

    private PushNotificationManager(Application application) {
        this.application = application;
        registerLifecycleCallbacks(application);
    }

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance = new PushNotificationManager(application);
    }

    /**
     * Runs on both success and failure. After a failure, any previously cached token is still
     * uploaded, and tokenTask is cleared last so a new fetch can start.
     */
    private final OnCompleteListener<String> tokenListener = new OnCompleteListener<String>() {
        @Override
        public void onComplete(@NonNull Task<String> task) {
            if (task.isSuccessful() && task.getResult() != null) {
                fcmToken = task.getResult();

                // 新token更新
                CacheManager.put("fcm_token", fcmToken);
                Logger.d("new Token: " + fcmToken);
            } else {
                Logger.d("getInstanceId failed" + task.getException());
            }

            // 保存token
            uploadToken(loadFcmToken());
            tokenTask = null;
        }
    };

    /**
     * Has no guard of its own; both callers in this class check tokenTask first.
     */
    private void requestToken() {
        tokenTask = FirebaseMessaging.getInstance().getToken();
        tokenTask.addOnCompleteListener(tokenListener);
        Logger.e("create a new task to get fcm token");
    }

    /**
     * 请求token
     */
    public void fetchToken() {
        if (tokenTask == null) {
            Logger.verbose("create a new task to fetch fcm token");
            requestToken();
            requestTokenIfIdle();
        } else {
            Logger.verbose("a task to fetch fcm token is running");
        }
    }

    /**
     * Uploads the token already known from memory or cache; when there is none, it asks Firebase
     * for one, and the listener then uploads it.
     */
    public void refreshToken() {
        if (TextUtils.isEmpty(loadFcmToken())) {
            fetchToken();
        } else {
            uploadToken(loadFcmToken());
        }
    }

    public void requestTokenIfIdle() {
        if (tokenTask != null) {
            Logger.e("a task to fetch token is running, ignore this request.");
            return;
        }

        requestToken();
    }

    /**
     * Replaces the stored token with the one Firebase pushed and uploads it at once, marking it
     * unsaved until setTokenSaved confirms it.
     */
    public void onTokenRefreshed(String newToken) {
        fcmToken = newToken;

        // 新token更新
        CacheManager.put("fcm_token", fcmToken);

        // 推送
        tokenSaved = false;
        uploadToken(fcmToken);
    }

    /**
     * 监听页面创建，检测token是否已获取并已保存到服务器
     */
    public final void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                // Checked on every activity creation, so a token lost to a failed fetch or upload
                // is retried the next time any screen opens.
                if (TextUtils.isEmpty(loadFcmToken())) {
                    Logger.e("fcm token is null, try to fetch");
                    fetchToken();
                } else {
                    Logger.info("has fcm token: " + fcmToken);
                    if (!isTokenSaved()) {
                        Logger.e("token has not been saved, save token to server");
                        uploadToken(loadFcmToken());
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Does nothing when logged out; the token stays cached and can be uploaded by a later call,
     * such as the lifecycle check.
     */
    public void uploadToken(String token) {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }

        // 推送
        if (token != null) {
            String info = "更新推送Token:" + token;
            Logger.verbose(info);
            DownloadRequests.cancelRequest(tokenCall, "PushUtils");
            tokenCall = UserDataManager.registerPushDevice(VACApp.getApp(), "0", token, false, null);
        } else {
            Logger.d("token is null!!");
        }
    }

    /**
     * Returns the in-memory token and falls back to the cached value when the field is null or
     * empty, since TextUtils.isEmpty treats both alike.
     */
    public String loadFcmToken() {
        if (TextUtils.isEmpty(fcmToken)) {
            fcmToken = CacheManager.getString("fcm_token", "");
        }
        return fcmToken;
    }

    public boolean isTokenSaved() {
        return tokenSaved;
    }

    public void setTokenSaved(boolean tokenSaved) {
        this.tokenSaved = tokenSaved;
    }

    /**
     * The message id is stored only as its hashMessageId value, the same hash PushMessageUtils
     * uses for its cache key, so the tap handler can find a cached parameter. Login state is
     * recorded as it is when the notification is built.
     */
    private Bundle buildActionBundle(String switchType, ActionParam actionParam) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INTENT_ACTION_TYPE, switchType);
        bundle.putSerializable(EXTRA_KEY_NOTIFY_DATA, actionParam);
        bundle.putBoolean(IS_LOGIN, LoginUtils.isLoggedIn());
        if (!TextUtils.isEmpty(actionParam.getMsgId())) {
            int msgIdCode = PushMessageUtils.hashMessageId(actionParam.getMsgId());
            bundle.putInt(KEY_MESSAGE_ID, msgIdCode);
        }
        return bundle;
    }

    /**
     * 对消息ID序列化处理
     */
    private int notificationRequestCode(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            return msgId.hashCode();
        } else {
            return UUID.randomUUID().hashCode();
        }
    }

    /**
     * 创建 PendingIntent
     */
    public PendingIntent buildPendingIntent(Context context, String switchType, ActionParam actionParam) {
        // With an activity open, the intent is built from it; without one, the given context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
        ActivityStackTracker.getInstance().findActivity(NotificationFilterActivity.class);
        Context pendingContext = activity != null ? activity : context;
        Intent pushIntent = new Intent(pendingContext, NotificationFilterActivity.class);
        if (activity == null) {
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // SINGLE_TOP lets a NotificationFilterActivity already on top receive the tap instead of
        // stacking a new copy.
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // 跳转参数
        Bundle bundle = buildActionBundle(switchType, actionParam);
        pushIntent.putExtras(bundle);

        // 不同的消息使用不同的requestCode，避免参数被覆盖
        int requestCode;
        // The request code comes from the message id, so each message keeps its own extras under
        // FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE also meets the mutability flag Android 12 requires.
        requestCode = notificationRequestCode(actionParam.getMsgId());
        return PendingIntent.getActivity(pendingContext, requestCode, pushIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 显示通知
     */
    public int showNotification(Context context, String switchType, String title, String body, ActionParam actionParam) {
        //创建 PendingIntent
        PendingIntent pendingIntent = buildPendingIntent(context, switchType, actionParam);

        // Ids climb 1, 2, 3 and so on up to 10000 and then stay at 10000, so from then on each new
        // notification reuses id 10000.
        if (notificationId < 10000) {
            notificationId++;
        }
        // Posts on the default channel with badges enabled, configuring the builder through
        // configureNotification.
        NotificationCompatUtils.notify(notificationId, NotificationCompatUtils.NotificationChannelConfig.DEFAULT_CHANNEL.setShowBadge(true), (notifyBuilder) -> configureNotification(body, title, pendingIntent, notifyBuilder));
        return notificationId;
    }

    /**
     * 消息通知
     */
    private void configureNotification(String body, String title, PendingIntent pendingIntent, NotificationCompat.Builder notifyBuilder) {
        notifyBuilder.setSmallIcon(R.mipmap.icon_logo_small_notify);
        notifyBuilder.setContentText(body);
        notifyBuilder.setContentTitle(title);
        // Resources come from the application, so the launcher bitmap decodes even when no
        // activity is open.
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher));
        notifyBuilder.setTicker(LanguageManager.getString("Push_Message_Ticker"));
        notifyBuilder.setVisibility(1);
        notifyBuilder.setContentIntent(pendingIntent);
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setStyle(new NotificationCompat.BigTextStyle());
        notifyBuilder.setDefaults(NotificationManagerCompat.IMPORTANCE_DEFAULT);
    }

    /**
     * 显示推送消息
     */
    public void handleNotification(RemoteMessage.Notification notification, Map<String, String> data, String firebaseMsgId) {
        // Data keys that match ActionParam fields are bound by round-tripping the map through
        // JSON; a null or unparsable map leaves an empty ActionParam.
        ActionParam extractedParam = parseStringMapToParam(data);
        if (extractedParam == null) {
            extractedParam = new ActionParam();
        }

        //参数
        String switchType = extractedParam.getLink();
        // The body is kept as the tip, and the Firebase id also drives the PendingIntent request
        // code and the cache lookup in PushMessageUtils.
        extractedParam.setTip(notification.getBody());
        extractedParam.setMsgId(firebaseMsgId); //用于通知动作和页面拉起，进行路由判断

        showNotification(application, switchType,
                notification.getTitle(),
                notification.getBody(),
                extractedParam);
    }

    /**
     * Nothing happens for a null bundle or a missing or empty link; the parameter may still be
     * null and is passed on as it is.
     */
    public void handleIntentBundle(Context context, Bundle data) {
        if (data == null) {
            return;
        }

        String link = data.getString(KEY_INTENT_ACTION_TYPE);
        ActionParam actionParam = (ActionParam) data.getSerializable(EXTRA_KEY_NOTIFY_DATA);
        if (link != null && !TextUtils.isEmpty(link)) {

            //对跳转进行逻辑判断和处理
            dispatchAction(context, link, actionParam);
        }
    }

    /**
     * Routes whatever extras MainActivity was started with, so a launch from a notification
     * carries its action through.
     */
    public void handleMainActivityIntent(MainActivity mainActivity) {
        Intent intent = mainActivity.getIntent();
        Bundle data = intent.getExtras();
        handleIntentBundle(mainActivity, data);
    }

    /**
     * 跳转方式集合
     */
    private void dispatchAction(Context context, String link, ActionParam param) {
        // Links "4", "97" to "100" and "more" are handled here, yet UIHelper.handlePushAction
        // still runs afterwards for every link, these included.
        switch (link) {
            case "4": {
                //机场全局切换
                AirportEntity welcomeAirport = WelcomeMsgCache.getWelcomeAirport();
                // Without a cached welcome airport, the switch is skipped silently.
                if (welcomeAirport != null) {
                    NearbyAirportCache.saveAirport(welcomeAirport);
                    MessageBus.post("change_current_airport", welcomeAirport);
                }
                break;
            }

            case "97":
            case "98":
            case "99":
            case "100": {
                //机场服务:订单详情页面
                if (param != null) {
                    AsOrderDetailsActivity.start(context, link, param.getParam());
                }
                break;
            }

            case "more": {
                //切换到Tab : more
                if (context instanceof MainActivity) {
                    ((MainActivity) context).switchTab("606");
                } else {
                    MessageBus.send("msg_switch_next_tab", "606");
                }
                break;
            }

            default:
                break;
        }

        // 其他的push handle
        UIHelper.handlePushAction(context, link, param);
    }

    @Nullable
    public ArrayMap<String, Object> intentToMap(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }

        ArrayMap<String, Object> map = new ArrayMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            map.put(key, value);
        }
        return map;
    }

    @Nullable
    public PushMsgDataInfo.ActionParam extractActionParam(Intent intent) {
        // key : param
        // value : { "test": "value" }
        String jsonString = intent.getStringExtra("param");
        // A "param" extra holding JSON takes priority; only when it is absent or unparsable are
        // all extras treated as the parameter's fields.
        PushMsgDataInfo.ActionParam result = jsonToActionParam(jsonString);
        if (result != null) {
            return result;
        }

        return parseObjectMapToParam(intentToMap(intent));
    }

    @Nullable
    public PushMsgDataInfo.ActionParam jsonToActionParam(String jsonString) {
        // Returns null for null or empty input and for any parse failure, logging the error.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            return JSON.parseObject(jsonString, PushMsgDataInfo.ActionParam.class);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return null;
        }
    }

    @Nullable
    public PushMsgDataInfo.ActionParam parseObjectMapToParam(Map<String, Object> objectMap) {
        if (objectMap == null) {
            return null;
        }
        try {
            // Serializes the map to JSON and parses it back as ActionParam, so map keys are bound
            // to its fields by name; string maps below use the same conversion.
            return JSON.parseObject(JSON.toJSONString(objectMap), PushMsgDataInfo.ActionParam.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public PushMsgDataInfo.ActionParam parseStringMapToParam(Map<String, String> stringMap) {
        if (stringMap == null) {
            return null;
        }
        try {
            return JSON.parseObject(JSON.toJSONString(stringMap), PushMsgDataInfo.ActionParam.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
