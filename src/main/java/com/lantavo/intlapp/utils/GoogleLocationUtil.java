/*
 * Obtains one device location, trying Google Play services' fused provider first and falling back
 * to the platform LocationManager (GPS and network) when that provider is missing, fails, or
 * reports location unavailable. registerCallback must run before startLocating: it stores the
 * listener and builds the fused LocationCallback, and stopLocating clears both. Results from
 * either path go through dispatchResult, which reports elapsed seconds per path. Errors go through
 * reportError. With autoStop on, either one ends all listening. The platform path arms a
 * five-second timeout on a main-looper Handler, and a platform result cancels it.
 */
package com.lantavo.intlapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class GoogleLocationUtil {

    /**
     * Used for permission checks, system services and creating the fused client.
     */
    private final Context context;

    public GoogleLocationUtil(Context context) {
        this.context = context;
    }

    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private LocationResultListener callback;

    private android.location.LocationManager locationManager;
    private android.location.LocationListener androidListener;
    /**
     * When true, the first result or error tears down every listener and clears the callback, so
     * one start yields one report.
     */
    private boolean autoStop = true;
    /**
     * Chooses between falling back to the platform provider and reporting an error when the fused
     * path cannot be used.
     */
    private boolean allowAndroidFallback = true;

    /**
     * Start and result stamps from System.nanoTime for each path. A start of 0 means no timing is
     * in progress. dispatchResult resets each pair to 0 once it has reported it.
     */
    private long gmsStartTime = 0;
    private long androidStartTime = 0;
    private long gmsResultTime = 0;
    private long androidResultTime = 0;

    public interface LocationResultListener {
        /**
         * locationType is TYPE_GOOGLE or TYPE_ANDROID. Each cost time is elapsed seconds as text,
         * or an empty string when that path was not timed.
         */
        void onResult(LocationResult location, String locationType, String gmsCostTime, String androidCostTime);

        void onError(String errorMsg);
    }

    /**
     * Every status message in this class passes through here, and the body discards it.
     */
    private void log(String msg) {
    }

    /**
     * Counts as denied only when neither fine nor coarse location is granted, so coarse alone is
     * enough to proceed.
     */
    private boolean isLocationPermissionDenied() {
        // 没有定位权限
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private void reportError(String json) {
        log(json);
        if (callback != null) {
            callback.onError(json);
        }
        // Stopping clears callback, so later errors or results from the same run are not
        // delivered.
        if (autoStop)
            stopLocating();
    }

    /**
     * Created lazily on the main looper and holds the platform timeout, which
     * removeCallbacksAndMessages(null) in dispatchResult and stopLocating clears.
     */
    private Handler handler;
    private static final String TYPE_GOOGLE = "type_google";
    private static final String TYPE_ANDROID = "type_android";

    @SuppressLint("MissingPermission")
    private void startAndroidLocation() {
        try {
            if (isLocationPermissionDenied()) {
                reportError("没有定位权限");
                return;
            }
            if (locationManager == null) {
                locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            boolean enableGps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            boolean enableNetwork = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
            if (!enableGps && !enableNetwork) {
                reportError("GPS和网络定位均未开启");
                return;
            }
            // Drops a listener left from an earlier platform start so it does not keep firing
            // alongside the new one.
            removeAndroidLocationUpdates();
            // The same listener is registered on both providers. Each fix is wrapped in a
            // single-entry LocationResult so both paths report the same type.
            androidListener = location -> {
                androidResultTime = System.nanoTime();
                LocationResult result = LocationResult.create(Collections.singletonList(location));
                dispatchResult(result, TYPE_ANDROID);
            };
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // 5秒内未处理，直接返回
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    androidResultTime = System.nanoTime();
                    String androidCostTime = String.format("%s", TimeUnit.NANOSECONDS.toMillis(androidResultTime - androidStartTime) / 1000f);
                    reportError("原生定位超时 耗时：" + androidCostTime);
                }
            }, 5L * 1000L);
            // Stamped after the timeout is posted, so elapsed time covers the provider requests
            // and the cached-fix check.
            androidStartTime = System.nanoTime();
            // Minimum time 0 and minimum distance 0 ask for every update the provider produces.
            if (enableGps) {
                locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, androidListener);
            }

            if (enableNetwork) {
                locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, androidListener);
            }

            // 尝试获取最后一次已知位置
            android.location.Location last = null;
            // The cached GPS fix is preferred, and the network provider is consulted only when GPS
            // has none.
            if (enableGps) {
                last = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            }
            if (last == null && enableNetwork) {
                last = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            }
            // A cached fix under 60,000 ms old is delivered at once. One taken 45 s ago is used,
            // while one from 90 s ago is ignored and the live listener is awaited.
            if (last != null && callback != null) {
                // 60s内的视为新鲜
                if (System.currentTimeMillis() - last.getTime() < 60 * 1000) {
                    LocationResult result = LocationResult.create(Collections.singletonList(last));
                    androidResultTime = System.nanoTime();
                    dispatchResult(result, TYPE_ANDROID);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a SecurityException from the provider calls, becomes an
            // error report.
            reportError("原生定位异常: " + e.getMessage());
        }
    }

    /**
     * Builds cost text per path, notifies the listener, then optionally stops. Nanoseconds are
     * truncated to whole milliseconds and divided by 1000, so 1,234,567,890 ns gives 1234 ms and
     * the text 1.234.
     */
    private void dispatchResult(@NonNull LocationResult result, String locationType) {
        String gmsCostTime;
        String androidCostTime;
        // A platform result cancels the pending 5-second timeout. A fused result leaves it, though
        // stopLocating under autoStop clears it as well.
        if (handler != null && TYPE_ANDROID.equals(locationType))
            handler.removeCallbacksAndMessages(null);
        if (callback != null) {
            // A path is reported only when both stamps are set and the result stamp is later.
            // After a fallback from onLocationAvailability, both strings can be filled.
            if (gmsStartTime > 0 && gmsResultTime > gmsStartTime) {
                gmsCostTime = String.format("%s", TimeUnit.NANOSECONDS.toMillis(gmsResultTime - gmsStartTime) / 1000f);
                // Resetting means a later dispatch without fresh timing yields an empty string for
                // this path.
                gmsStartTime = 0;
                gmsResultTime = 0;
            } else {
                gmsCostTime = "";
            }
            if (androidStartTime > 0 && androidResultTime > androidStartTime) {
                androidCostTime = String.format("%s", TimeUnit.NANOSECONDS.toMillis(androidResultTime - androidStartTime) / 1000f);
                androidStartTime = 0;
                androidResultTime = 0;
            } else {
                androidCostTime = "";
            }
            if (TYPE_GOOGLE.equals(locationType)) {
                log("谷歌定位成功 onLocationResult: " + result + ", 谷歌定位耗时: " + gmsCostTime + " , 安卓定位耗时: " + androidCostTime);
            } else if (TYPE_ANDROID.equals(locationType)) {
                log("原生定位成功 onLocationResult: " + result + ", 谷歌定位耗时: " + gmsCostTime + " , 安卓定位耗时: " + androidCostTime);
            }
            callback.onResult(result, locationType, gmsCostTime, androidCostTime);
        }
        // Runs even when no listener is registered.
        if (autoStop)
            stopLocating();
    }

    private void removeAndroidLocationUpdates() {
        if (locationManager != null && androidListener != null) {
            try {
                locationManager.removeUpdates(androidListener);
                androidListener = null;
                log("移除Android原生定位监听");
            } catch (Exception e) {
                log("removeAndroidLocationUpdates Exception：" + e.getMessage());
            }
        }
    }

    /**
     * Requests high-accuracy fused updates every 1000 ms, delivered on the calling thread's
     * Looper. Nothing is requested when registerCallback has not supplied a fused callback or when
     * the calling thread has no Looper, and neither case reports an error.
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        try {
            if (isLocationPermissionDenied()) {
                reportError("没有定位权限");
                return;
            }
            if (locationRequest == null) {
                locationRequest = new LocationRequest.Builder(1000)
                        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                        .build();
                // Runs only when the request is first built, so a setAutoStop(false) made before
                // the first start is overridden.
                setAutoStop(true);
            }
            Looper looper = Looper.myLooper();
            if (locationCallback != null && looper != null) {
                log("开始定位");
                gmsStartTime = System.nanoTime();
                fusedClient = LocationServices.getFusedLocationProviderClient(context);
                // Failures reported later by the returned Task and exceptions thrown here both end
                // in onFusedFailure.
                fusedClient.requestLocationUpdates(locationRequest, locationCallback, looper)
                        .addOnFailureListener(this::onFusedFailure);
            }
        } catch (Exception e) {
            onFusedFailure(e);
        }
    }

    /**
     * Either starts the platform path or reports the exception message as an error, depending on
     * allowAndroidFallback.
     */
    private void onFusedFailure(Exception e) {
        if (allowAndroidFallback) {
            log("定位异常 " + e.getMessage() + ",尝试原生定位");
            startAndroidLocation();
        } else {
            log("定位异常 " + e.getMessage());
            reportError("定位异常 " + e.getMessage());
        }
    }

    /**
     * A null listener is ignored. Otherwise any running session is stopped first, then the
     * listener and a fresh fused callback are installed. Because stopLocating clears both, this
     * must be called again before each new startLocating after a stop.
     */
    public void registerCallback(LocationResultListener callback) {
        if (callback == null)
            return;
        stopLocating();
        this.callback = callback;
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                if (locationAvailability.isLocationAvailable()) {
                    log("onLocationAvailability 位置服务可用");
                } else {
                    // Stamps the fused end time so the later platform result also reports how long
                    // the fused attempt ran.
                    gmsResultTime = System.nanoTime();
                    if (allowAndroidFallback) {
                        log("onLocationAvailability 位置服务不可用,尝试原生定位");
                        // The fused listener is removed before falling back, leaving only the
                        // platform path listening.
                        unregisterGoogleListener();
                        startAndroidLocation();
                    } else {
                        log("onLocationAvailability 位置服务不可用");
                        reportError("位置服务不可用");
                    }
                }
            }

            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                gmsResultTime = System.nanoTime();
                dispatchResult(locationResult, TYPE_GOOGLE);
            }
        };
    }

    /**
     * Also nulls locationCallback, which makes startLocation request nothing until
     * registerCallback runs again.
     */
    public void unregisterGoogleListener() {
        if (fusedClient != null && locationCallback != null) {
            try {
                fusedClient.removeLocationUpdates(locationCallback);
                locationCallback = null;
                log("移除Google定位监听");
            } catch (Exception e) {
                log("unregisterListener Exception：" + e.getMessage());
            }
        }
    }

    public void setAutoStop(boolean autoStop) {
        this.autoStop = autoStop;
    }

    public void startLocating() {
        if (callback == null) {
            log("请注册定位监听");
            return;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Only ConnectionResult.SUCCESS counts as available. Any other status, such as an update
        // being required, goes to the fallback or error branch.
        if (availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            log("谷歌服务可用");
            startLocation();
        } else {
            if (allowAndroidFallback) {
                log("谷歌服务不可用,尝试原生定位");
                startAndroidLocation();
            } else {
                log("谷歌服务不可用");
                reportError("谷歌服务不可用");
            }
        }
    }

    /**
     * Clears the listener first, so anything still arriving is not delivered, then removes both
     * provider listeners and any pending timeout. Each step checks for null, so repeated calls do
     * nothing extra.
     */
    public void stopLocating() {
        if (callback != null) {
            log("移除定位监听");
            callback = null;
        }
        unregisterGoogleListener();
        removeAndroidLocationUpdates();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
