/*
 * Builds and posts notifications on a channel. The channel is registered with the system
 * NotificationManager, a NotificationCompat builder is bound to its id, and a caller-supplied
 * BuilderAction customizes the builder. The built notification is then posted by id and optional
 * tag. The context comes from AppContextHolder, which must hold one before any method or
 * DEFAULT_CHANNEL is used.
 */
package com.lantavo.intlapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知帮助类
 */

public class NotificationCompatUtils {

    /**
     * Registers the channel on every call, which is harmless because creating an existing channel
     * id again keeps the user's settings. A null action yields a notification with only the
     * channel id set.
     */
    public static Notification createNotification(NotificationChannelConfig notificationChannelConfig,
                                                  BuilderAction<NotificationCompat.Builder> action) {

        NotificationManager notificationManager = (NotificationManager) AppContextHolder.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(notificationChannelConfig.getChannel());
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppContextHolder.get());
        notificationBuilder.setChannelId(notificationChannelConfig.channel.getId());
        if (action != null) {
            action.accept(notificationBuilder);
        }
        return notificationBuilder.build();
    }

    public static void notify(int id, NotificationChannelConfig notificationChannelConfig,
                              BuilderAction<NotificationCompat.Builder> action) {

        // A null tag identifies the notification by id alone, so a later call with the same id
        // replaces it.
        notifyWithTag(null, id, notificationChannelConfig, action);
    }

    public static void notifyWithTag(String tag, int id, NotificationChannelConfig notificationChannelConfig,
                                     BuilderAction<NotificationCompat.Builder> action) {

        NotificationManagerCompat.from(AppContextHolder.get())
                .notify(tag, id, createNotification(notificationChannelConfig, action));
    }

    public interface BuilderAction<T> {
        void accept(T builder);
    }

    /**
     * 重要性
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Importance {
    }

    /**
     * 通道配置
     */
    public static class NotificationChannelConfig {

        /**
         * Uses the package name as both id and display name, with default importance. It is built
         * when this class is first initialized.
         */
        public static final NotificationChannelConfig DEFAULT_CHANNEL = new NotificationChannelConfig(
                AppContextHolder.get().getPackageName(), // id
                AppContextHolder.get().getPackageName(), // name
                NotificationManager.IMPORTANCE_DEFAULT
        );

        private NotificationChannel channel;

        public NotificationChannelConfig(String id, CharSequence name, @Importance int importance) {
            channel = new NotificationChannel(id, name, importance);
        }

        public NotificationChannel getChannel() {
            return channel;
        }

        /**
         * Returns this for chaining. It changes what the system receives only when called before
         * createNotification registers the channel.
         */
        public NotificationChannelConfig setShowBadge(boolean showBadge) {
            channel.setShowBadge(showBadge);
            return this;
        }
    }
}
