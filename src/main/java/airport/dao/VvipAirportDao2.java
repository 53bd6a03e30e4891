/*
 * Stores and searches airport rows in the SQLite table t_vvip_airport through Room, turning each
 * row into a VvipAirportEntity with twenty columns and back. The constructor keeps the database
 * and builds an insertion adapter. That adapter writes every column with INSERT OR REPLACE and
 * binds SQL NULL for absent text fields. The four search methods share one pattern: acquire a
 * pooled query, bind language, an optional type and the keyword in placeholder order, then run it
 * on the calling thread. Each then resolves every column index once and copies each row into a new
 * entity. Every search returns only rows for one language with a non-null name, sorted by name,
 * and its finally block closes the cursor and releases the query whether it returns or throws.
 */
package airport.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import com.lantavo.en.latam.net.entity.VvipAirportEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the search methods declared by VvipAirportDao against a RoomDatabase supplied by the
 * caller; all reads go through synchronous Cursor queries rather than observable streams.
 */
public final class VvipAirportDao2 extends VvipAirportDao {
    /**
     * Database that every search queries; the same instance is handed to the insertion adapter, so
     * reads and writes target one database.
     */
    private final RoomDatabase database;

    /**
     * Prepared insert for VvipAirportEntity; Room's EntityInsertionAdapter builds its statement
     * from createQuery and calls bind once per entity being written.
     */
    private final EntityInsertionAdapter<VvipAirportEntity> insertionAdapter;

