/*
 * Runs read-only SQL against the retail airport table of the app database, always filtered by the
 * language column, and turns each row into a RetailsAirportEntity. One shared instance is reached
 * through db(). Each public method builds its query with bound arguments, and readAirports takes
 * over the cursor it is given and closes it. The lists come sorted by name ascending and are
 * empty, not null, when no row matches.
 */
package com.lantavo.en.latam.db;

import android.database.Cursor;

import com.lantavo.en.latam.net.entity.RetailsAirportEntity;

import java.util.ArrayList;
import java.util.List;

import store.AirportStore;

/**
 * Reads the retail airports stored in the app database (table t_retail_airport_v2, filled by the
 * retail airport sync), by query key (the language the rows were stored under).
 */
public class DBManager {

    private static final DBManager INSTANCE = new DBManager();

    public static DBManager db() {
        return INSTANCE;
    }

    /**
     * COUNT(*) always yields one row, so the 0 branch only guards against an empty cursor.
     * Try-with-resources closes the cursor either way.
     */
    public int getAirportCount(String queryKey) {
        try (Cursor cursor = query("SELECT COUNT(*) FROM t_retail_airport_v2 WHERE language = ?", queryKey)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public List<RetailsAirportEntity> getAirports(String queryKey) {
        return readAirports(query("SELECT * FROM t_retail_airport_v2 WHERE language = ? ORDER BY name ASC", queryKey));
    }

    public List<RetailsAirportEntity> getAirportsByCountry(String queryKey, String countryId) {
        return readAirports(query("SELECT * FROM t_retail_airport_v2 WHERE language = ? AND countryId = ? ORDER BY name ASC",
                queryKey, countryId));
    }

    /**
     * The database fills the ? placeholders from args, so the query key and country id are never
     * spliced into the SQL text.
     */
    private Cursor query(String sql, Object... args) {
        return AirportStore.database().getOpenHelper().getReadableDatabase().query(sql, args);
    }

    private List<RetailsAirportEntity> readAirports(Cursor cursor) {
        List<RetailsAirportEntity> airports = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                RetailsAirportEntity airport = new RetailsAirportEntity();
                // Each column name must match the table exactly, spelled as here (continemt,
                // longtitude). getColumnIndexOrThrow throws IllegalArgumentException for a missing
                // column, and the finally block still closes the cursor in that case.
                airport.setAround(cursor.getInt(cursor.getColumnIndexOrThrow("around")));
                airport.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
                airport.setCityId(cursor.getLong(cursor.getColumnIndexOrThrow("cityId")));
                airport.setCode(cursor.getString(cursor.getColumnIndexOrThrow("code")));
                airport.setContinemt(cursor.getString(cursor.getColumnIndexOrThrow("continemt")));
                airport.setContinemtId(cursor.getString(cursor.getColumnIndexOrThrow("continemtId")));
                airport.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("country")));
                airport.setCountryId(cursor.getString(cursor.getColumnIndexOrThrow("countryId")));
                airport.setIataCode(cursor.getString(cursor.getColumnIndexOrThrow("iataCode")));
                airport.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                airport.setImgUrl(cursor.getString(cursor.getColumnIndexOrThrow("imgUrl")));
                airport.setLanguages(cursor.getString(cursor.getColumnIndexOrThrow("languages")));
                airport.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                airport.setLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("longtitude")));
                airport.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                airport.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                airport.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("language")));
                airports.add(airport);
            }
        } finally {
            cursor.close();
        }
        return airports;
    }
}
