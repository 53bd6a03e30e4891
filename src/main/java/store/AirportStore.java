/*
 * Gives out one lazily built Room database, shared by every DAO accessor here. The first accessor
 * call, from any thread, builds it with the context from AppContextHolder, and later calls reuse
 * it.
 */
package store;

import androidx.room.Room;

import com.lantavo.en.latam.db.DpDatabase;
import com.lantavo.intlapp.utils.AppContextHolder;

import airport.dao.AllAirportDao;
import airport.dao.CommonAirportDao;
import airport.dao.LimoAirportDao;
import airport.dao.RetailAirportDao;

/**
 * The airport lists kept per language in {@link DpDatabase}: the common airports, all airports,
 * the transport (car) airports and the retail airports.
 */
public final class AirportStore {
    private static volatile DpDatabase database;

    private AirportStore() {
    }

    public static DpDatabase database() {
        // Double-checked locking: the outer check skips the lock once the database exists, and the
        // inner check stops two threads that both passed the outer check from each building a
        // database. volatile makes the assigned instance visible to other threads.
        if (database == null) {
            synchronized (AirportStore.class) {
                if (database == null) {
                    database = Room.databaseBuilder(AppContextHolder.getContext(), DpDatabase.class, DpDatabase.NAME)
                            .build();
                }
            }
        }
        return database;
    }

    public static CommonAirportDao airportDao() {
        return database().commonAirportDao();
    }

    public static AllAirportDao allAirportDao() {
        return database().limoAirportDao();
    }

    public static LimoAirportDao carAirportDao() {
        return database().countryListDao();
    }

    public static RetailAirportDao retailAirportDao() {
        return database().homeIndexDao();
    }
}