    /**
     * Only captures the database and creates the adapter object; no SQL runs here, so construction
     * cannot fail on schema problems, which surface on first use instead.
     */
    public VvipAirportDao2(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VvipAirportEntity>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the bind slots used below: slot 1 is id, slot 2 name, and
                // so on up to slot 20 keyWord. Adding or moving a column means changing this list,
                // the placeholder count and every bind index together. OR REPLACE makes a row that
                // collides on a uniqueness constraint replace the stored row instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `t_vvip_airport` (`id`,`name`,`iataCode`,`cityId`,`countryid`,`cityName`,`countryName`,`airportCode`,`code`,`type`,`abroad`,`initial`,`cityCode`,`timeZone`,`longitude`,`latitude`,`longtitude`,`language`,`iso2`,`keyWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VvipAirportEntity entity) {
                // The id is always bound as a value, so an entity with id 0 is written with 0
                // rather than letting SQLite pick a new key.
                statement.bindLong(1, entity.getId());
                // Every optional text field follows this pattern: SQL NULL when the getter returns
                // null, otherwise the string as given, so an empty string is stored as an empty
                // string, not as NULL.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getIataCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIataCode());
                }
                // cityId and countryid go through bindLong with no null check, so these two slots
                // never hold NULL after an insert.
                statement.bindLong(4, entity.getCityId());
                statement.bindLong(5, entity.getCountryid());
                if (entity.getCityName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCityName());
                }
                if (entity.getCountryName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCountryName());
                }
                if (entity.getAirportCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAirportCode());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCode());
                }
                // type and abroad are written as integers, while the search methods later compare
                // type against a String argument.
                statement.bindLong(10, entity.getType());
                statement.bindLong(11, entity.getAbroad());
                if (entity.getInitial() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getInitial());
                }
                if (entity.getCityCode() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCityCode());
                }
                if (entity.getTimeZone() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getTimeZone());
                }
                // longitude, latitude and longtitude occupy separate text slots 15, 16 and 17;
                // each is written independently and all are kept as strings, not numbers.
                if (entity.getLongitude() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getLongitude());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLatitude());
                }
                if (entity.getLongtitude() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getLongtitude());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getLanguage());
                }
                if (entity.getIso2() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIso2());
                }
                // keyWord fills the twentieth and last placeholder; none of the search queries in
                // this class filter on it.
                if (entity.getKeyWord() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getKeyWord());
                }
            }
        };
    }

    /**
     * Returns an empty list because no type converters are needed: every column maps to a long,
     * int or String that the statement bind methods and Cursor getters handle directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Matches the keyword only as a substring of name, within one language; no other column is
     * compared. With language "en" and keyword "Field", a row named "North Field Airport" in
     * language "en" is returned, while the same row stored under another language is not.
     */
    @Override
    public List<VvipAirportEntity> searchByNameOrCode(final String language, final String keyword) {
        // The second argument to acquire is the placeholder count, 2 here, and must equal the
        // number of ? marks. The keyword is wrapped in % wildcards inside the SQL. An empty
        // keyword therefore gives '%%' and matches every non-null name, a null keyword makes the
        // whole pattern NULL so nothing matches, and any % or _ typed by the user acts as a
        // wildcard too.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM t_vvip_airport WHERE language = ? AND name IS NOT NULL  AND (name LIKE '%' || ? || '%') ORDER BY name ASC", 2);
        // Bind slots are 1-based and follow the placeholders left to right: slot 1 is language,
        // slot 2 is keyword.
        int _argIndex = 1;
        // A null language binds NULL, and language = NULL is never true in SQL, so a null language
        // yields an empty list rather than rows of every language.
        if (language == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, language);
        }
        _argIndex = 2;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Room's guard against running this blocking query while a suspending transaction is in
        // progress; it throws instead of querying in that state.
        this.database.assertNotSuspendingTransaction();
        // Runs synchronously on the caller's thread. false tells DBUtil not to copy the cursor
        // into memory, and null means no cancellation signal, so the query cannot be cancelled
        // once started.
        final Cursor _cursor = DBUtil.query(this.database, _sql, false, null);
        // Everything after the query sits inside try, so the cursor and the pooled query are freed
        // even when a column lookup or getter throws.
        try {
            // Column positions are resolved by name once per query instead of once per row;
            // getColumnIndexOrThrow throws if SELECT * stops returning one of these names, for
            // example after a column is renamed in the table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIataCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iataCode");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfCountryid = CursorUtil.getColumnIndexOrThrow(_cursor, "countryid");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAbroad = CursorUtil.getColumnIndexOrThrow(_cursor, "abroad");
            final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            // longtitude is a distinct column from longitude; both are read, and each goes to its
            // own setter.
            final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso2");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
            // Capacity equals the row count, so the list does not regrow while filling; with no
            // matching rows it stays empty and is returned as an empty list, never null.
            final List<VvipAirportEntity> _result = new ArrayList<VvipAirportEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances to each row
            // and ends the loop when rows run out.
            while (_cursor.moveToNext()) {
                final VvipAirportEntity _item;
                _item = new VvipAirportEntity();
                final long _tmpId;
                // Integer columns are read with no isNull check, unlike the text columns below, so
                // the numeric setters always receive a value from the cursor.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                // Text columns are checked with isNull first so that a stored NULL reaches the
                // entity as null instead of going through getString; name cannot be NULL here
                // because of the IS NOT NULL filter, yet the same check is applied to it.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpIataCode;
                if (_cursor.isNull(_cursorIndexOfIataCode)) {
                    _tmpIataCode = null;
                } else {
                    _tmpIataCode = _cursor.getString(_cursorIndexOfIataCode);
                }
                _item.setIataCode(_tmpIataCode);
                final long _tmpCityId;
                _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final long _tmpCountryid;
                _tmpCountryid = _cursor.getLong(_cursorIndexOfCountryid);
                _item.setCountryid(_tmpCountryid);
                final String _tmpCityName;
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                _item.setCityName(_tmpCityName);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpAirportCode;
                if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                    _tmpAirportCode = null;
                } else {
                    _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                }
                _item.setAirportCode(_tmpAirportCode);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                _item.setCode(_tmpCode);
                final int _tmpType;
                // type is read back as an int with getInt, although the type-filtered searches
                // take it as a String argument.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpAbroad;
                _tmpAbroad = _cursor.getInt(_cursorIndexOfAbroad);
                _item.setAbroad(_tmpAbroad);
                final String _tmpInitial;
                if (_cursor.isNull(_cursorIndexOfInitial)) {
                    _tmpInitial = null;
                } else {
                    _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
                }
                _item.setInitial(_tmpInitial);
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _item.setCityCode(_tmpCityCode);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _item.setTimeZone(_tmpTimeZone);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpLongtitude;
                if (_cursor.isNull(_cursorIndexOfLongtitude)) {
                    _tmpLongtitude = null;
                } else {
                    _tmpLongtitude = _cursor.getString(_cursorIndexOfLongtitude);
                }
                _item.setLongtitude(_tmpLongtitude);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpIso;
                if (_cursor.isNull(_cursorIndexOfIso)) {
                    _tmpIso = null;
                } else {
                    _tmpIso = _cursor.getString(_cursorIndexOfIso);
                }
                _item.setIso2(_tmpIso);
                final String _tmpKeyWord;
                if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                    _tmpKeyWord = null;
                } else {
                    _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                }
                _item.setKeyWord(_tmpKeyWord);
                // Entities are appended in cursor order, which the ORDER BY name ASC clause fixes.
                _result.add(_item);
            }
            // The return runs inside try, so the finally block still closes and releases before
            // the caller receives the list.
            return _result;
        } finally {
            // The cursor is closed before the query is released, because release returns the
            // RoomSQLiteQuery to Room's shared pool, where another caller can reuse and rebind it;
            // the query object must not be used after release.
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Same name-only substring search as searchByNameOrCode, plus an equality filter on type. For
     * language "en", type "1" and keyword "Field", slots 1 to 3 receive "en", "1" and "Field", and
     * the pattern becomes '%Field%'.
     */
    @Override
    public List<VvipAirportEntity> searchByTypeAndName(final String language, final String type, final String keyword) {
        // Three placeholders, so acquire takes 3; the WHERE clause orders them as language, type,
        // keyword, and the binds below follow that order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM t_vvip_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND (name LIKE '%' || ? || '%')  ORDER BY name ASC", 3);
        int _argIndex = 1;
        if (language == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, language);
        }
        _argIndex = 2;
        // type arrives as text and is bound with bindString. A null type binds NULL, and type =
        // NULL is never true, so the result is empty whatever the keyword.
        if (type == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, type);
        }
        _argIndex = 3;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _sql, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIataCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iataCode");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfCountryid = CursorUtil.getColumnIndexOrThrow(_cursor, "countryid");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAbroad = CursorUtil.getColumnIndexOrThrow(_cursor, "abroad");
            final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso2");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
            final List<VvipAirportEntity> _result = new ArrayList<VvipAirportEntity>(_cursor.getCount());
            // Row mapping is the same as in searchByNameOrCode. A change to the entity's columns
            // has to be repeated in all four search loops and in the insert binder, or the copies
            // fall out of step.
            while (_cursor.moveToNext()) {
                final VvipAirportEntity _item;
                _item = new VvipAirportEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpIataCode;
                if (_cursor.isNull(_cursorIndexOfIataCode)) {
                    _tmpIataCode = null;
                } else {
                    _tmpIataCode = _cursor.getString(_cursorIndexOfIataCode);
                }
                _item.setIataCode(_tmpIataCode);
                final long _tmpCityId;
                _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final long _tmpCountryid;
                _tmpCountryid = _cursor.getLong(_cursorIndexOfCountryid);
                _item.setCountryid(_tmpCountryid);
                final String _tmpCityName;
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                _item.setCityName(_tmpCityName);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpAirportCode;
                if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                    _tmpAirportCode = null;
                } else {
                    _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                }
                _item.setAirportCode(_tmpAirportCode);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                _item.setCode(_tmpCode);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpAbroad;
                _tmpAbroad = _cursor.getInt(_cursorIndexOfAbroad);
                _item.setAbroad(_tmpAbroad);
                final String _tmpInitial;
                if (_cursor.isNull(_cursorIndexOfInitial)) {
                    _tmpInitial = null;
                } else {
                    _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
                }
                _item.setInitial(_tmpInitial);
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _item.setCityCode(_tmpCityCode);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _item.setTimeZone(_tmpTimeZone);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpLongtitude;
                if (_cursor.isNull(_cursorIndexOfLongtitude)) {
                    _tmpLongtitude = null;
                } else {
                    _tmpLongtitude = _cursor.getString(_cursorIndexOfLongtitude);
                }
                _item.setLongtitude(_tmpLongtitude);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpIso;
                if (_cursor.isNull(_cursorIndexOfIso)) {
                    _tmpIso = null;
                } else {
                    _tmpIso = _cursor.getString(_cursorIndexOfIso);
                }
                _item.setIso2(_tmpIso);
                final String _tmpKeyWord;
                if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                    _tmpKeyWord = null;
                } else {
                    _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                }
                _item.setKeyWord(_tmpKeyWord);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same close-then-release order as the other searches, so the pooled query is only
            // handed back once this cursor is done with it.
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Widest search: a row matches when the keyword appears in name, cityName, iataCode or
     * countryName, still limited to one language and non-null names. With keyword "par", a row
     * whose cityName contains "par" is returned even if its name does not.
     */
    @Override
    public List<VvipAirportEntity> searchContainingKeyword(final String language, final String keyword) {
        // Five placeholders: language, then the same keyword four times, one for each OR branch,
        // since each ? is its own slot. COLLATE NOCASE is applied to each column before LIKE. A
        // row whose cityName, iataCode or countryName is NULL just fails that branch, and the
        // remaining branches can still match it.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM t_vvip_airport WHERE language = ? AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 5);
        int _argIndex = 1;
        if (language == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, language);
        }
        // Slots 2 to 5 each receive the same keyword. A null keyword binds NULL in all four slots,
        // so no branch can match and the list comes back empty.
        _argIndex = 2;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Slot 3 feeds the cityName comparison.
        _argIndex = 3;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Slot 4 feeds the iataCode comparison.
        _argIndex = 4;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Slot 5 feeds the countryName comparison, the last LIKE in the statement, and is the
        // highest slot that the count of 5 passed to acquire covers.
        _argIndex = 5;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _sql, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIataCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iataCode");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfCountryid = CursorUtil.getColumnIndexOrThrow(_cursor, "countryid");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAbroad = CursorUtil.getColumnIndexOrThrow(_cursor, "abroad");
            final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso2");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
            final List<VvipAirportEntity> _result = new ArrayList<VvipAirportEntity>(_cursor.getCount());
            // Each matching row yields exactly one entity even when the keyword hits several of
            // its columns, because the OR is evaluated once per row.
            while (_cursor.moveToNext()) {
                final VvipAirportEntity _item;
                _item = new VvipAirportEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpIataCode;
                if (_cursor.isNull(_cursorIndexOfIataCode)) {
                    _tmpIataCode = null;
                } else {
                    _tmpIataCode = _cursor.getString(_cursorIndexOfIataCode);
                }
                _item.setIataCode(_tmpIataCode);
                final long _tmpCityId;
                _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final long _tmpCountryid;
                _tmpCountryid = _cursor.getLong(_cursorIndexOfCountryid);
                _item.setCountryid(_tmpCountryid);
                final String _tmpCityName;
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                _item.setCityName(_tmpCityName);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpAirportCode;
                if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                    _tmpAirportCode = null;
                } else {
                    _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                }
                _item.setAirportCode(_tmpAirportCode);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                _item.setCode(_tmpCode);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpAbroad;
                _tmpAbroad = _cursor.getInt(_cursorIndexOfAbroad);
                _item.setAbroad(_tmpAbroad);
                final String _tmpInitial;
                if (_cursor.isNull(_cursorIndexOfInitial)) {
                    _tmpInitial = null;
                } else {
                    _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
                }
                _item.setInitial(_tmpInitial);
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _item.setCityCode(_tmpCityCode);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _item.setTimeZone(_tmpTimeZone);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpLongtitude;
                if (_cursor.isNull(_cursorIndexOfLongtitude)) {
                    _tmpLongtitude = null;
                } else {
                    _tmpLongtitude = _cursor.getString(_cursorIndexOfLongtitude);
                }
                _item.setLongtitude(_tmpLongtitude);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpIso;
                if (_cursor.isNull(_cursorIndexOfIso)) {
                    _tmpIso = null;
                } else {
                    _tmpIso = _cursor.getString(_cursorIndexOfIso);
                }
                _item.setIso2(_tmpIso);
                final String _tmpKeyWord;
                if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                    _tmpKeyWord = null;
                } else {
                    _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                }
                _item.setKeyWord(_tmpKeyWord);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * The four-column keyword search of searchContainingKeyword, narrowed to rows whose type
     * equals the given value. For language "en", type "2" and keyword "york", slot 1 gets "en",
     * slot 2 gets "2", and slots 3 to 6 each get "york".
     */
    @Override
    public List<VvipAirportEntity> searchContainingKeywordAndType(final String language, final String type,
                                                                  final String keyword) {
        // Six placeholders: the type filter sits between language and the four keyword slots, so
        // each keyword slot is one higher than in searchContainingKeyword. AND binds tighter than
        // OR in SQL, so the parentheses around the four LIKE branches are what keep the language
        // and type filters applied to every branch. Without them, a cityName hit could return rows
        // of another language or type.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM t_vvip_airport WHERE language = ? AND name IS NOT NULL AND type = ? AND((name COLLATE NOCASE) LIKE '%' || ? || '%' OR (cityName COLLATE NOCASE) LIKE '%' || ? || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || ? || '%' OR (countryName COLLATE NOCASE) LIKE '%' || ? || '%')  ORDER BY name ASC", 6);
        int _argIndex = 1;
        if (language == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, language);
        }
        _argIndex = 2;
        // A null type makes type = NULL unknown for every row, so nothing is returned regardless
        // of the keyword.
        if (type == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, type);
        }
        // Slots 3 to 6 follow the name, cityName, iataCode and countryName branches in that order,
        // each bound to the same keyword.
        _argIndex = 3;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        _argIndex = 4;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        _argIndex = 5;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Slot 6 feeds the countryName branch; the count 6 passed to acquire must cover it.
        _argIndex = 6;
        if (keyword == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, keyword);
        }
        // Checked before the query runs, so misuse fails before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _sql, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIataCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iataCode");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfCountryid = CursorUtil.getColumnIndexOrThrow(_cursor, "countryid");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAbroad = CursorUtil.getColumnIndexOrThrow(_cursor, "abroad");
            final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso2");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
            // The list keeps the ORDER BY name ASC order; rows with equal names have no further
            // sort key, so their relative order is left to SQLite.
            final List<VvipAirportEntity> _result = new ArrayList<VvipAirportEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VvipAirportEntity _item;
                _item = new VvipAirportEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpIataCode;
                if (_cursor.isNull(_cursorIndexOfIataCode)) {
                    _tmpIataCode = null;
                } else {
                    _tmpIataCode = _cursor.getString(_cursorIndexOfIataCode);
                }
                _item.setIataCode(_tmpIataCode);
                final long _tmpCityId;
                _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final long _tmpCountryid;
                _tmpCountryid = _cursor.getLong(_cursorIndexOfCountryid);
                _item.setCountryid(_tmpCountryid);
                final String _tmpCityName;
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                _item.setCityName(_tmpCityName);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpAirportCode;
                if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                    _tmpAirportCode = null;
                } else {
                    _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                }
                _item.setAirportCode(_tmpAirportCode);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                _item.setCode(_tmpCode);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpAbroad;
                _tmpAbroad = _cursor.getInt(_cursorIndexOfAbroad);
                _item.setAbroad(_tmpAbroad);
                final String _tmpInitial;
                if (_cursor.isNull(_cursorIndexOfInitial)) {
                    _tmpInitial = null;
                } else {
                    _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
                }
                _item.setInitial(_tmpInitial);
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _item.setCityCode(_tmpCityCode);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _item.setTimeZone(_tmpTimeZone);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpLongtitude;
                if (_cursor.isNull(_cursorIndexOfLongtitude)) {
                    _tmpLongtitude = null;
                } else {
                    _tmpLongtitude = _cursor.getString(_cursorIndexOfLongtitude);
                }
                _item.setLongtitude(_tmpLongtitude);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpIso;
                if (_cursor.isNull(_cursorIndexOfIso)) {
                    _tmpIso = null;
                } else {
                    _tmpIso = _cursor.getString(_cursorIndexOfIso);
                }
                _item.setIso2(_tmpIso);
                final String _tmpKeyWord;
                if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                    _tmpKeyWord = null;
                } else {
                    _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                }
                _item.setKeyWord(_tmpKeyWord);
                // A new entity is built for every row, so the caller owns each returned object and
                // no instance is shared between rows or between calls.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block runs on return and on any exception from the index lookups or
            // getters, so the cursor is closed and the pooled query released on every path out of
            // this method.
            _cursor.close();
            _sql.release();
        }
    }
}
