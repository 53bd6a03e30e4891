/*
 * Keeps the app's current region in a static field backed by CacheManager under two keys:
 * "app_register_region" for a region whose region string is empty, and "app_region" for a complete
 * one. getCurrentRegion fills the field lazily and prefers the register-time entry over the app
 * entry. The host and URL helpers build request base URLs from that region. fetchRegions downloads
 * the region list, overlays hosts from the local RegionConfigManager config, caches the whole
 * response under "regions" and replaces the current region when a fetched entry has its code but
 * differs from it. switchToOtherRegion and syncRegionFromList pick an entry from a list and save
 * it as current.
 */
package com.lantavo.en.latam.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.manager.LanguageSettingManager;
import com.lantavo.en.latam.manager.RegionConfigManager;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.api.ApiEndpoints;
import app.download.HttpLogger;
import bus.MessageBus;
import app.http.DownloadRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import json.JsonUtils;
import logging.Logger;

public class RegionManager {
    /**
     * In-memory copy of the current region; null means it has not been loaded yet, and loadRegion
     * fills it again from the cache.
     */
    private static RegionEntity currentRegion;
    /**
     * Handle of the last region-list request, passed to HttpLogger.cancelRequest before a new
     * fetch replaces it.
     */
    private static HttpTask regionRequest;

    /**
     * Clearing the country host makes getRegionHost fall back to the region's plain host; saving
     * it writes the change back to the cache. Does nothing when there is no region.
     */
    public static void clearCountryHost() {
        RegionEntity region = getCurrentRegion();
        if (region != null) {
            region.setCountryHost(null);
            saveRegion(region);
        }
    }

    /**
     * Drops the in-memory region only when it is the empty, register-time kind, so a complete
     * region stays loaded, while the register cache entry is always removed.
     */
    public static void clearRegionCache() {
        if (isRegionEmpty(getCurrentRegion())) {
            currentRegion = null;
        }
        CacheManager.remove("app_register_region");
    }

    /**
     * The function passed to execute yields the cached "regions" response when returnCachedInstead
     * is true and null otherwise. The callback is given the remote payload as it is, so it may be
     * null or empty.
     */
    public static void fetchRegions(HttpCallBack.CallBackBuilder builder, boolean returnCachedInstead, RegionListCallback callback) {
        HttpLogger.cancelRequest(regionRequest, "AppRegion");
        regionRequest = DownloadRequests.execute(builder.getContext(), null, "GET",
                new RequestParams(ApiEndpoints.regionAvailable),
                new LacHttpCallback<BaseResponseEntity<List<RegionEntity>>>(builder) {
                    @Override
                    public void onSuccess(BaseResponseEntity<List<RegionEntity>> response) {
                        List<RegionEntity> remoteRegions = response.getPayload();
                        // An empty or missing payload skips the host overlay but still reaches
                        // saveRegionResponse, which ignores empty payloads, so the cached list is
                        // kept.
                        if (!CollectionUtils2.isEmptyCollection(remoteRegions)) {
                            List<RegionEntity> cachedRegions = RegionConfigManager.getRegionsOrDefault();
                            // 用本地配置中同 region code 的 host 覆盖远端值
                            remoteRegions.forEach(regionEntity -> {
                                // Example: remote entry code "canada" with host A and local entry
                                // "canada" with host B gives host B; a local entry with an empty
                                // host leaves A in place.
                                RegionEntity found = findMatchingRegion(cachedRegions, regionEntity);
                                if (found != null && !TextUtils.isEmpty(found.getHost())) {
                                    regionEntity.setHost(found.getHost());
                                }
                            });
                            response.setPayload(remoteRegions);
                        }
                        // The list is stored and the current region refreshed before the callback
                        // runs, so the callback already sees the updated current region.
                        saveRegionResponse(response);
                        if (callback != null) {
                            callback.onSuccess(remoteRegions);
                        }
                    }

                    @Override
                    public void onDataReceived(BaseResponseEntity<List<RegionEntity>> parsed, String raw) {
                        super.onDataReceived(parsed, raw);
                        if (callback != null) {
                            // Whenever this hook runs, the callback gets a new empty list once the
                            // base handling is done.
                            callback.onSuccess(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallbackError) {
                        super.onError(e, isOnCallbackError);
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<>()); // 失败时返回空列表
                        }
                    }
                }
                        .execute(responseParsed -> returnCachedInstead ? loadCachedRegions() : null)
        );
    }

    /**
     * A null region is ignored. The cache key is chosen by isRegionEmpty, so an entry without a
     * region string goes under the register key.
     */
    public static void saveRegion(RegionEntity region) {
        if (region != null) {
            currentRegion = region;
            CacheManager.put(isRegionEmpty(region) ? "app_register_region" : "app_region", region);
        }
    }

