/*
 * Writes and deletes RetailsAirportEntity rows of t_retail_airport_v2 through Room. insertAll
 * stores a batch in one transaction with INSERT OR REPLACE, so an entity whose key already exists
 * overwrites the stored row. deleteByLanguage removes every row of one language and returns how
 * many rows went. Both statement objects are created once in the constructor and reused on every
 * call; insertAll and deleteByLanguage each run in a transaction of their own.
 */
package airport.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lantavo.en.latam.net.entity.RetailsAirportEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the t_retail_airport_v2 table (the {@link RetailAirportDao} statements).
 */
public final class RetailAirportDaoImpl extends RetailAirportDao {
    private final RoomDatabase __db;
    /**
     * Reused by every insertAll call; createQuery gives the 17-column INSERT and bind fills its
     * placeholders from one entity.
     */
    private final EntityInsertionAdapter<RetailsAirportEntity> __insertionAdapterOfRetailsAirportEntity;
    /**
     * Holds one compiled DELETE statement; deleteByLanguage acquires it and must release it after
     * use so that later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLanguage;

    public RetailAirportDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfRetailsAirportEntity = new EntityInsertionAdapter<RetailsAirportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_retail_airport_v2` (`around`,`city`,`cityId`,`code`,`continemt`,`continemtId`,`country`,`countryId`,`iataCode`,`id`,`imgUrl`,`languages`,`latitude`,`longtitude`,`name`,`type`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RetailsAirportEntity airport) {
                // Placeholder positions follow the column list in createQuery. around, cityId, id
                // and type are bound as longs, and the other thirteen columns are bound as
                // strings, or as NULL when their getter returns null.
                statement.bindLong(1, airport.getAround());
                if (airport.getCity() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, airport.getCity());
                }
                statement.bindLong(3, airport.getCityId());
                if (airport.getCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, airport.getCode());
                }
                if (airport.getContinemt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, airport.getContinemt());
                }
                if (airport.getContinemtId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, airport.getContinemtId());
                }
                if (airport.getCountry() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, airport.getCountry());
                }
                if (airport.getCountryId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, airport.getCountryId());
                }
                if (airport.getIataCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, airport.getIataCode());
                }
                statement.bindLong(10, airport.getId());
                if (airport.getImgUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, airport.getImgUrl());
                }
                if (airport.getLanguages() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, airport.getLanguages());
                }
                // latitude and longtitude are bound with bindString, so the coordinates are stored
                // as text.
                if (airport.getLatitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, airport.getLatitude());
                }
                if (airport.getLongtitude() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, airport.getLongtitude());
                }
                if (airport.getName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, airport.getName());
                }
                statement.bindLong(16, airport.getType());
                if (airport.getLanguage() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, airport.getLanguage());
                }
            }
        };
        this.__preparedStmtOfDeleteByLanguage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE  FROM t_retail_airport_v2 WHERE language = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<? extends RetailsAirportEntity> airports) {
        this.__db.assertNotSuspendingTransaction();
        // If any insert throws, the transaction is never marked successful and endTransaction
        // rolls back the whole batch.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRetailsAirportEntity.insert(airports);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteByLanguage(String lang) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByLanguage.acquire();
        // The argument is bound before the transaction opens; a null lang binds NULL, which
        // "language = NULL" never matches, so the call deletes nothing and returns 0.
        if (lang == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, lang);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, for example 0 when no stored
            // row has that language.
            int count = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
            // Releasing inside finally returns the shared statement even when the delete throws,
            // so later calls can still acquire it.
            this.__preparedStmtOfDeleteByLanguage.release(statement);
        }
    }
}
