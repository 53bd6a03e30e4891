/*
 * Holds the platform LocationManager and a list of observers, and defines a LocationListener that
 * forwards each location it receives to every non-null observer in list order. The other provider
 * callbacks are ignored.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;

import logging.Logger;

public class LocationUtils {

    private LocationManager locationManager;
    private ArrayList<LocationObserver> listeners;

    /**
     * Iterates by index over the shared list, and a null entry is skipped instead of ending the
     * loop.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!CollectionUtils2.isEmptyCollection(listeners)) {
                for (int i = 0; i < listeners.size(); i++) {
                    LocationObserver oberver = listeners.get(i);

                    if (oberver != null) {
                        oberver.onLocationReceived(location);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * The observer list starts empty, and no listener is registered with the manager here.
     */
    public LocationUtils(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        listeners = new ArrayList<>();
    }

    /**
     * The default observer only logs the location. Subclasses override onLocationReceived to act
     * on it.
     */
    public static class LocationObserver {
        public void onLocationReceived(Location location) {
            Logger.log("Location : " + location);
        }

    }

}
