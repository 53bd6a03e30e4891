/*
 * Stores and reads rows of the t_all_airport table for the AllAirportDao queries, each filtered by
 * its language column. The constructor builds two reusable helpers over the shared RoomDatabase:
 * an insert-or-replace adapter that binds all twenty entity fields, and a delete-by-language
 * statement. Each read method binds its parameters into a pooled RoomSQLiteQuery, runs it
 * synchronously, maps every cursor row into a new AllAirportEntity, and then closes the cursor and
 * returns the query to the pool in a finally block. Both writes run inside an explicit
 * transaction, so a failed write leaves the table as it was.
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

import com.lantavo.en.latam.net.entity.AllAirportEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the t_all_airport table (the {@link AllAirportDao} queries).
 */
public final class AirportDaoImpl extends AllAirportDao {
    /**
     * The database that every statement and query here runs against; it also supplies the begin,
     * success and end transaction calls used by insertAll and deleteByLanguage.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert SQL and binding logic once and reuses them for every entity passed to
     * insertAll, binding each one through bind below.
     */
    private final EntityInsertionAdapter<AllAirportEntity> __insertionAdapterOfAllAirportEntity;
    /**
     * Reused compiled DELETE statement; deleteByLanguage hands it back in a finally block so later
     * calls can acquire it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLanguage;

    /**
     * Both helpers are tied to the same database instance, so inserts and deletes share its
     * connection and its transactions.
     */
    public AirportDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAllAirportEntity = new EntityInsertionAdapter<AllAirportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts with an existing key replace the stored
                // row instead of failing the whole insert. The twenty placeholders are numbered 1
                // to 20 in the order of this column list, and bind must use exactly that
                // numbering.
                return "INSERT OR REPLACE INTO `t_all_airport` (`id`,`name`,`iataCode`,`cityId`,`countryid`,`cityName`,`countryName`,`airportCode`,`code`,`type`,`abroad`,`initial`,`cityCode`,`timeZone`,`longitude`,`latitude`,`longtitude`,`language`,`iso2`,`keyWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AllAirportEntity airport) {
                // Numeric fields (id, cityId, countryid, type, abroad) are bound with bindLong and
                // never as NULL. Each String field is bound as NULL when its getter returns null,
                // so a missing name is stored as SQL NULL, not as an empty string.
                statement.bindLong(1, airport.getId());
                if (airport.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, airport.getName());
                }
                if (airport.getIataCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, airport.getIataCode());
                }
                statement.bindLong(4, airport.getCityId());
                statement.bindLong(5, airport.getCountryid());
                if (airport.getCityName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, airport.getCityName());
                }
                if (airport.getCountryName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, airport.getCountryName());
                }
                if (airport.getAirportCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, airport.getAirportCode());
                }
                if (airport.getCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, airport.getCode());
                }
                // type and abroad are ints widened to long here; the read methods turn them back
                // into ints with getInt.
                statement.bindLong(10, airport.getType());
                statement.bindLong(11, airport.getAbroad());
                if (airport.getInitial() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, airport.getInitial());
                }
                if (airport.getCityCode() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, airport.getCityCode());
                }
                if (airport.getTimeZone() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, airport.getTimeZone());
                }
                // longitude at position 15 and longtitude at position 17 are separate columns,
                // each bound from its own getter; swapping the two indexes would store values in
                // the other column without any error.
                if (airport.getLongitude() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, airport.getLongitude());
                }
                if (airport.getLatitude() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, airport.getLatitude());
                }
                if (airport.getLongtitude() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, airport.getLongtitude());
                }
                // Position 18 carries the language value that every query and deleteByLanguage
                // filter on. A row stored with a null language can never be selected by those
                // filters, because "language = ?" is never true for NULL.
                if (airport.getLanguage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, airport.getLanguage());
                }
                if (airport.getIso2() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, airport.getIso2());
                }
                if (airport.getKeyWord() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, airport.getKeyWord());
                }
            }
        };
        // The DELETE has one placeholder, which deleteByLanguage binds on each call.
        this.__preparedStmtOfDeleteByLanguage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row whose language equals the bound value; with a NULL value the
                // comparison is never true, so nothing is deleted and the count is 0.
                return "DELETE  FROM t_all_airport WHERE language = ?";
            }
        };
    }

    /**
     * An empty list, since every column maps directly to a long, int or String field and needs no
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<? extends AllAirportEntity> airports) {
        // Room's check that throws if this blocking call is made from inside a coroutine
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // All entities go in under one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the whole batch, so a list of 500 airports is
        // stored completely or not at all.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAllAirportEntity.insert(airports);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on both success and failure; without it the database would stay
            // inside an open transaction for every later call.
            this.__db.endTransaction();
        }
    }

    @Override
    public List<AllAirportEntity> getAllByLanguage(String lang) {
        // acquire takes a query object sized for 1 argument from Room's shared pool; the finally
        // block below returns it with release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ?", 1);
        // A null language binds SQL NULL; since "language = NULL" is never true, the result is
        // then an empty list rather than an exception.
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        this.__db.assertNotSuspendingTransaction();
        // The query runs synchronously on the calling thread; false and null ask for no cursor
        // copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once per query instead of being assumed from
            // the table order, so a different column order in SELECT * still maps correctly; a
            // missing column throws IllegalArgumentException before any row is read.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // getCount presizes the list to the number of matching rows, so no match yields an
            // empty list, never null.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            // The cursor starts before the first row, so each pass of moveToNext maps exactly one
            // row into a fresh entity, and list elements never share state.
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                // Each String column is tested with isNull first, so SQL NULL becomes Java null
                // instead of relying on what getString returns for NULL.
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            // The cursor is closed and the query released even when mapping throws, which returns
            // the pooled query for reuse; neither may be touched after this point.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteByLanguage(String lang) {
        // The check runs before the shared statement is acquired, so a rejected call never holds
        // it.
        this.__db.assertNotSuspendingTransaction();
        // Reuses the compiled DELETE; bindings from an earlier call are replaced by the binding
        // below.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByLanguage.acquire();
        if (lang == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, lang);
        }
        // The delete runs in its own transaction; if it throws, endTransaction rolls it back and
        // the table keeps all its rows.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, for example 0 when no row
            // has that language or 120 when 120 rows do; the count is returned only after the
            // transaction is marked successful.
            int count = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
            // The statement is released after the transaction ends, on success and on failure, so
            // the next deleteByLanguage can reuse it.
            this.__preparedStmtOfDeleteByLanguage.release(statement);
        }
    }

    @Override
    public List<AllAirportEntity> searchByNameOrCode(String lang, String keyword) {
        // Exact match, not substring: a row qualifies when its language equals lang and its
        // lowercased name, iataCode, cityName or countryName equals keyword, and the results are
        // sorted by name ascending. LOWER applies only to the columns and keyword is bound
        // unchanged, so the keyword "lima" matches a city stored as "Lima", while "Lima" matches
        // none of them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ?  AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?) ORDER BY name ASC", 5);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        // The same keyword fills placeholders 2 to 5, one per compared column; a null keyword
        // makes every comparison NULL, so the result is empty.
        if (keyword == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, keyword);
        }
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        if (keyword == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, keyword);
        }
        if (keyword == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, keyword);
        }
        this.__db.assertNotSuspendingTransaction();
        // Mapping below reads every column by name, exactly as getAllByLanguage does, so each
        // entity comes back with the fields that insertAll stored.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // As in getAllByLanguage, the list is presized from the row count and stays empty when
            // nothing matches.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            // The pooled query goes back to Room even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AllAirportEntity> searchByTypeAndNameOrCode(String lang, String type, String keyword) {
        // Adds a type filter to the exact-match search of searchByNameOrCode, giving 6
        // placeholders: 1 is the language, 2 is the type, and 3 to 6 all carry the keyword for
        // name, iataCode, cityName and countryName in that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ? AND type = ? AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?)  ORDER BY name ASC", 6);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        // type is passed and bound as a String; a null type binds NULL and yields an empty list
        // whatever the keyword is.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // Each of the four keyword placeholders gets the same value; leaving one out would make
        // that comparison use an unbound parameter, which SQLite treats as NULL.
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        if (keyword == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, keyword);
        }
        if (keyword == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, keyword);
        }
        if (keyword == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, keyword);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // Rows arrive already sorted by name, and the list keeps that order.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AllAirportEntity> getSortedByLanguage(String lang) {
        // Returns the same rows as getAllByLanguage but ordered by name ascending; SQLite sorts
        // NULL before any text, so rows with no name come first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ? ORDER BY name ASC", 1);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // Each row maps into a new entity with the same null handling as the other queries.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            // Closing and releasing in finally keep a failed read from leaking the cursor or the
            // pooled query.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countByLanguage(String lang) {
        // COUNT(*) without GROUP BY always returns exactly one row, so no entities are built and
        // only column 0 is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_all_airport WHERE language = ?", 1);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // The 0 fallback covers an empty cursor. Example: 3 rows with language "en" return 3,
            // and a null lang returns 0 because NULL never equals a value.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AllAirportEntity> searchContainingKeyword(String lang, String keyword) {
        // Substring search: '%' || ? || '%' wraps the keyword, so "ma" becomes the pattern %ma%
        // and matches "Lima" or "Madrid" in name, cityName, iataCode, countryName or keyWord.
        // SQLite's LIKE ignores case for ASCII letters, so "MA" finds the same rows. An empty
        // keyword gives %%, which matches every row of that language with at least one of those
        // columns non-NULL. Results are sorted by name ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ? AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 6);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        // Placeholders 2 to 6 take the same keyword, one per searched column; a null keyword turns
        // every pattern into NULL, so no row matches.
        if (keyword == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, keyword);
        }
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        if (keyword == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, keyword);
        }
        if (keyword == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, keyword);
        }
        if (keyword == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, keyword);
        }
        this.__db.assertNotSuspendingTransaction();
        // The cursor holds the full entity columns from SELECT *, mapped below like the other list
        // queries.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // The number of rows found sets the list's initial capacity; the list grows normally
            // if needed.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AllAirportEntity> searchContainingKeywordAndType(String lang, String type, String keyword) {
        // Limits the substring search of searchContainingKeyword to one type, with 7 placeholders:
        // 1 is the language, 2 is the type, and 3 to 7 carry the keyword for name, cityName,
        // iataCode, countryName and keyWord in that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_all_airport WHERE language = ? AND type = ? AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 7);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // The same keyword is bound five times, once per LIKE pattern; a null keyword leaves only
        // NULL patterns and an empty result.
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        if (keyword == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, keyword);
        }
        if (keyword == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, keyword);
        }
        if (keyword == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, keyword);
        }
        if (keyword == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, keyword);
        }
        this.__db.assertNotSuspendingTransaction();
        // Like every read here, the query runs on the calling thread and blocks until all matching
        // rows are read.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexIataCode = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int indexCityId = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int indexCountryid = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int indexCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int indexAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int indexCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexAbroad = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int indexInitial = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int indexCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int indexTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexLongtitude = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexIso2 = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int indexKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // Each matching row becomes one new entity, in the name order the SQL returns.
            List<AllAirportEntity> list = new ArrayList<AllAirportEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                AllAirportEntity airport = new AllAirportEntity();
                airport.setId(cursor.getLong(indexId));
                airport.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                airport.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                airport.setCityId(cursor.getLong(indexCityId));
                airport.setCountryid(cursor.getLong(indexCountryid));
                airport.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                airport.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                airport.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                airport.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                airport.setType(cursor.getInt(indexType));
                airport.setAbroad(cursor.getInt(indexAbroad));
                airport.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                airport.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                airport.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                airport.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                airport.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                airport.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                airport.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                airport.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                airport.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                list.add(airport);
            }
            return list;
        } finally {
            // The cursor is closed before the query is released, and both steps run whether
            // mapping succeeded or threw.
            cursor.close();
            query.release();
        }
    }
}
