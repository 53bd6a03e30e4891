/*
 * Runs as a background work service that keeps requesting Baidu location fixes and sends a
 * nearby-airport push once the user is within the configured radius. startWork registers a screen
 * receiver, rebuilds the LocationHelper and subscribes a one-item stream whose consumer sets the
 * scan span and starts requests with the shared locationListener. Each fix either re-queries the
 * nearest airport, when none is cached or the user is 2000 m or more from the last saved point, or
 * measures the distance to the cached airport and pushes when close enough. All state except the
 * screen receiver is static, so one client, one cached airport and one last point are shared.
 */
package com.lantavo.en.latam.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.LocationEntity;
import com.lantavo.en.latam.net.entity.PushConfigEntity;
import com.lantavo.en.latam.utils.AirportNearbyUtils;
import com.lantavo.en.latam.utils.PushManager;
import com.lantavo.en.latam.utils.LocationSettings;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.intlapp.modules.daemon.AbsWorkService;

import com.lantavo.en.latam.paperutil.BootUpCache;
import storage.PushConfigCache;

import receiver.ScreenReceiver;

import helper.LocationCallback;
import helper.LocationHelper;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import com.example.dpnetword.HttpClient;
import app.http.HttpTask;

import reactive.EventEmitter;
import reactive.EventSource;
import reactive.EventStream;

import functions.EventConsumer;

/**
 * 定位服务： 获取用户周围的机场信息， 进入推送半径范围时自动推送服务
 */
public class LocationService extends AbsWorkService {

    private static boolean stopped;

    private ScreenReceiver screenReceiver;

    /**
     * Subscription handle from subscribeLocation; isLocating counts a non-null, undisposed handle
     * as active, and disposeLocation disposes it.
     */
    private static Disposable disposable;
    /*
     * 定位频率，单位秒
     */
    private static long locateFrequency;
    /*
     * 推送的范围 km
     * 距离用户 pushRadius 以内的机场。
     */
    private static int pushRadius;

    /*
     * 百度定位的工具
     */
    private static LocationHelper locationClient;

    /**
     * In-memory anchor for the 2000 m move check, backed by PushConfigCache so it can be reloaded
     * after being cleared.
     */
    private static LocationEntity lastLocation;

    /**
     * Airport from the last successful query; null makes the next fix query again.
     */
    private static AirportEntity nearbyAirport;

    private static HttpTask airportRequest;

    private static LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            super.onReceiveLocation(location);
            // 当前没有缓存到机场，或与上次定位相距超过2KM，需要重新请求机场信息
            if (nearbyAirport == null || isMovedBeyondRange(location)) {
                Logger.error("" + (nearbyAirport == null ? "附近机场信息为空,需要定位" : "对比上次定位超出2KM范围，需要重新定位机场"));
                // The fix is saved only when a query is made, so the move check measures from the
                // last query point, not the previous fix; fixes 1500 m and then 2100 m from that
                // point give a distance check and then a new query.
                saveLocation(location);
                queryNearbyAirport(MyApplication.getInstance(), location);
            } else {
                notifyIfWithinRadius(MyApplication.getInstance(), location);
            }