    /**
     * Refreshes the current region from the fetched list, then posts statusKey on MessageBus when
     * it is non-empty. It still posts after a failed fetch, because failures arrive here as an
     * empty list.
     */
    private static void handleFetchedRegions(String statusKey, List<RegionEntity> result) {
        refreshCurrentRegion(result);
        if (!TextUtils.isEmpty(statusKey)) {
            MessageBus.post(statusKey);
        }
    }

    /**
     * Replaces the current region with a fetched entry that has the same region code but is not
     * equal by RegionEntity.equals, for example when its host changed. Each later entry is checked
     * against the region just saved.
     */
    private static void refreshCurrentRegion(List<RegionEntity> result) {
        if (!CollectionUtils2.isEmptyCollection(result)) {
            for (int i = 0; i < result.size(); i++) {
                RegionEntity r = result.get(i);
                if (getCurrentRegion() != null && Objects.equals(getCurrentRegion().getRegionCode(), r.getRegionCode()) && !Objects.equals(getCurrentRegion(), r)) {
                    Logger.logFormat("refresh region, old:%s, new:%s", getCurrentRegion(), r);
                    saveRegion(r);
                }
            }
        }
    }

    /**
     * Stores the whole response as a JSON string; an empty payload leaves the earlier cached list
     * untouched.
     */
    private static void saveRegionList(BaseResponseEntity<List<RegionEntity>> regionList) {
        if (regionList != null && !CollectionUtils2.isEmptyCollection(regionList.getPayload())) {
            CacheManager.put("regions", JSON.toJSONString(regionList));
            refreshCurrentRegion(regionList.getPayload());
        }
    }

    /**
     * Reads back the JSON that saveRegionList wrote under "regions" and parses it into the same
     * generic response type.
     */
    private static BaseResponseEntity<List<RegionEntity>> loadCachedRegions() {
        return (BaseResponseEntity) JsonUtils.parseObject(CacheManager.getString("regions"), new TypeReference<BaseResponseEntity<List<RegionEntity>>>() {
        }.getType());
    }

    /**
     * Returns without change when there is no cached list, no current region, an empty list, or no
     * entry with a different code. Otherwise it saves the first differing entry, then fetches the
     * language list without a dialog and switches language with it. Fetch failures are ignored.
     */
    public static void switchToOtherRegion() {
        BaseResponseEntity<List<RegionEntity>> cacheRegion = loadCachedRegions();
        RegionEntity currentRegion = getCurrentRegion();
        if (cacheRegion == null || currentRegion == null || CollectionUtils2.isEmptyCollection(cacheRegion.getPayload())) {
            return;
        }
        List<RegionEntity> regionEntities = cacheRegion.getPayload();
        RegionEntity region = null;
        for (int i = 0; i < regionEntities.size(); i++) {
            if (!Objects.equals(currentRegion.getRegionCode(), regionEntities.get(i).getRegionCode())) { // 挑第一个 region code 与当前不同的（视为"另一个区域"）
                region = regionEntities.get(i);
                break;
            }
        }
        if (region != null) {
            saveRegion(region);
            LanguageSettingManager.fetchLanguageList(HttpCallBack.CallBackBuilder.create(VACApp.getApp()).setShowDialog(false), new LanguageSettingManager.LanguageListCallback() {
                @Override
                public void onSuccess(@Nullable LanguageSettingListEntity data) {
                    LanguageSettingManager.switchLanguage(VACApp.getApp(), data == null ? null : data.getList());
                }

                @Override
                public void onFailure(@Nullable ErrorEntity error, @Nullable LanguageSettingListEntity errData) {
                    // ignore
                }
            });
        }
    }

    /**
     * Package-level entry to findRegionByCode, used by the host overlay in fetchRegions.
     */
    static RegionEntity findMatchingRegion(List<RegionEntity> regions, RegionEntity target) {
        return findRegionByCode(regions, target);
    }

    /**
     * Package-level entry to saveRegionList; it takes a raw response type so callers need no
     * generic cast.
     */
    static void saveRegionResponse(BaseResponseEntity response) {
        saveRegionList(response);
    }

    /**
     * Linear scan that returns the first entry whose region code equals the target's, or null. Two
     * null codes also match through Objects.equals.
     */
    private static RegionEntity findRegionByCode(List<RegionEntity> regions, RegionEntity target) {
        for (int i = 0; i < regions.size(); i++) {
            RegionEntity region = regions.get(i);
            if (Objects.equals(region.getRegionCode(), target.getRegionCode())) {
                return region;
            }
        }
        return null;
    }

    /**
     * Only acts when a register-time region is cached and the list has an entry with its code; the
     * first match wins. The cache is cleared before saving because an empty entry is saved under
     * the register key, and clearing afterwards would erase it.
     */
    public static void syncRegionFromList(List<RegionEntity> regionEntities) {
        if (!CollectionUtils2.isEmptyCollection(regionEntities)) {
            RegionEntity registerRegion = getRegisterRegion();
            if (registerRegion != null) {
                for (int i = 0; i < regionEntities.size(); i++) {
                    RegionEntity region = regionEntities.get(i);
                    if (Objects.equals(region.getRegionCode(), registerRegion.getRegionCode())) {
                        clearRegionCache();
                        saveRegion(region);
                        return;
                    }
                }
            }
        }
    }

