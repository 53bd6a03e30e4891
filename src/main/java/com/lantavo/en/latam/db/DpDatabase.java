package com.lantavo.en.latam.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import airport.dao.AirportProductLimitDao;
import airport.dao.AllAirportDao;
import airport.dao.CommonAirportDao;
import airport.dao.CountryPhoneDao;
import airport.dao.LimoAirportDao;
import airport.dao.RetailAirportDao;
import airport.dao.VvipAirportDao;

/**
 * The app's Room database (schema version 6) of airport lists, country phone codes and product
 * limits; {@link DpDatabase_Impl} builds the tables and the DAOs. The accessor names are the ones
 * the implementation overrides; the return type tells which DAO each one gives.
 */
public abstract class DpDatabase extends RoomDatabase {
    public static final String NAME = "dp_database.db";

    private static final String[] TABLES = {
            "t_common_airport", "t_airport_product_limit", "t_limo_airport", "t_vvip_airport",
            "t_country_phone", "t_airport_product", "t_retail_airport_v2", "t_all_airport"
    };

    public abstract CommonAirportDao commonAirportDao();

    public abstract AirportProductLimitDao airportProductLimitDao();

    public abstract AllAirportDao limoAirportDao();

    public abstract CountryPhoneDao vvipAirportDao();

    public abstract LimoAirportDao countryListDao();

    public abstract RetailAirportDao homeIndexDao();

    public abstract VvipAirportDao retailsAirportDao();

    /** Deletes every row of every table, in one transaction. */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
