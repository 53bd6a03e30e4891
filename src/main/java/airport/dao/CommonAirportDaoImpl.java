/*
 * Backs a Room data access object for the t_common_airport table, where each row is one airport
 * record tagged with a language value. Writes go through a reusable insert-or-replace adapter and
 * a reusable delete-by-language statement, each inside its own transaction. Every read binds its
 * arguments into a pooled RoomSQLiteQuery, runs it on the shared database, then maps each cursor
 * row to a new CommonAirportEntity. Every finally block closes the cursor and releases the query
 * or statement, because the pooled objects are reused by later calls. Nearly all reads filter on
 * language, so callers hold one language's data at a time and replace it by deleting that language
 * and inserting a fresh list.
 */
package airport.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.CommonAirportEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO that turns each abstract CommonAirportDao method into SQL; all methods run
 * synchronously on the calling thread against the single database handed to the constructor.
 */
public final class CommonAirportDaoImpl extends CommonAirportDao {
    /**
     * Shared handle used for transactions, for the suspending-transaction guard, and for running
     * every query; it is not owned here and is never closed by this class.
     */
    private final RoomDatabase database;
    /**
     * Reusable compiled INSERT OR REPLACE statement; insertAll hands it whole lists, and it binds
     * one entity at a time through bind below.
     */
    private final EntityInsertionAdapter<CommonAirportEntity> insertionAdapter;
    /**
     * Reusable compiled DELETE keyed on language; it must be acquired and released around each use
     * so the next caller gets an unbound statement.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only stores the database and builds the two reusable statements; no SQL runs here.
     */
    public CommonAirportDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Anonymous adapter whose createQuery and bind must list the same twenty columns in the
        // same order, since placeholders are matched by position.
        this.insertionAdapter = new EntityInsertionAdapter<CommonAirportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // replaced by the new one, so reinserting the same id overwrites rather than
                // fails.
                return "INSERT OR REPLACE INTO `t_common_airport` (`id`,`name`,`iataCode`,`cityId`,`countryid`,`cityName`,`countryName`,`airportCode`,`code`,`type`,`abroad`,`initial`,`cityCode`,`timeZone`,`longitude`,`latitude`,`longtitude`,`language`,`iso2`,`keyWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one entity into the 1-based placeholders of the INSERT above; placeholder n
            // must stay in line with the n-th column name, so adding a column means changing both
            // lists and this method together.
            @Override
            public void bind(SupportSQLiteStatement statement, CommonAirportEntity commonAirportEntity) {
                // id, cityId, countryid, type and abroad are bound with bindLong and no null
                // branch, while every String column gets an explicit null check.
                statement.bindLong(1, commonAirportEntity.getId());
                // A null String is bound as SQL NULL rather than an empty string, so the search
                // queries' "name IS NOT NULL" filter later drops this row.
                if (commonAirportEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, commonAirportEntity.getName());
                }
                if (commonAirportEntity.getIataCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, commonAirportEntity.getIataCode());
                }
                statement.bindLong(4, commonAirportEntity.getCityId());
                statement.bindLong(5, commonAirportEntity.getCountryid());
                if (commonAirportEntity.getCityName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, commonAirportEntity.getCityName());
                }
                if (commonAirportEntity.getCountryName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, commonAirportEntity.getCountryName());
                }
                if (commonAirportEntity.getAirportCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, commonAirportEntity.getAirportCode());
                }
                if (commonAirportEntity.getCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, commonAirportEntity.getCode());
                }
                // type and abroad are read back with getInt, so values written here through
                // bindLong must fit in an int to round-trip unchanged.
                statement.bindLong(10, commonAirportEntity.getType());
                statement.bindLong(11, commonAirportEntity.getAbroad());
                if (commonAirportEntity.getInitial() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, commonAirportEntity.getInitial());
                }
                if (commonAirportEntity.getCityCode() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, commonAirportEntity.getCityCode());
                }
                if (commonAirportEntity.getTimeZone() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, commonAirportEntity.getTimeZone());
                }
                // longitude and longtitude are two separate columns, placeholders 15 and 17, each
                // bound from its own getter; neither is copied into the other.
                if (commonAirportEntity.getLongitude() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, commonAirportEntity.getLongitude());
                }
                if (commonAirportEntity.getLatitude() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, commonAirportEntity.getLatitude());
                }
                // Placeholder 17 binds getLongtitude into the longtitude column; placeholder 15
                // already holds getLongitude.
                if (commonAirportEntity.getLongtitude() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, commonAirportEntity.getLongtitude());
                }
                if (commonAirportEntity.getLanguage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, commonAirportEntity.getLanguage());
                }
                if (commonAirportEntity.getIso2() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, commonAirportEntity.getIso2());
                }
                // keyWord is the last placeholder, 20; only the two containing-keyword searches
                // read it in their WHERE clauses.
                if (commonAirportEntity.getKeyWord() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, commonAirportEntity.getKeyWord());
                }
            }
        };
        // Shared delete statement with one placeholder for the language value, bound fresh in
        // deleteByLanguage on each call.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // With a single equality test, this removes exactly the rows whose language text
                // equals the bound value; rows of other languages stay.
                return "DELETE  FROM t_common_airport WHERE language = ?";
            }
        };
    }

    /**
     * Room asks for this list to learn which type converters the DAO needs; every column here maps
     * to a plain long, int or String, so it is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Removes every row for one language and returns how many rows were deleted, for example 0
     * when that language was never inserted.
     */
    @Override
    public int deleteByLanguage(String language) {
        // Room guard that throws if this blocking call comes from a thread tied to a suspending
        // transaction it is not part of.
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it is handed back in the finally block so a failure
        // in the delete does not leave it held.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // A null language binds NULL, and "language = NULL" is never true in SQL, so a null
        // argument deletes nothing and returns 0.
        if (language == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, language);
        }
        // Runs the delete in its own transaction; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            // Returns the number of rows the DELETE changed.
            executeUpdateDelete = statement.executeUpdateDelete();
            // Must come after the delete succeeds and before endTransaction, or the change is
            // rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            // Ending the transaction before releasing the statement keeps the statement held until
            // the commit or rollback is done.
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
        // Read only after the finally block has committed, so callers see a count that is already
        // durable.
        return executeUpdateDelete;
    }

    /**
     * Exact, non-substring search over name, iataCode, cityName and countryName within one
     * language; rows with a null name are excluded and results are ordered by name ascending.
     */
    @Override
    public List<CommonAirportEntity> searchByNameOrCode(String language, String keyword) {
        // Only the column side is passed through LOWER, so the keyword must already be lower case:
        // keyword "lim" matches iataCode "LIM" because LOWER("LIM") is "lim", but keyword "LIM"
        // matches nothing.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_common_airport WHERE language = ? AND name IS NOT NULL AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?) ORDER BY name ASC", 5);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // The same keyword is bound to placeholders 2 to 5, one per compared column; a null
        // keyword makes all four comparisons unknown, so the result is an empty list.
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
        // Checked after binding but before the query runs, so a call from the wrong thread fails
        // without touching the cursor.
        this.database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, and false means the cursor is not copied into memory
        // before use.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up once, before the row loop; each lookup throws if the
            // result set lacks that column name, which would happen if the table schema drifted
            // from this list.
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
            // Sized from the cursor's row count so the list does not grow while rows are added; an
            // empty result returns an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Declared as AirportEntity but built as CommonAirportEntity, so the setters used
                // below come through that supertype, and every element of the returned list is a
                // CommonAirportEntity.
                AirportEntity commonAirportEntity = new CommonAirportEntity();
                // Numeric columns are read directly with getLong or getInt, without the isNull
                // check that the String columns get.
                commonAirportEntity.setId(cursor.getLong(indexId));
                // SQL NULL becomes a Java null, which mirrors how bind writes a null String, so a
                // row written and read back keeps its nulls.
                commonAirportEntity.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                commonAirportEntity.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                commonAirportEntity.setCityId(cursor.getLong(indexCityId));
                commonAirportEntity.setCountryid(cursor.getLong(indexCountryid));
                commonAirportEntity.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                commonAirportEntity.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                commonAirportEntity.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                commonAirportEntity.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                // type and abroad come back as int, through getInt.
                commonAirportEntity.setType(cursor.getInt(indexType));
                commonAirportEntity.setAbroad(cursor.getInt(indexAbroad));
                commonAirportEntity.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                commonAirportEntity.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                commonAirportEntity.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                commonAirportEntity.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                commonAirportEntity.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                commonAirportEntity.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                commonAirportEntity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                commonAirportEntity.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                commonAirportEntity.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                arrayList.add(commonAirportEntity);
            }
            // The list is returned inside the try, but the finally block still runs first, so the
            // cursor is closed and the query released before the caller receives it.
            return arrayList;
        } finally {
            // Closing before release matters: the cursor reads from the query's database
            // statement, and the released query object may be rebound by another call straight
            // away.
            cursor.close();
            // Returns the query object to RoomSQLiteQuery's shared pool; it must not be used after
            // this line.
            query.release();
        }
    }

    /**
     * Same exact-match search as searchByNameOrCode, narrowed to one type value bound as
     * placeholder 2.
     */
    @Override
    public List<CommonAirportEntity> searchByTypeAndNameOrCode(String language, String type, String keyword) {
        // Six placeholders in order: language, type, then the keyword four times for name,
        // iataCode, cityName and countryName.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_common_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND (LOWER(name) =? OR LOWER(iataCode) = ? OR LOWER(cityName) = ? OR LOWER(countryName) = ?)  ORDER BY name ASC", 6);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // type is a String parameter and is bound as text; a null type makes "type = ?" unknown,
        // so no rows are returned.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // The keyword fills placeholders 3 to 6 and, as in the other exact search, must already be
        // lower case to match the LOWER(...) column values.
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
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AirportEntity commonAirportEntity = new CommonAirportEntity();
                commonAirportEntity.setId(cursor.getLong(indexId));
                commonAirportEntity.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                commonAirportEntity.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                commonAirportEntity.setCityId(cursor.getLong(indexCityId));
                commonAirportEntity.setCountryid(cursor.getLong(indexCountryid));
                commonAirportEntity.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                commonAirportEntity.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                commonAirportEntity.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                commonAirportEntity.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                commonAirportEntity.setType(cursor.getInt(indexType));
                commonAirportEntity.setAbroad(cursor.getInt(indexAbroad));
                commonAirportEntity.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                commonAirportEntity.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                commonAirportEntity.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                commonAirportEntity.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                commonAirportEntity.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                commonAirportEntity.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                commonAirportEntity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                commonAirportEntity.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                commonAirportEntity.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                arrayList.add(commonAirportEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns how many rows are stored for one language; callers can use 0 to tell that the
     * language has not been loaded yet.
     */
    @Override
    public int countByLanguage(String language) {
        // Default result kept if the cursor has no first row.
        int count = 0;
        // COUNT(*) always yields exactly one row, so for a null language, which matches nothing,
        // the method returns 0 rather than failing.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_common_airport WHERE language = ?", 1);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The single COUNT value is at column 0; moveToFirst is still checked so an empty
            // cursor leaves count at 0.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            // The finally block closes the cursor and releases the query before this value reaches
            // the caller.
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Substring search over name, cityName, iataCode, countryName and keyWord in one language;
     * unlike the exact searches it also looks at keyWord and ignores case on both sides.
     */
    @Override
    public List<CommonAirportEntity> searchContainingKeyword(String language, String keyword) {
        // Each pattern is '%' plus the keyword plus '%': keyword "ima" matches cityName "Lima". An
        // empty keyword gives '%%', which matches any non-null value. '%' or '_' typed inside the
        // keyword act as LIKE wildcards, since there is no ESCAPE clause.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_common_airport WHERE language = ? AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 6);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // The keyword is bound five times, placeholders 2 to 6, one per LIKE; a null keyword makes
        // each concatenated pattern NULL, so no row matches and the list is empty.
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
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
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
            // The row-mapping loop matches the other list queries; a change to the entity's
            // columns must be made in all five copies.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AirportEntity commonAirportEntity = new CommonAirportEntity();
                commonAirportEntity.setId(cursor.getLong(indexId));
                commonAirportEntity.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                commonAirportEntity.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                commonAirportEntity.setCityId(cursor.getLong(indexCityId));
                commonAirportEntity.setCountryid(cursor.getLong(indexCountryid));
                commonAirportEntity.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                commonAirportEntity.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                commonAirportEntity.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                commonAirportEntity.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                commonAirportEntity.setType(cursor.getInt(indexType));
                commonAirportEntity.setAbroad(cursor.getInt(indexAbroad));
                commonAirportEntity.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                commonAirportEntity.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                commonAirportEntity.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                commonAirportEntity.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                commonAirportEntity.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                commonAirportEntity.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                commonAirportEntity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                commonAirportEntity.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                commonAirportEntity.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                arrayList.add(commonAirportEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Substring search like searchContainingKeyword, limited to one type; seven placeholders are
     * language, type, then the keyword five times.
     */
    @Override
    public List<CommonAirportEntity> searchContainingKeywordAndType(String language, String type, String keyword) {
        // The type test is joined with AND outside the parenthesised OR group, so a row must match
        // both the type and at least one of the five LIKE patterns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_common_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 7);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        // A null type binds NULL, and "type = NULL" is never true, so the result is empty whatever
        // the keyword is.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        // Placeholders 3 to 7 receive the same keyword, in the same order as name, cityName,
        // iataCode, countryName and keyWord in the SQL.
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
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AirportEntity commonAirportEntity = new CommonAirportEntity();
                commonAirportEntity.setId(cursor.getLong(indexId));
                commonAirportEntity.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                commonAirportEntity.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                commonAirportEntity.setCityId(cursor.getLong(indexCityId));
                commonAirportEntity.setCountryid(cursor.getLong(indexCountryid));
                commonAirportEntity.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                commonAirportEntity.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                commonAirportEntity.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                commonAirportEntity.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                commonAirportEntity.setType(cursor.getInt(indexType));
                commonAirportEntity.setAbroad(cursor.getInt(indexAbroad));
                commonAirportEntity.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                commonAirportEntity.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                commonAirportEntity.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                commonAirportEntity.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                commonAirportEntity.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                commonAirportEntity.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                commonAirportEntity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                commonAirportEntity.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                commonAirportEntity.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                arrayList.add(commonAirportEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row for one language ordered by name, without the "name IS NOT NULL" filter
     * the searches use, so rows with a null name are included.
     */
    @Override
    public List<CommonAirportEntity> getSortAirportListByLang(String language) {
        // In SQLite, NULL sorts before any value under ASC, so unnamed rows, if present, come
        // first in the list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_common_airport WHERE language = ? ORDER BY name ASC", 1);
        if (language == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, language);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Builds a full list of every row for the language in memory, so its size grows with
            // the stored row count.
            while (cursor.moveToNext()) {
                AirportEntity commonAirportEntity = new CommonAirportEntity();
                commonAirportEntity.setId(cursor.getLong(indexId));
                commonAirportEntity.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                commonAirportEntity.setIataCode(cursor.isNull(indexIataCode) ? null : cursor.getString(indexIataCode));
                commonAirportEntity.setCityId(cursor.getLong(indexCityId));
                commonAirportEntity.setCountryid(cursor.getLong(indexCountryid));
                commonAirportEntity.setCityName(cursor.isNull(indexCityName) ? null : cursor.getString(indexCityName));
                commonAirportEntity.setCountryName(cursor.isNull(indexCountryName) ? null : cursor.getString(indexCountryName));
                commonAirportEntity.setAirportCode(cursor.isNull(indexAirportCode) ? null : cursor.getString(indexAirportCode));
                commonAirportEntity.setCode(cursor.isNull(indexCode) ? null : cursor.getString(indexCode));
                commonAirportEntity.setType(cursor.getInt(indexType));
                commonAirportEntity.setAbroad(cursor.getInt(indexAbroad));
                commonAirportEntity.setInitial(cursor.isNull(indexInitial) ? null : cursor.getString(indexInitial));
                commonAirportEntity.setCityCode(cursor.isNull(indexCityCode) ? null : cursor.getString(indexCityCode));
                commonAirportEntity.setTimeZone(cursor.isNull(indexTimeZone) ? null : cursor.getString(indexTimeZone));
                commonAirportEntity.setLongitude(cursor.isNull(indexLongitude) ? null : cursor.getString(indexLongitude));
                commonAirportEntity.setLatitude(cursor.isNull(indexLatitude) ? null : cursor.getString(indexLatitude));
                commonAirportEntity.setLongtitude(cursor.isNull(indexLongtitude) ? null : cursor.getString(indexLongtitude));
                commonAirportEntity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                commonAirportEntity.setIso2(cursor.isNull(indexIso2) ? null : cursor.getString(indexIso2));
                commonAirportEntity.setKeyWord(cursor.isNull(indexKeyWord) ? null : cursor.getString(indexKeyWord));
                arrayList.add(commonAirportEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes a whole list in one transaction, so either every entity is stored or, if any insert
     * throws, none from this call are.
     */
    @Override
    public void insertAll(List<? extends CommonAirportEntity> list) {
        // The same thread guard as the reads, checked before the transaction opens so a misuse
        // does not leave a transaction started.
        this.database.assertNotSuspendingTransaction();
        // One transaction around the batch also avoids a separate commit for each row.
        this.database.beginTransaction();
        try {
            // The adapter binds and runs its INSERT OR REPLACE once per element in list order; a
            // later element with the same key replaces an earlier one.
            this.insertionAdapter.insert(list);
            // Reached only when every insert succeeded; an empty list still reaches it and commits
            // with no change.
            this.database.setTransactionSuccessful();
        } finally {
            // Commits if marked successful and otherwise rolls back everything inserted in this
            // call; the insertion statement itself is released by the adapter, not here.
            this.database.endTransaction();
        }
    }
}
