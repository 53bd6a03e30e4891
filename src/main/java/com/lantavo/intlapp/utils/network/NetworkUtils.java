package com.lantavo.intlapp.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.http.HttpManager;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection state and its changes. The calls without a Context use the application context that
 * HttpManager holds. Listeners hear of changes on the main thread.
 */
public class NetworkUtils {

    public enum NetworkType {
        WIFI, MOBILE, ETHERNET, OTHER, NONE
    }

    /** Hears of the default network coming and going. */
    public interface NetworkListener {
        default void onConnected(NetworkType networkType) {
        }

        default void onDisconnected() {
        }

        default void onNetworkAvailable(NetworkType networkType) {
        }

        default void onNetworkLost() {
        }
    }

    public interface NetworkStatusListener {
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<NetworkStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ConnectivityManager.NetworkCallback networkCallback;

    private static ConnectivityManager connectivity(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static NetworkType getNetworkType() {
        ConnectivityManager cm = connectivity(HttpManager.context);
        if (cm == null) {
            return NetworkType.NONE;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NetworkType.NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.ETHERNET;
        }
        return NetworkType.OTHER;
    }

    /** The connection kind as a lower-case word ("wifi", "mobile", ...). */
    public static String getConnectionType() {
        return getNetworkType().name().toLowerCase(Locale.ROOT);
    }

    public static void addListener(NetworkListener listener) {
        listeners.add(listener);
        ensureCallback();
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public static void registerListener(NetworkListener listener) {
        addListener(listener);
    }

    public static void unregisterListener(NetworkListener listener) {
        removeListener(listener);
    }

    public static void register(NetworkStatusListener listener) {
        statusListeners.add(listener);
        ensureCallback();
    }

    public static void unregister(NetworkStatusListener listener) {
        statusListeners.remove(listener);
    }

    private static synchronized void ensureCallback() {
        if (networkCallback != null) {
            return;
        }
        ConnectivityManager cm = connectivity(HttpManager.context);
        if (cm == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mainHandler.post(() -> {
                    NetworkType type = getNetworkType();
                    for (NetworkListener l : listeners) {
                        l.onConnected(type);
                        l.onNetworkAvailable(type);
                    }
                    for (NetworkStatusListener l : statusListeners) {
                        l.onConnected(type);
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> {
                    for (NetworkListener l : listeners) {
                        l.onDisconnected();
                        l.onNetworkLost();
                    }
                    for (NetworkStatusListener l : statusListeners) {
                        l.onDisconnected();
                    }
                });
            }
        };
        cm.registerDefaultNetworkCallback(networkCallback);
    }
}
