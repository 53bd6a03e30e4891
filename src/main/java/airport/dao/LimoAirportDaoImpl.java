/*
 * Stores and reads airport rows of the t_limo_airport SQLite table as LimoAirportEntity objects
 * through Room, as the concrete implementation of LimoAirportDao. The constructor builds two
 * reusable statements tied to one RoomDatabase: an INSERT OR REPLACE adapter that insertAll writes
 * through, and a DELETE by language that deleteByLanguage runs. Each read method takes a pooled
 * RoomSQLiteQuery, binds its arguments in placeholder order and runs it with DBUtil.query.
 * List-returning reads copy every cursor row into a new entity; every read then closes its cursor
 * and releases its query in a finally block. Both writes run inside a database transaction that
 * commits only when setTransactionSuccessful is reached, so a write that throws leaves the table
 * unchanged.
 */
package airport.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import com.lantavo.en.latam.net.entity.LimoAirportEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every query and the delete filter on the language column, so rows for different languages share
 * one table but are read, counted and removed one language at a time; only insertAll writes rows
 * of any language in a single call.
 */
public final class LimoAirportDaoImpl extends LimoAirportDao {
    /**
     * Shared DELETE statement; each call acquires it and must release it afterwards so later calls
     * can be handed the same statement again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLanguage;
    /**
     * Database that every statement and query runs against, and that owns the transactions opened
     * in deleteByLanguage and insertAll.
     */
    private final RoomDatabase __db;
    /**
     * Writes entities using the SQL text from createQuery, filling its 21 placeholders through
     * bind once per entity.
     */
    private final EntityInsertionAdapter<LimoAirportEntity> __insertionAdapterOfLimoAirportEntity;