            handleLocation(this, location);
        }
    };


    public static void setNearbyAirport(AirportEntity nearbyAirport) {
        LocationService.nearbyAirport = nearbyAirport;
    }

    /**
     * Converts pushRadius from km to metres for the comparison; with the default radius 3, a fix
     * 2500 m from the airport gets a push while one 3200 m away only logs.
     */
    private static void notifyIfWithinRadius(Context context, BDLocation location) {
        // A fix whose latitude and longitude both equal the helper's default value counts as no
        // fix and is ignored.
        if (LocationHelper.DEFAULT_LOCATION == location.getLatitude()
                && LocationHelper.DEFAULT_LOCATION == location.getLongitude()) {
            Logger.debug("无法获取到定位信息");
            return;
        }

        try {
            // Airport coordinates are strings; a null airport or an unparsable value throws here
            // and lands in the catch, which only logs.
            double meterDistance = calculateDistance(location.getLatitude(),
                    location.getLongitude(),
                    Double.parseDouble(nearbyAirport.getLatitude()),
                    Double.parseDouble(nearbyAirport.getLongitudeCompact()));

            Logger.debug(" location : " + location.getLatitude() + " , " + location.getLongitude()
                    + "\n distance (meter): " + meterDistance);

            if (meterDistance <= getPushRadiusValue() * 1000) {
                Logger.debug("到半径范围之内...开始推送消息， 下一次需要重新定位");
                // The cached airport is cleared only when the push reports success, forcing a
                // fresh query on the next fix; otherwise it stays cached.
                if (PushManager.getInstance().sendNearbyPush(context, nearbyAirport)) {
                    nearbyAirport = null;
                }
                // Locating stops after any push attempt, but the listener stays registered and the
                // service keeps running.
                LocationService.stopLocatingOnly();
            } else {
                Logger.debug("当前距离 ：" + meterDistance + ", 当前定位半径: " + pushRadius + "km");
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    /**
     * True when no saved point exists in memory or in PushConfigCache, or when the new fix is 2000
     * m or more from it.
     */
    private static boolean isMovedBeyondRange(BDLocation location) {
        LocationEntity locationEntity = getLastLocation();
        if (locationEntity == null) {
            return true;
        }
        double distance = calculateDistance(location.getLatitude(),
                location.getLongitude(),
                lastLocation.getLatitude(),
                lastLocation.getLongitude());
        Logger.debug("本次定位对比上次距离 (meter) :" + distance);
        return distance >= 2000;
    }

    private static LocationEntity getLastLocation() {
        if (lastLocation == null) {
            lastLocation = PushConfigCache.getLocation();
        }
        return lastLocation;
    }

    public static void saveLocation(BDLocation location) {
        lastLocation = new LocationEntity(location.getLatitude(), location.getLongitude());
        // Persisting the point lets getLastLocation recover it after onServiceKilled clears the
        // in-memory copy.
        PushConfigCache.setLocation(lastLocation);
    }

    private static void queryNearbyAirport(Context context, BDLocation location) {
        // The previous lookup is cancelled before a new one starts, so airportRequest tracks at
        // most one request.
        HttpClient.cancel(airportRequest, LocationService.class.getSimpleName());
        String longitude = location.getLongitude() + "";
        String latitude = location.getLatitude() + "";
        airportRequest = AirportNearbyUtils.fetchNearbyAirports(context, longitude, latitude, null, new AirportNearbyUtils.AirportCallback() {
            @Override
            public void onAirports(AirportEntity airport) {
                setNearbyAirport(airport);
                // Uses the fix that started the query, even if newer fixes have arrived since.
                notifyIfWithinRadius(context, location);
            }

            @Override
            public void onError(String msgError) {
                // On failure the cache is cleared, so the next fix tries the query again.
                nearbyAirport = null;
            }
        });
    }

    private static void handleLocation(LocationCallback listener, BDLocation location) {
    }

    private static double calculateDistance(double startLat, double startLng,
                                            double endLat, double endLng) {
        // DistanceUtil returns metres, which the 2000 m and radius checks rely on.
        return DistanceUtil.getDistance(new LatLng(startLat, startLng), new LatLng(endLat, endLng));
    }

    /**
     * With useS true, reads the server push config and falls back to 3 when it is missing or zero;
     * otherwise reads LocationSettings. Either way the result overwrites the cached
     * locateFrequency that applyScanSpan uses.
     */
    public static long getLocateFrequency(boolean useS) {
        if (useS) {
            PushConfigEntity.DataBean config = PushConfigCache.getConfig();
            locateFrequency = (config == null || config.getLocateFrequency() == 0)
                    ? 3 : config.getLocateFrequency();
        } else {
            locateFrequency = LocationSettings.getLocateFrequency();
        }
        return locateFrequency;
    }

    /**
     * Same source choice and fallback of 3 as getLocateFrequency, but for the radius in km; it
     * overwrites the pushRadius that notifyIfWithinRadius uses.
     */
    public static long getPushRadius(boolean useS) {
        if (useS) {
            PushConfigEntity.DataBean config = PushConfigCache.getConfig();
            pushRadius = (config == null || config.getPushRadius() == 0) ? 3 : config.getPushRadius();
        } else {
            pushRadius = LocationSettings.getPushRadius();
        }
        return pushRadius;
    }

    /**
     * Lazy read: loads from the push config only while the cached value is 0, so a value already
     * set by getLocateFrequency is kept.
     */
    public static long getLocateFrequencyValue() {
        if (locateFrequency == 0) {
            PushConfigEntity.DataBean config = PushConfigCache.getConfig();
            locateFrequency = (config == null || config.getLocateFrequency() == 0)
                    ? 3 : config.getLocateFrequency();
        }
        return locateFrequency;
    }

    /**
     * Same lazy rule for the radius; it yields 3 km when there is neither a cached value nor a
     * non-zero config.
     */
    public static int getPushRadiusValue() {
        if (pushRadius == 0) {
            PushConfigEntity.DataBean config = PushConfigCache.getConfig();
            pushRadius = (config == null || config.getPushRadius() == 0) ? 3 : config.getPushRadius();
        }
        return pushRadius;
    }

    private static void applyScanSpan(Context context) {
        // 获取locationClient中的默认设置
        if (locationClient != null) {
            LocationClientOption option = locationClient.getOption();
            // Seconds to milliseconds: the default 3 gives a scan span of 3000 ms.
            long freq = getLocateFrequencyValue() * 1000;
            Logger.debug("定位间隔(ms) : " + freq);
            option.setScanSpan((int) freq);
            locationClient.setOption(option);
        }
    }


    /**
     * Full stop: cancels the airport lookup, sets the flag isStopped reports, tears down the
     * client and listener, and calls the base class's cancelScheduledWork.
     */
    public static void stopLocationService() {
        Logger.debug("停止定位...");
        HttpClient.cancel(airportRequest, LocationService.class.getSimpleName());
        stopped = true;
        LocationService.disposeLocation();
        AbsWorkService.cancelScheduledWork();
    }

    /*
     * 停止定位，不关闭service
     */
    public static void stopLocatingOnly() {
        Logger.debug("stopLocateOnly...");
        // Skipped when the boot-up data for the current user turns positioning off; with no
        // boot-up data it counts as allowed.
        if (locationClient != null && isPositioningAllowed()) {
            locationClient.stopLocating();
        }
    }

    private static boolean isPositioningAllowed() {
        BootUpEntity bootUp = BootUpCache.getBootUp(UserSession.getUserId());
        return null == bootUp || bootUp.isAllowPositioning();
    }

    private static void disposeLocation() {
        Logger.debug("disposeIfNeeded");

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The client is nulled after stopping and removing the listener, so startWork must build a
        // new LocationHelper before subscribing.
        if (locationClient != null) {
            locationClient.stopLocating();
            locationClient.removeCallback(locationListener);
            locationClient = null;
        }

    }

    private void registerScreenReceiver() {
        // The null check keeps a repeated startWork from registering a second receiver.
        if (this.screenReceiver == null) {
            this.screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Registered on the application context, so unregisterScreenReceiver must use that
            // same context.
            getApplicationContext().registerReceiver(this.screenReceiver, filter);
        }
    }

    private void unregisterScreenReceiver() {
        try {
            if (this.screenReceiver != null) {
                // Unregistering a receiver that isn't registered throws; the catch only logs it.
                getApplicationContext().unregisterReceiver(this.screenReceiver);
                this.screenReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void subscribeLocation() {
        // The source emits one item and completes; the consumer that receives it sets the scan
        // span and then starts requests with the shared listener, which needs the non-null
        // locationClient that startWork creates just before.
        disposable =
                EventStream.create(new EventSource<String>() {
                    @Override
                    public void onSubscribe(EventEmitter<String> emitter) {
                        emitter.onNext("onNext:定位Observable创建");
                        emitter.onComplete();
                    }
                }).doOnNext(new EventConsumer<String>() {
                    @Override
                    public void accept(String o) {
                        Logger.debug(o);
                    }
                })
                        .subscribe(new EventConsumer<String>() {
                            @Override
                            public void accept(String o) {
                                applyScanSpan(getApplicationContext());
                                locationClient.requestLocation(locationListener);
                            }
                        });


    }

    @Override
    public void onServiceKilled(Intent intent) {
        Logger.error("Location Service is killed.");
        // Only the in-memory airport and point are cleared; getLastLocation still reloads the
        // point saved in PushConfigCache.
        nearbyAirport = null;
        lastLocation = null;
        stopLocationService();
        unregisterScreenReceiver();
    }

    @Override
    public Boolean isLocating(Intent intent, int flags, int startId) {
        return (disposable != null && !disposable.isDisposed());
    }

    @Override
    public Boolean isStopped(Intent intent, int flags, int startId) {

        return stopped;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Logger.debug("startWork");
        registerScreenReceiver();

        // Tears down any previous client and subscription first, so a repeated start doesn't leave
        // two listeners.
        disposeLocation();

        if (locationClient == null) {
            locationClient = new LocationHelper(getApplicationContext());
        }

        subscribeLocation();
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        Logger.error("stopWork");
        stopLocationService();
        unregisterScreenReceiver();
    }


}
