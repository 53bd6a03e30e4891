/*
 * Receives Firebase Cloud Messaging events and passes them on to the app's push helpers, always
 * after the base-class behaviour has run. Incoming intents are cached, received messages go to
 * PushMessageUtils, and a new token goes to the PushNotificationManager singleton.
 * Deleted-message, sent and send-error events are only logged.
 */
package com.lantavo.en.latam.service;

import logging.Logger;

import android.content.Intent;

import com.lantavo.en.latam.utils.PushMessageUtils;
import com.lantavo.en.latam.utils.PushNotificationManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService {

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Caching happens after the base handling, so it does not change how the base class
        // processes the intent.
        PushMessageUtils.cacheNotificationIntent(intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.debug("onDeletedMessages");
    }

    @Override
    public void onMessageReceived(@androidx.annotation.NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        PushMessageUtils.handleRemoteMessage(message);
    }

    @Override
    public void onMessageSent(@androidx.annotation.NonNull String s) {
        super.onMessageSent(s);
        Logger.debug("onMessageSent: " + s);
    }

    @Override
    public void onNewToken(@androidx.annotation.NonNull String token) {
        super.onNewToken(token);
        Logger.debug("Firebase Token: " + token);
        // Each new token is logged and then handed to the manager singleton, which is the only
        // place shown here that receives token changes.
        PushNotificationManager.getInstance().onTokenRefreshed(token);
    }

    @Override
    public void onSendError(@androidx.annotation.NonNull String content, @androidx.annotation.NonNull Exception cause) {
        super.onSendError(content, cause);
        Logger.debug("onSendError, content" + content + ", cause: " + cause.getMessage());
    }
}
