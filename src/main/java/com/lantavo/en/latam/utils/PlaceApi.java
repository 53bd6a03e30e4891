package com.lantavo.en.latam.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;

import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.AutocompleteResult;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.Place;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceApi {

    /**
     * Shared by all three lookups; onSuccess always receives a list, possibly empty, never null.
     */
    public interface PlaceCallback {
        void onError(ErrorEntity error, @Nullable BaseResponseEntity<?> content);

        void onSuccess(@NonNull List<AutocompleteResult> list);
    }

    //根据placeId获取经纬度，展示结果
    public static HttpTask fetchPlaceDetails(Context context, String placeId, PlaceCallback callback) {
        RequestParams params = new RequestParams(ApiEndpoints.mapsPlaceById);
        params.putParam("placeId", placeId);
        return HttpRequests.post(params, new LacHttpCallback2<BaseResponseEntity<Place>>(context) {
            @Override
            public void onSuccess(BaseResponseEntity<Place> resultEntity) {
                if (callback != null) {
                    // A Place is added directly to a List<AutocompleteResult>, so Place must stay
                    // a subtype of AutocompleteResult.
                    Place place = resultEntity.getPayload();
                    List<AutocompleteResult> placeList = new ArrayList<>();
                    if (place != null) {
                        placeList.add(place);
                    }
                    callback.onSuccess(placeList);
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<Place> content) {
                if (callback != null) {
                    callback.onError(error, content);
                }
                // The callback is told before the base handling runs, and returning the super
                // result leaves the base class's decision in place.
                return super.shouldHandleError(error, content);
            }
        });
    }

    //搜索下拉展示列表
    public static HttpTask fetchAutocomplete(Context context, String keyword, String proximity, PlaceCallback callback) {
        RequestParams params = new RequestParams(ApiEndpoints.mapsPlaceAutoComplete);
        params.putParam("input", keyword);
        // The proximity argument is sent under the countryIso2 key.
        params.putParam("countryIso2", proximity);
        return HttpRequests.post(params, false, new LacHttpCallback2<BaseResponseEntity<List<AutocompleteResult>>>(context, false) {
            @Override
            public void onSuccess(BaseResponseEntity<List<AutocompleteResult>> resultEntity) {
                if (callback != null) {
                    List<AutocompleteResult> placeList = resultEntity.getPayload();
                    // A null payload is replaced by an empty list, so the callback's list is never
                    // null.
                    if (placeList == null) {
                        placeList = new ArrayList<>();
                    }
                    callback.onSuccess(placeList);
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<List<AutocompleteResult>> content) {
                if (callback != null) {
                    callback.onError(error, content);
                }
                return super.shouldHandleError(error, content);
            }
        });
    }

    //获取当前定位
    public static HttpTask fetchReverseGeocode(Context context, String latitude, String longitude, PlaceCallback callback) {
        // Latitude and longitude are passed as strings and sent unchanged; no range or format
        // check happens here.
        RequestParams params = new RequestParams(ApiEndpoints.mapsPlaceByCoordinate);
        params.putParam("latitude", latitude);
        params.putParam("longitude", longitude);
        return HttpRequests.post(params, false, new LacHttpCallback2<BaseResponseEntity<AutocompleteResult>>(context, false) {
            @Override
            public void onSuccess(BaseResponseEntity<AutocompleteResult> resultEntity) {
                if (callback != null) {
                    AutocompleteResult place = resultEntity.getPayload();
                    List<AutocompleteResult> placeList = new ArrayList<>();
                    // The reverse lookup yields at most one result, so the list has zero or one
                    // entry.
                    if (place != null) {
                        placeList.add(place);
                    }
                    callback.onSuccess(placeList);
                }
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<AutocompleteResult> content) {
                if (callback != null) {
                    callback.onError(error, content);
                }
                return super.shouldHandleError(error, content);
            }
        });
    }
}
