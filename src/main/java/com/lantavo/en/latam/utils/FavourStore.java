/*
 * Keeps favourites in a private preferences file keyed by code and mirrors them to the backend.
 * Add and remove post the code and type, and only in the success callback do they write or drop
 * the local entry and then tell the caller. getEntries and remove work on the local file alone,
 * without any request.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiUrls;
import app.http.DownloadRequests;
import app.http.RequestParams;

import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.net.LacHttpCallback;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Favourites kept locally, one JSON text per code, and sent to the backend's favourite add/cancel
 * paths. A local entry is written or dropped only once the backend accepts the change.
 */
public class FavourStore {
    private static final String PREFS = "favour_store";

    private static SharedPreferences prefs(Context ctx) {
        // Uses the application context so the preferences file is the same whichever context the
        // caller passes.
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Iterates the saved favourites as Map.Entry: the code, then its JSON text. */
    public static Iterator<?> getEntries(Context ctx) {
        return prefs(ctx).getAll().entrySet().iterator();
    }

    public static void remove(Context ctx, String id) {
        prefs(ctx).edit().remove(id).apply();
    }

    /** type is the backend's: "1" lounge, "2" dining. */
    public static void addFavour(Context ctx, String code, String type, FavourCallback callback) {
        RequestParams params = new RequestParams("visa/latam/web/benefit/favorite/add");
        params.putParam("code", code);
        params.putParam("type", type);
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(ctx) {
            @Override
            public void onSuccess(BaseResponseEntity<?> data) {
                try {
                    JSONObject json = new JSONObject();
                    // The stored type is a word: "1" becomes "lounge", "2" becomes "dining", and
                    // any other code is kept as given.
                    json.put("type", "1".equals(type) ? "lounge" : "2".equals(type) ? "dining" : type);
                    json.put("user_id", AppHelper.getUserId());
                    json.put("lang", ApiUrls.getLanguage());
                    prefs(ctx).edit().putString(code, json.toString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onAdded();
            }
        });
    }

    public static void removeFavour(Context ctx, String code, String type, FavourCallback callback) {
        RequestParams params = new RequestParams("visa/latam/web/benefit/favorite/cancel");
        params.putParam("code", code);
        params.putParam("type", type);
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(ctx) {
            @Override
            public void onSuccess(BaseResponseEntity<?> data) {
                // The local entry is dropped before the caller hears of it, so a read in onRemoved
                // no longer finds the code.
                remove(ctx, code);
                callback.onRemoved();
            }
        });
    }

    public interface FavourCallback {
        void onAdded();

        void onRemoved();
    }
}
