/*
 * Static pass-throughs to RegionManager for reading, loading, refreshing and saving the current
 * region; each method returns or does what the matching RegionManager call does.
 */
package com.lantavo.en.latam.utils;

import com.lantavo.en.latam.net.entity.RegionEntity;

/**
 * The current region; see {@link RegionManager}.
 */
public final class RegionUtils {
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private RegionUtils() {
    }

    public static RegionEntity getCurrentRegion() {
        return RegionManager.getCurrentRegion();
    }

    /**
     * Returns the same value as getRegionCode2, since both read RegionManager.getRegionCode2.
     */
    public static String getRegionCode() {
        return RegionManager.getRegionCode2();
    }

    public static String getRegionCode2() {
        return RegionManager.getRegionCode2();
    }

    public static boolean isRegionEmpty(RegionEntity region) {
        return RegionManager.isRegionEmpty(region);
    }

    public static RegionEntity loadRegion(boolean forceRefresh) {
        return RegionManager.loadRegion(forceRefresh);
    }

    public static void refreshRegions() {
        RegionManager.refreshRegions();
    }

    public static void saveRegion(RegionEntity region) {
        RegionManager.saveRegion(region);
    }
}
