package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.en.latam.activity.NotificationFilterActivity;
import com.lantavo.en.latam.entity.PushMsgDataInfo.ActionParam;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.IntentHelper;
import com.google.firebase.messaging.RemoteMessage;

public class PushMessageUtils {

    /**
     * Builds the cache key for a hashed message id; for example, id 42 gives
     * "push_cached_intent_42".
     */
    public static String cachedIntentKey(int messageId) {
        return String.format("%s_%s", "push_cached_intent", messageId);
    }

    /**
     * Nothing is cached when no action parameter can be extracted or when the intent carries no
     * Firebase message id.
     */
    public static void cacheNotificationIntent(Intent intent) {
        ActionParam actionParam = PushNotificationManager.getInstance().extractActionParam(intent);
        if (actionParam != null) {
            String messageId = intent.getStringExtra(PushNotificationManager.KEY_FIREBASE_MSG_ID);
            if (!TextUtils.isEmpty(messageId)) {
                int id = hashMessageId(messageId);
                CacheManager.put(cachedIntentKey(id), actionParam);
            }
        }
    }

    /**
     * True when the tracked stack holds just the notification entry activity and no other screen.
     */
    private static boolean isOnlyNotificationFilterShown() {
        return ActivityStackTracker.getInstance().getActivities().size() == 1
                && ActivityStackTracker.getInstance().getCurrentActivity() instanceof NotificationFilterActivity;
    }

    @NonNull
    public static Bundle prepareNotificationIntent(Intent intent) {
        // store action type to the intent.
        intent.putExtra(PushNotificationManager.KEY_INTENT_ACTION_TYPE, intent.getStringExtra("link"));

        // store action param to the intent.
        ActionParam actionParam = PushNotificationManager.getInstance().extractActionParam(intent);
        // Falls back to an empty ActionParam, so the link can still be attached when the intent
        // has neither a "param" JSON nor parsable extras.
        if (actionParam == null) {
            actionParam = new ActionParam();
        }
        actionParam.setLink(intent.getStringExtra("link"));  //覆盖一次Link
        // After this put, the returned extras hold the action type, the serialized parameter and
        // every original extra of the intent.
        intent.putExtra(PushNotificationManager.EXTRA_KEY_NOTIFY_DATA, actionParam);

        // get the result bundle.
        return intent.getExtras();
    }

    private static String describeRemoteMessage(RemoteMessage msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ RemoteMessage: ").append("MessageId: ").append(msg.getMessageId()).append('\n');
        sb.append("MessageType: ").append(msg.getMessageType()).append('\n');
        sb.append("CollapseKey: ").append(msg.getCollapseKey()).append('\n');
        sb.append("From: ").append(msg.getFrom()).append('\n');
        sb.append("To: ").append(msg.getTo()).append('\n');
        sb.append("Tlt: ").append(msg.getTtl()).append('\n');
        sb.append("OriginalPriority: ").append(msg.getOriginalPriority()).append('\n');
        sb.append("Priority: ").append(msg.getPriority()).append('\n');
        sb.append("Data: ").append(msg.getData()).append('\n');

        RemoteMessage.Notification notification = msg.getNotification();
        if (notification != null) {
            sb.append("Notification , Title = ").append(notification.getTitle())
                    .append(", body = ").append(notification.getBody()).append('\n');
        }
        sb.append(" ]");
        return sb.toString();
    }

    public static void handleCachedNotification(Activity activity, Bundle bundle) {
        // A cached parameter, if found, replaces the incoming bundle and is written into the
        // activity's intent, which is why the branches below read the intent.
        bundle = restoreCachedIntent(activity, bundle);
        if (bundle != null) {
            ActionParam param = (ActionParam) bundle.getSerializable(PushNotificationManager.EXTRA_KEY_NOTIFY_DATA);
            // Without a serialized parameter, the intent is first normalized by
            // prepareNotificationIntent; otherwise its extras are routed as they are.
            if (param == null) {
                routeNotification(activity, prepareNotificationIntent(activity.getIntent()));
            } else {
                routeNotification(activity, activity.getIntent().getExtras());
            }
        }

        // The activity is finished in every case, even when the bundle is null and nothing was
        // routed.
        activity.finish();
    }

    public static int hashMessageId(String messageId) {
        // Null or empty ids map to 0, so all such messages share the key cachedIntentKey(0).
        if (!TextUtils.isEmpty(messageId)) {
            return messageId.hashCode();
        }

        return 0;
    }

    public static void handleRemoteMessage(@NonNull RemoteMessage remoteMessage) {
        Logger.d("Firebase Message: " + describeRemoteMessage(remoteMessage));
        try {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // Messages without a notification payload are logged and dropped; nothing is shown for
            // data-only messages.
            if (notification == null) {
                return;
            }

            Logger.d("link： " + remoteMessage.getData().get("link") + ", data: " + remoteMessage.getData().get("param"));
            PushNotificationManager.getInstance().handleNotification(notification, remoteMessage.getData(), remoteMessage.getMessageId());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private static void routeNotification(Activity activity, Bundle data) {
        // When no app screen is open (an empty stack, or only the notification entry), the data
        // goes through LoadingActivity so the app starts first; otherwise it is dispatched in
        // place.
        if (ActivityStackTracker.getInstance().isEmpty() || isOnlyNotificationFilterShown()) {
            IntentHelper.openActivityWithBundle(activity, LoadingActivity.class, data);
        } else {
            PushNotificationManager.getInstance().handleIntentBundle(activity, data);
        }
    }

    @Nullable
    private static Bundle restoreCachedIntent(Activity activity, Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without a message id looks up
            // cachedIntentKey(0).
            int msgId = bundle.getInt(PushNotificationManager.KEY_MESSAGE_ID);
            ActionParam actionParam = (ActionParam) CacheManager.getByType(cachedIntentKey(msgId),
                    new TypeReference<ActionParam>() {
                    }.getType());

            if (actionParam != null) {
                bundle = new Bundle();
                bundle.putString(PushNotificationManager.KEY_INTENT_ACTION_TYPE, actionParam.getLink());
                bundle.putSerializable(PushNotificationManager.EXTRA_KEY_NOTIFY_DATA, actionParam);
                activity.getIntent().putExtras(bundle);

                // Overwrites the entry once it has been read, so this restore consumes the cached
                // parameter.
                CacheManager.put(cachedIntentKey(msgId), "");
            }
        }

        // Returns the rebuilt bundle when a cached entry was found; otherwise it returns the
        // original bundle, which may be null.
        return bundle;
    }

}
