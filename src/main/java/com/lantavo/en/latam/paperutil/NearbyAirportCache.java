/*
 * Provides the default airport for the current locale and region. It reads the airport from
 * CacheManager and, when none is cached, builds a built-in default and saves it. defaultAirport
 * picks a table by language name (es_ES, pt_PT or any other) and then by RegionManager.isCanada().
 * Each table has its own ids for the same two airports. Keys combine the locale with
 * RegionManager.getRegionCode2(), so reading, saving and clearing all agree on the current locale
 * and region.
 */
package com.lantavo.en.latam.paperutil;

import android.text.TextUtils;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.intlapp.manager.CacheManager;

import org.jetbrains.annotations.NotNull;

import app.api.ApiEndpoints;
import app.locale.LanguageManager;
import logging.Logger;

/**
 * 附近机场 (默认机场)
 */
public class NearbyAirportCache {

    public static AirportEntity getNearbyAirport() {
        // Delegates to getCurrentAirport, so it never returns null.
        return getCurrentAirport();
    }

    /**
     * 清除机场
     */
    public static void clearCache() {
        // Clears only the entry for the current locale and region code. Entries saved under other
        // locales stay.
        CacheManager.delete(buildKey(ApiEndpoints.resolveLocale()));
    }

    /**
     * The argument is a locale value passed through to buildKey. A read error is logged by message
     * and yields null.
     */
    private static AirportEntity loadAirport(String regionCode) {
        AirportEntity airportEntity = null;
        try {
            airportEntity = CacheManager.getObject(buildKey(regionCode), AirportEntity.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return airportEntity;
    }


    /**
     * 获取当前大客户下的默认机场，为空时使用公共默认机场并保存
     */
    public static AirportEntity getCurrentAirport() {
        String regionCode = ApiEndpoints.resolveLocale();
        AirportEntity airport = loadAirport(regionCode);
        // A miss stores the built-in default, so later calls read it from cache until clearCache
        // or saveAirport changes it.
        if (airport == null) {
            Logger.info("当前大客户默认机场为空，使用公共默认机场");
            airport = defaultAirport();
            saveAirport(airport);
        }
        return airport;
    }

    @NotNull
    /**
     * 根据当前语言环境获取默认的机场
     */
    public static AirportEntity defaultAirport() {
        // Language is checked before region: es_ES with Canada gives id 201259 and city id 203211,
        // while es_ES elsewhere gives Santiago with id 201021.
        if ("es_ES".equals(LanguageManager.getLanguageName())) {
            return defaultAirportEs();
        }
        if ("pt_PT".equals(LanguageManager.getLanguageName())) {
            return defaultAirportPt();
        }
        String name, cityName, countryName, iataCode;
        long cityId;
        long defaultId;
        // The fallback table is used for any language other than es_ES or pt_PT. Here Canada gives
        // Toronto with id 100017 and every other region gives Santiago with id 100255.
        if (RegionManager.isCanada()) {
            defaultId = 100017;
            name = "Toronto Pearson International Airport";
            cityName = "Toronto";
            cityId = 100696;
            countryName = "Canada";
            iataCode = "YYZ";
        } else {
            defaultId = 100255;
            name = "Comodoro Arturo Merino Benitez International Airport";
            cityName = "Santiago";
            cityId = 100872;
            countryName = "Chile";
            iataCode = "SCL";
        }
        AirportEntity airport = new AirportEntity();
        airport.setId(defaultId);
        airport.setName(name);
        airport.setCityName(cityName);
        airport.setCountryName(countryName);
        airport.setCityId(cityId);
        airport.setIataCode(iataCode);
        return airport;
    }

    private static AirportEntity defaultAirportEs() {
        AirportEntity airport = new AirportEntity();
        String name, cityName, countryName, iataCode;
        long cityId;
        long defaultId;

        if (!RegionManager.isCanada()) {
            defaultId = 201021;
            name = "Comodoro Arturo Merino Benitez International Airport";
            cityName = "Santiago";
            countryName = "Chile";
            cityId = 202998;
            iataCode = "SCL";
        } else {
            defaultId = 201259;
            name = "Toronto Pearson International Airport";
            cityName = "Toronto";
            // The Spanish and Portuguese tables spell the country "Canadá", unlike the fallback
            // table.
            countryName = "Canadá";
            cityId = 203211;
            iataCode = "YYZ";
        }
        airport.setId(defaultId);
        airport.setName(name);
        airport.setCityName(cityName);
        airport.setCountryName(countryName);
        airport.setCityId(cityId);
        airport.setIataCode(iataCode);
        return airport;
    }

    @NotNull
    private static String buildKey(String regionCode) {
        String key = "NearByAirportEntity_" + regionCode;
        // The region code is appended with no separator, so for locale L and region code R the key
        // is "NearByAirportEntity_" + L + R. With an empty region code the key is just
        // "NearByAirportEntity_" + L.
        if (!TextUtils.isEmpty(RegionManager.getRegionCode2())) {
            key = key + RegionManager.getRegionCode2();
        }
        return key;
    }

    private static AirportEntity defaultAirportPt() {
        AirportEntity airport = new AirportEntity();
        String name, cityName, countryName, iataCode;
        long cityId;
        long defaultId;

        if (!RegionManager.isCanada()) {
            defaultId = 311323;
            name = "Comodoro Arturo Merino Benitez International Airport";
            cityName = "Santiago";
            countryName = "Chile";
            cityId = 255279;
            iataCode = "SCL";
        } else {
            defaultId = 314566;
            name = "Toronto Pearson International Airport";
            cityName = "Toronto";
            countryName = "Canadá";
            cityId = 255105;
            iataCode = "YYZ";
        }
        airport.setId(defaultId);
        airport.setName(name);
        airport.setCityName(cityName);
        airport.setCountryName(countryName);
        airport.setCityId(cityId);
        airport.setIataCode(iataCode);
        return airport;
    }

    /**
     * 默认机场为空时进行初始化
     */
    public static void initDefaultAirport() {
        try {
            // getNearbyAirport already saves the default when the entry is empty. Any exception
            // from the lookup or save is logged, not thrown.
            AirportEntity nearbyAirport = getNearbyAirport();
            if (nearbyAirport == null) {
                Logger.info("默认机场为空...初始化");
                saveAirport(defaultAirport());
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void saveAirport(AirportEntity airportEntity) {
        // A null airport is ignored, so a null argument never overwrites the stored entry.
        if (airportEntity == null) return;
        String key = buildKey(ApiEndpoints.resolveLocale());
        CacheManager.put(key, airportEntity);
    }

}
