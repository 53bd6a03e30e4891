package com.lantavo.en.latam.utils;

import com.example.dpnetword.callback.HttpCallBack;
import com.lantavo.en.latam.net.entity.RegionEntity;

/**
 * The regions the user can choose and the chosen one; see {@link RegionManager}.
 */
public final class RegionStore {
    private RegionStore() {
    }

    public static void saveRegion(RegionEntity region) {
        RegionManager.saveRegion(region);
    }

    public static RegionEntity getCurrentRegion() {
        return RegionManager.getCurrentRegion();
    }

    /** Forgets an empty stored region and the registration region. */
    public static void clearRegion() {
        RegionManager.clearRegionCache();
    }

    public static String getRegionCode2() {
        return RegionManager.getRegionCode2();
    }

    /** Loads the region list from the backend; a failure gives an empty list. */
    public static void loadRegions(HttpCallBack.CallBackBuilder builder, RegionManager.RegionListCallback callback) {
        RegionManager.fetchRegions(builder, false, callback);
    }
}
