/*
 * Sends a request to cancel a favorited benefit, identified by code and type, and tells the caller
 * when the server reports success.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;

import app.http.DownloadRequests;
import app.http.RequestParams;

import com.lantavo.en.latam.net.LacHttpCallback;
import com.example.dpnetword.entity.BaseResponseEntity;

public class BenefitFavoriteUtils {

    /**
     * Only success is forwarded. The callback hears nothing when the request fails, and a null
     * callback is allowed.
     */
    public static void cancelFavorite(Context context, String code, String type, FavoriteCancelCallback callback) {
        RequestParams params = new RequestParams("visa/latam/web/benefit/favorite/cancel");
        params.putParam("code", code);
        params.putParam("type", type);
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(context) {
            @Override
            public void onSuccess(BaseResponseEntity<?> data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public interface FavoriteCancelCallback {
        void onSuccess();
    }
}