    public static String getCurrentHost() {
        return getRegionHost(getCurrentRegion());
    }

    /**
     * An empty base URL resolves to the current region's host; any other value only gets the
     * trailing-slash rule.
     */
    public static String resolveBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return RegionManager.getRegionHost(RegionManager.getCurrentRegion());
        }
        return RegionManager.normalizeBaseUrl(baseUrl);
    }

    public static String getRegionHost(RegionEntity region) {
        String host = null;
        if (region != null) {
            host = region.getCountryHost();
            if (TextUtils.isEmpty(host)) {
                host = region.getHost();
            }
        }
        if (TextUtils.isEmpty(host)) {
            host = "https://app.example/";
        }
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host;
    }

    /**
     * Only URLs that parse without a host are prefixed, so "visa/card/vces/url" becomes the
     * current host followed by that path. Absolute URLs are left as they are; on an exception the
     * trace is printed and params keeps its old URL.
     */
    public static void prependBaseUrl(RequestParams params) {
        if (params != null) {
            try {
                String url = params.getUrl();
                Uri uri = Uri.parse(url);
                if (TextUtils.isEmpty(uri.getHost())) {
                    params.setUrl(String.format("%s%s", RegionManager.getCurrentHost(), url));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the class, like loadRegion, so lazy loading and forced reloads do not
     * interleave.
     */
    public static synchronized RegionEntity getCurrentRegion() {
        return loadRegion(false);
    }

    /**
     * Without forceRefresh the field is read from the cache only while it is null, and later calls
     * return it directly. The result is null when neither cache key holds a region.
     */
    public static synchronized RegionEntity loadRegion(boolean forceRefresh) {
        if (forceRefresh) {
            clearRegionCache(); // 清注册 region 缓存
            currentRegion = CacheManager.getObject("app_region", RegionEntity.class); // 重新从缓存读取 app_region
        } else if (currentRegion == null && (currentRegion = getRegisterRegion()) == null) { // 注册期先用注册时的 region；没有则回落 app_region 默认
            currentRegion = CacheManager.getObject("app_region", RegionEntity.class);
        }
        return currentRegion;
    }

    /**
     * Returns "" rather than null when there is no current region; VCES callers test for
     * emptiness.
     */
    public static String getProjectId() {
        RegionEntity region = getCurrentRegion();
        return region != null ? region.getProjectId() : "";
    }

    /**
     * When a region exists but has no code, null is returned, not the fallback.
     */
    public static String getRegionCode2() {
        RegionEntity region = getCurrentRegion();
        return region != null ? region.getRegionCode() : "latin-america"; // "latin-america" 是兜底 region code
    }

    /**
     * Null unless the current region has a non-empty region string.
     */
    public static String getRegionString() {
        RegionEntity region = getCurrentRegion();
        if (!isRegionEmpty(region)) {
            return region.getRegionStr();
        }
        return null;
    }

    /**
     * Same fallback host and trailing-slash rule as getRegionHost, applied to a given URL.
     */
    public static String normalizeBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://app.example/";
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    /**
     * Read straight from the cache on every call, independent of the in-memory field.
     */
    public static RegionEntity getRegisterRegion() {
        return CacheManager.getObject("app_register_region", RegionEntity.class);
    }

    /**
     * Goes through getRegionCode2, so having no region means the fallback code, which is neither
     * "canada" nor "pegasus".
     */
    public static boolean isCanada() {
        return Objects.equals(getRegionCode2(), "canada");
    }

    public static boolean isRegionEmpty(RegionEntity region) {
        return region == null || TextUtils.isEmpty(region.getRegionStr());
    }

    public static boolean isPegasus() {
        return Objects.equals(getRegionCode2(), "pegasus");
    }

    /** The notification permission waits until a region is chosen. */
    public static boolean isNotificationPermissionDeferred() {
        return isRegionEmpty(getCurrentRegion());
    }

    /** Pegasus is the one region with its own brand (its own home screen); every other region has the default one. */
    public static boolean isDefaultBrand() {
        return !isPegasus();
    }

    /** The marketing/tracking switches group of the privacy screen is shown in Canada only. */
    public static boolean isPrivacyVisible() {
        return isCanada();
    }

    public static void refreshRegions() {
        refreshRegionsThen(null);
    }

    /**
     * Fetches without a dialog and without substituting the cached list.
     */
    public static void refreshRegionsThen(String statusKey) {
        Logger.log("refresh regions");
        fetchRegions(HttpCallBack.CallBackBuilder.create(VACApp.getApp()).setShowDialog(false), false, result -> {
            handleFetchedRegions(statusKey, result);
        });
    }

    public interface RegionListCallback { // 失败时也通过 onSuccess 返回空列表
        void onSuccess(List<RegionEntity> regions);
    }
}