    /**
     * No SQL runs here; the two holders keep only their query text and the database until they are
     * first used.
     */
    public LimoAirportDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLimoAirportEntity = new EntityInsertionAdapter<LimoAirportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing row on a primary key or
                // unique constraint replace it instead of failing, so writing the same airports
                // again overwrites them. The column list fixes the placeholder numbers used in
                // bind: needDistrict is 1, id is 2, language is 19 and keyWord is 21.
                return "INSERT OR REPLACE INTO `t_limo_airport` (`needDistrict`,`id`,`name`,`iataCode`,`cityId`,`countryid`,`cityName`,`countryName`,`airportCode`,`code`,`type`,`abroad`,`initial`,`cityCode`,`timeZone`,`longitude`,`latitude`,`longtitude`,`language`,`iso2`,`keyWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers are 1-based and must follow the column order in createQuery
            // exactly; adding, removing or moving a column there means renumbering every later
            // bind call here, or values land in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, LimoAirportEntity airportEntity) {
                // needDistrict is stored as 1 for true and 0 for false; the readers turn any
                // nonzero stored value back into true.
                statement.bindLong(1, airportEntity.isNeedDistrict() ? 1L : 0L);
                // id, cityId, countryid, type and abroad go through bindLong with no null branch,
                // unlike the string fields.
                statement.bindLong(2, airportEntity.getId());
                // Each string field is checked first so that a null value is written as SQL NULL
                // through bindNull rather than passed to bindString.
                if (airportEntity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, airportEntity.getName());
                }
                if (airportEntity.getIataCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, airportEntity.getIataCode());
                }
                statement.bindLong(5, airportEntity.getCityId());
                statement.bindLong(6, airportEntity.getCountryid());
                if (airportEntity.getCityName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, airportEntity.getCityName());
                }
                if (airportEntity.getCountryName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, airportEntity.getCountryName());
                }
                if (airportEntity.getAirportCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, airportEntity.getAirportCode());
                }
                if (airportEntity.getCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, airportEntity.getCode());
                }
                // type and abroad are written as integers here and read back with getInt by every
                // list-returning method.
                statement.bindLong(11, airportEntity.getType());
                statement.bindLong(12, airportEntity.getAbroad());
                if (airportEntity.getInitial() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, airportEntity.getInitial());
                }
                if (airportEntity.getCityCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, airportEntity.getCityCode());
                }
                if (airportEntity.getTimeZone() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, airportEntity.getTimeZone());
                }
                // longitude at position 16 and longtitude at position 18 are two separate columns,
                // each written from its own getter and read back into its own setter.
                if (airportEntity.getLongitude() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, airportEntity.getLongitude());
                }
                if (airportEntity.getLatitude() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, airportEntity.getLatitude());
                }
                if (airportEntity.getLongtitude() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, airportEntity.getLongtitude());
                }
                // An entity whose language is null is stored, but no method here can find, count
                // or delete it again, because language = ? is never true for a NULL value.
                if (airportEntity.getLanguage() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, airportEntity.getLanguage());
                }
                if (airportEntity.getIso2() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, airportEntity.getIso2());
                }
                if (airportEntity.getKeyWord() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, airportEntity.getKeyWord());
                }
            }
        };
        // Holder for the delete statement; its text is compiled once and reused on each acquire.
        this.__preparedStmtOfDeleteByLanguage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // A single placeholder for language; with a null argument the comparison is never
                // true and nothing is deleted.
                return "DELETE  FROM t_limo_airport WHERE language = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the number of rows removed, as reported by executeUpdateDelete; for example 40
     * stored airports under one language give 40, and a language with no rows gives 0.
     */
    @Override
    public int deleteByLanguage(String language) {
        // Room guard that makes a call from inside a suspending transaction fail before the shared
        // statement is acquired.
        this.__db.assertNotSuspendingTransaction();
        // The finally block releases this statement even when the delete throws, so it can be
        // handed out to the next call.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByLanguage.acquire();
        if (language == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, language);
        }
        // Binding is done before the transaction opens; only the execute step and the success mark
        // run inside it.
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            // Marking success before returning lets endTransaction commit; if executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            // Runs on both success and failure, closing the transaction that beginTransaction
            // opened before the statement is given back.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByLanguage.release(statement);
        }
    }

    /**
     * Exact match only: each lowered column is compared with keyword as given, so keyword must
     * already be lowercase. For example keyword "lhr" matches a row whose iataCode is "LHR", while
     * keyword "LHR" matches no row, since LOWER never yields uppercase ASCII letters. Rows with a
     * null name are left out and results are sorted by name ascending.
     */
    @Override
    public List<LimoAirportEntity> searchByNameOrCode(String language, String keyword) {
        // The 5 is the number of argument slots and must equal the count of ? marks: one for
        // language plus four for keyword.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_limo_airport WHERE language = ? AND name IS NOT NULL  AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?) ORDER BY name ASC", 5);
        // Position 1 is language; positions 2 to 5 each take the same keyword, one per OR branch,
        // in the order name, iataCode, cityName, countryName.
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // A null keyword binds NULL in all four branches, and since LOWER(x) = NULL is never true
        // the method then returns an empty list.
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
        // Reads open no transaction of their own; the query runs as a single statement after this
        // guard.
        this.__db.assertNotSuspendingTransaction();
        // The false argument skips copying the cursor into memory and null passes no cancellation
        // signal, so the caller waits for the full result.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once before the loop, so SELECT * works
            // whatever order the table's columns are in; a missing column throws here before any
            // row is read.
            int needDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needDistrict");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iataCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int airportCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int abroadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int initialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longtitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int iso2Index = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int keyWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // Sized from the row count so the list never grows while filling; an empty result
            // gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once and does
            // not run at all for an empty result.
            while (cursor.moveToNext()) {
                LimoAirportEntity limoAirportEntity = new LimoAirportEntity();
                // Any nonzero stored value maps to true; for example 0 gives false while 1 or 2
                // give true.
                limoAirportEntity.setNeedDistrict(cursor.getInt(needDistrictIndex) != 0);
                // Numeric columns are read directly, without the isNull check used for the string
                // columns.
                limoAirportEntity.setId(cursor.getLong(idIndex));
                // keyWord is filled last: it stays null when the column is NULL and otherwise
                // takes the column text, which matches what the ternaries do for the other
                // strings.
                String keyWord = null;
                // Each string column is copied as null when it holds SQL NULL and as its text
                // otherwise.
                limoAirportEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                limoAirportEntity.setIataCode(cursor.isNull(iataCodeIndex) ? null : cursor.getString(iataCodeIndex));
                limoAirportEntity.setCityId(cursor.getLong(cityIdIndex));
                limoAirportEntity.setCountryid(cursor.getLong(countryIdIndex));
                limoAirportEntity.setCityName(cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                limoAirportEntity.setCountryName(cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex));
                limoAirportEntity.setAirportCode(cursor.isNull(airportCodeIndex) ? null : cursor.getString(airportCodeIndex));
                limoAirportEntity.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                limoAirportEntity.setType(cursor.getInt(typeIndex));
                limoAirportEntity.setAbroad(cursor.getInt(abroadIndex));
                limoAirportEntity.setInitial(cursor.isNull(initialIndex) ? null : cursor.getString(initialIndex));
                limoAirportEntity.setCityCode(cursor.isNull(cityCodeIndex) ? null : cursor.getString(cityCodeIndex));
                limoAirportEntity.setTimeZone(cursor.isNull(timeZoneIndex) ? null : cursor.getString(timeZoneIndex));
                limoAirportEntity.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                limoAirportEntity.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                limoAirportEntity.setLongtitude(cursor.isNull(longtitudeIndex) ? null : cursor.getString(longtitudeIndex));
                limoAirportEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                limoAirportEntity.setIso2(cursor.isNull(iso2Index) ? null : cursor.getString(iso2Index));
                if (!cursor.isNull(keyWordIndex)) {
                    keyWord = cursor.getString(keyWordIndex);
                }
                limoAirportEntity.setKeyWord(keyWord);
                arrayList.add(limoAirportEntity);
            }
            // The untyped ArrayList is returned as List<LimoAirportEntity>; it holds only the
            // entities built in this loop.
            return arrayList;
        } finally {
            // The cursor is closed before the query is released; release returns the query object
            // to Room's pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }
    }

    /**
     * Same exact, lowercase-keyword match as searchByNameOrCode with an added type = ? filter, so
     * six placeholders are bound: language, type, then keyword four times.
     */
    @Override
    public List<LimoAirportEntity> searchByTypeAndNameOrCode(String language, String type, String keyword) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_limo_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?)  ORDER BY name ASC", 6);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // type arrives as a String and is bound as text; a null type makes type = ? never true, so
        // the result is empty.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // Positions 3 to 6 all carry the one keyword, testing it against name, iataCode, cityName
        // and countryName in turn.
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
        // Guard checked after binding and before the query runs; no transaction is opened for this
        // read.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Same name-based column lookup and row mapping as searchByNameOrCode; a change to the
            // table's columns has to be made in all four list-returning methods and in bind.
            int needDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needDistrict");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iataCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int airportCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int abroadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int initialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longtitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int iso2Index = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int keyWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // An empty result returns an empty list rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LimoAirportEntity limoAirportEntity = new LimoAirportEntity();
                limoAirportEntity.setNeedDistrict(cursor.getInt(needDistrictIndex) != 0);
                limoAirportEntity.setId(cursor.getLong(idIndex));
                String keyWord = null;
                limoAirportEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                limoAirportEntity.setIataCode(cursor.isNull(iataCodeIndex) ? null : cursor.getString(iataCodeIndex));
                limoAirportEntity.setCityId(cursor.getLong(cityIdIndex));
                limoAirportEntity.setCountryid(cursor.getLong(countryIdIndex));
                limoAirportEntity.setCityName(cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                limoAirportEntity.setCountryName(cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex));
                limoAirportEntity.setAirportCode(cursor.isNull(airportCodeIndex) ? null : cursor.getString(airportCodeIndex));
                limoAirportEntity.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                limoAirportEntity.setType(cursor.getInt(typeIndex));
                limoAirportEntity.setAbroad(cursor.getInt(abroadIndex));
                limoAirportEntity.setInitial(cursor.isNull(initialIndex) ? null : cursor.getString(initialIndex));
                limoAirportEntity.setCityCode(cursor.isNull(cityCodeIndex) ? null : cursor.getString(cityCodeIndex));
                limoAirportEntity.setTimeZone(cursor.isNull(timeZoneIndex) ? null : cursor.getString(timeZoneIndex));
                limoAirportEntity.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                limoAirportEntity.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                limoAirportEntity.setLongtitude(cursor.isNull(longtitudeIndex) ? null : cursor.getString(longtitudeIndex));
                limoAirportEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                limoAirportEntity.setIso2(cursor.isNull(iso2Index) ? null : cursor.getString(iso2Index));
                if (!cursor.isNull(keyWordIndex)) {
                    keyWord = cursor.getString(keyWordIndex);
                }
                limoAirportEntity.setKeyWord(keyWord);
                arrayList.add(limoAirportEntity);
            }
            return arrayList;
        } finally {
            // The pooled query is released only after the cursor is closed, whether the loop
            // finished or threw.
            cursor.close();
            query.release();
        }
    }

    /**
     * COUNT(*) yields one row even when nothing matches, so a language with no airports gives 0
     * from the query itself; a null language also gives 0 because language = NULL is never true.
     */
    @Override
    public int countByLanguage(String language) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_limo_airport WHERE language = ?", 1);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // getInt(0) reads the only column of the result; the moveToFirst check returns 0 if
            // the cursor has no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Unlike the search methods, rows with a null name are included and no ORDER BY is given, so
     * the list comes back in whatever order SQLite returns.
     */
    @Override
    public List<LimoAirportEntity> getAllByLanguage(String language) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_limo_airport WHERE language = ?", 1);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Same column lookup and row mapping as the other list-returning methods.
            int needDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needDistrict");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iataCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int airportCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int abroadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int initialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longtitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int iso2Index = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int keyWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            // An unknown language gives an empty list rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LimoAirportEntity limoAirportEntity = new LimoAirportEntity();
                limoAirportEntity.setNeedDistrict(cursor.getInt(needDistrictIndex) != 0);
                limoAirportEntity.setId(cursor.getLong(idIndex));
                String keyWord = null;
                limoAirportEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                limoAirportEntity.setIataCode(cursor.isNull(iataCodeIndex) ? null : cursor.getString(iataCodeIndex));
                limoAirportEntity.setCityId(cursor.getLong(cityIdIndex));
                limoAirportEntity.setCountryid(cursor.getLong(countryIdIndex));
                limoAirportEntity.setCityName(cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                limoAirportEntity.setCountryName(cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex));
                limoAirportEntity.setAirportCode(cursor.isNull(airportCodeIndex) ? null : cursor.getString(airportCodeIndex));
                limoAirportEntity.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                limoAirportEntity.setType(cursor.getInt(typeIndex));
                limoAirportEntity.setAbroad(cursor.getInt(abroadIndex));
                limoAirportEntity.setInitial(cursor.isNull(initialIndex) ? null : cursor.getString(initialIndex));
                limoAirportEntity.setCityCode(cursor.isNull(cityCodeIndex) ? null : cursor.getString(cityCodeIndex));
                limoAirportEntity.setTimeZone(cursor.isNull(timeZoneIndex) ? null : cursor.getString(timeZoneIndex));
                limoAirportEntity.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                limoAirportEntity.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                limoAirportEntity.setLongtitude(cursor.isNull(longtitudeIndex) ? null : cursor.getString(longtitudeIndex));
                limoAirportEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                limoAirportEntity.setIso2(cursor.isNull(iso2Index) ? null : cursor.getString(iso2Index));
                if (!cursor.isNull(keyWordIndex)) {
                    keyWord = cursor.getString(keyWordIndex);
                }
                limoAirportEntity.setKeyWord(keyWord);
                arrayList.add(limoAirportEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Substring match: keyword is wrapped as '%' || keyword || '%', so "lon" matches a name
     * "London" and also a cityName "Barcelona". COLLATE NOCASE and SQLite's LIKE ignore ASCII
     * case, so unlike searchByNameOrCode the keyword need not be lowercase. Any % or _ inside
     * keyword acts as a LIKE wildcard, and an empty keyword gives the pattern '%%', which matches
     * every row whose name is not null.
     */
    @Override
    public List<LimoAirportEntity> searchContainingKeyword(String language, String keyword) {
        // Five argument slots: language, then keyword once for each LIKE; results are sorted by
        // name ascending and rows with a null name are excluded.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_limo_airport WHERE language = ? AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 5);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // keyword fills positions 2 to 5 in the order name, cityName, iataCode, countryName, which
        // differs from the exact-match queries; a null keyword makes every pattern NULL and the
        // result empty.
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
        // The read runs as a single statement with no transaction of its own.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Same column lookup and row mapping as searchByNameOrCode.
            int needDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needDistrict");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iataCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int airportCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int abroadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int initialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longtitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int iso2Index = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int keyWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LimoAirportEntity limoAirportEntity = new LimoAirportEntity();
                limoAirportEntity.setNeedDistrict(cursor.getInt(needDistrictIndex) != 0);
                limoAirportEntity.setId(cursor.getLong(idIndex));
                String keyWord = null;
                limoAirportEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                limoAirportEntity.setIataCode(cursor.isNull(iataCodeIndex) ? null : cursor.getString(iataCodeIndex));
                limoAirportEntity.setCityId(cursor.getLong(cityIdIndex));
                limoAirportEntity.setCountryid(cursor.getLong(countryIdIndex));
                limoAirportEntity.setCityName(cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                limoAirportEntity.setCountryName(cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex));
                limoAirportEntity.setAirportCode(cursor.isNull(airportCodeIndex) ? null : cursor.getString(airportCodeIndex));
                limoAirportEntity.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                limoAirportEntity.setType(cursor.getInt(typeIndex));
                limoAirportEntity.setAbroad(cursor.getInt(abroadIndex));
                limoAirportEntity.setInitial(cursor.isNull(initialIndex) ? null : cursor.getString(initialIndex));
                limoAirportEntity.setCityCode(cursor.isNull(cityCodeIndex) ? null : cursor.getString(cityCodeIndex));
                limoAirportEntity.setTimeZone(cursor.isNull(timeZoneIndex) ? null : cursor.getString(timeZoneIndex));
                limoAirportEntity.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                limoAirportEntity.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                limoAirportEntity.setLongtitude(cursor.isNull(longtitudeIndex) ? null : cursor.getString(longtitudeIndex));
                limoAirportEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                limoAirportEntity.setIso2(cursor.isNull(iso2Index) ? null : cursor.getString(iso2Index));
                if (!cursor.isNull(keyWordIndex)) {
                    keyWord = cursor.getString(keyWordIndex);
                }
                limoAirportEntity.setKeyWord(keyWord);
                arrayList.add(limoAirportEntity);
            }
            // Rows come back sorted by name ascending, as ordered by the query.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The substring search of searchContainingKeyword narrowed by type = ?, with six placeholders:
     * language, type, then keyword four times.
     */
    @Override
    public List<LimoAirportEntity> searchContainingKeywordAndType(String language, String type, String keyword) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_limo_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 6);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // type is bound as text at position 2; a null type matches no row.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // Positions 3 to 6 carry keyword for name, cityName, iataCode and countryName in that
        // order; a null keyword makes each pattern NULL so nothing matches.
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
            // Same column lookup and row mapping as the other list-returning methods.
            int needDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needDistrict");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iataCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iataCode");
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryid");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int airportCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airportCode");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int abroadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abroad");
            int initialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
            int cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longtitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longtitude");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int iso2Index = CursorUtil.getColumnIndexOrThrow(cursor, "iso2");
            int keyWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LimoAirportEntity limoAirportEntity = new LimoAirportEntity();
                limoAirportEntity.setNeedDistrict(cursor.getInt(needDistrictIndex) != 0);
                limoAirportEntity.setId(cursor.getLong(idIndex));
                String keyWord = null;
                limoAirportEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                limoAirportEntity.setIataCode(cursor.isNull(iataCodeIndex) ? null : cursor.getString(iataCodeIndex));
                limoAirportEntity.setCityId(cursor.getLong(cityIdIndex));
                limoAirportEntity.setCountryid(cursor.getLong(countryIdIndex));
                limoAirportEntity.setCityName(cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                limoAirportEntity.setCountryName(cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex));
                limoAirportEntity.setAirportCode(cursor.isNull(airportCodeIndex) ? null : cursor.getString(airportCodeIndex));
                limoAirportEntity.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                limoAirportEntity.setType(cursor.getInt(typeIndex));
                limoAirportEntity.setAbroad(cursor.getInt(abroadIndex));
                limoAirportEntity.setInitial(cursor.isNull(initialIndex) ? null : cursor.getString(initialIndex));
                limoAirportEntity.setCityCode(cursor.isNull(cityCodeIndex) ? null : cursor.getString(cityCodeIndex));
                limoAirportEntity.setTimeZone(cursor.isNull(timeZoneIndex) ? null : cursor.getString(timeZoneIndex));
                limoAirportEntity.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                limoAirportEntity.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                limoAirportEntity.setLongtitude(cursor.isNull(longtitudeIndex) ? null : cursor.getString(longtitudeIndex));
                limoAirportEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                limoAirportEntity.setIso2(cursor.isNull(iso2Index) ? null : cursor.getString(iso2Index));
                if (!cursor.isNull(keyWordIndex)) {
                    keyWord = cursor.getString(keyWordIndex);
                }
                limoAirportEntity.setKeyWord(keyWord);
                arrayList.add(limoAirportEntity);
            }
            return arrayList;
        } finally {
            // Closing and releasing in finally keeps the pooled query reusable even when mapping a
            // row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes the whole list in one transaction through the insertion adapter, so either every
     * entity is stored or, if any insert throws, none of them are.
     */
    @Override
    public void insertAll(List<? extends LimoAirportEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs its INSERT OR REPLACE once per element, binding each through bind;
            // two entities in the list that clash on a key leave the later one in the table.
            this.__insertionAdapterOfLimoAirportEntity.insert(list);
            // An empty list still reaches this line and commits a transaction that inserted
            // nothing.
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits when success was marked above and rolls back every insert from this call
            // otherwise.
            this.__db.endTransaction();
        }
    }
}
