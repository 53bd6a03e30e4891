/*
 * Requests airports near a longitude/latitude from the server and reports either the parsed result
 * or an error message through AirportCallback. fetchNearbyAirports supplies the default endpoint,
 * while requestNearbyAirports lets the caller choose the URL. Both return the HttpTask to the
 * caller. Every callback path checks for a null callback, so passing null only fires the request.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AirportEntity;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;

public class AirportNearbyUtils {

    public interface AirportCallback {
        void onAirports(AirportEntity entity);

        void onError(String msg);
    }

    public static HttpTask fetchNearbyAirports(Context context, String longitude, String latitude, String pmCode, final AirportCallback callback) {
        return requestNearbyAirports(context, ApiEndpoints.trafficSiteNearby,longitude, latitude, pmCode,callback);
    }

    public static HttpTask requestNearbyAirports(Context context, String url,String longitude, String latitude, String pmCode, final AirportCallback callback){
        RequestParams params = new RequestParams(url);
        params.putParam("longitude", longitude);
        params.putParam("latitude", latitude);
        // pmCode is optional: a null or empty value is left out of the query rather than sent as
        // an empty parameter.
        if (!TextUtils.isEmpty(pmCode)) {
            params.putParam("pmCode", pmCode);
        }
        return DownloadRequests.execute(context,"AirportNearbyUtils","GET",params,false,new LacHttpCallback<String>(context,false) {
            @Override
            public void onSuccess(String json) {
                if(callback!=null) {
                    // The raw JSON body is parsed straight into AirportEntity before it is handed
                    // to the caller.
                    callback.onAirports(JSON.parseObject(json,AirportEntity.class));
                }
            }

            // Business errors pass the server's own message on, while transport errors and
            // failures below send one localized generic text.
            @Override
            public void onBusinessError(String code, String msg) {
                if(callback!=null) {
                    callback.onError(msg);
                }
            }

            // Overridden with an empty body, so this request shows no toast; errors reach the
            // caller only through AirportCallback.
            @Override
            public void showToast(String err, boolean onBackThread) {
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if(callback!=null) {
                    callback.onError(LanguageManager.getString("Gobal_alert_unavailable"));
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean onBackThread) {
                super.onFailure(throwable, onBackThread);
                if(callback!=null) {
                    callback.onError(LanguageManager.getString("Gobal_alert_unavailable"));
                }
            }
        });
    }
}
