package com.lantavo.en.latam.engine;

import android.content.Context;

import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.RetailsAirportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the retail airports from the server into the app database (AirportManager's retail
 * request); the callback hears of the stored list or of the failure.
 */
public class AirportsEngine {

    public static void syncAirports(AirportsCallback callback) {
        AirportManager.requestRetailAirports(callback);
    }

    public static class AirportsCallback extends AirportManager.RetailHttpCallback {

        public AirportsCallback(Context context, boolean showDialog) {
            super(context, showDialog);
        }

        @Override
        public void onRetailAirports(List<? extends RetailsAirportEntity> list) {
            onSuccess(list == null ? null : new ArrayList<>(list));
        }

        @Override
        public void onRetailError(Exception e) {
            onFailure(e);
        }

        public void onSuccess(List<RetailsAirportEntity> data) {
        }

        public void onFailure(Exception e) {
        }
    }
}
