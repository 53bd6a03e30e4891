/*
 * Provides the concrete Room database behind DpDatabase. It hands out DAO implementations, builds
 * the SQLite open helper that creates, drops and checks eight airport, product and country-phone
 * tables, and registers those same tables with the change tracker. Seven volatile fields cache one
 * DAO each, and every accessor fills its field at most once under the lock on this instance,
 * passing the database itself to the DAO constructor. The open helper's delegate runs on database
 * lifecycle events: it writes the schema for a new file, checks each table's layout on open, and
 * forwards create, open and destructive-migration events to registered callbacks. The schema text,
 * the validation maps and the tracker's table list have to change together.
 */
package com.lantavo.en.latam.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import airport.dao.AirportDaoImpl;
import airport.dao.AirportProductLimitDao;
import airport.dao.AirportProductLimitDaoImpl;
import airport.dao.AllAirportDao;
import airport.dao.CommonAirportDao;
import airport.dao.CommonAirportDaoImpl;
import airport.dao.CountryPhoneDao;
import airport.dao.CountryPhoneDaoImpl;
import airport.dao.LimoAirportDao;
import airport.dao.LimoAirportDaoImpl;
import airport.dao.RetailAirportDao;
import airport.dao.RetailAirportDaoImpl;
import airport.dao.VvipAirportDao;
import airport.dao.VvipAirportDao2;

/**
 * Overrides the DAO accessors declared by DpDatabase and the RoomDatabase hooks. The framework
 * calls createOpenHelper and createInvalidationTracker itself, while app code calls the accessors.
 * Each DAO is built on its first request and reused after that.
 */
public final class DpDatabase_Impl extends DpDatabase {
    /**
     * Holds the AirportProductLimitDaoImpl that airportProductLimitDao() returns. It is volatile
     * so that a thread that reads it as non-null also sees a fully constructed object.
     */
    private volatile AirportProductLimitDao commonAirportDao;

    /**
     * Holds the CommonAirportDaoImpl that commonAirportDao() returns. It stays null until that
     * accessor's first call.
     */
    private volatile CommonAirportDao countryPhoneDao;

    /**
     * Holds the LimoAirportDaoImpl that countryListDao() returns.
     */
    private volatile LimoAirportDao limoAirportDao;

    /**
     * Holds the VvipAirportDao2 instance that retailsAirportDao() returns.
     */
    private volatile VvipAirportDao retailAirportDao;

    /**
     * Holds the CountryPhoneDaoImpl that vvipAirportDao() returns.
     */
    private volatile CountryPhoneDao airportProductDao;

    /**
     * Holds the RetailAirportDaoImpl that homeIndexDao() returns.
     */
    private volatile RetailAirportDao vvipAirportDao;

    /**
     * Holds the AirportDaoImpl that limoAirportDao() returns.
     */
    private volatile AllAirportDao allAirportDao;

    /**
     * Returns one shared CommonAirportDaoImpl using double-checked locking. The unsynchronized
     * read serves every call after the first without taking the lock. The same pattern, on the
     * same monitor, backs every accessor below, so while one DAO is being created for the first
     * time, the first creation of any other DAO waits.
     */
    @Override
    public CommonAirportDao commonAirportDao() {
        // Fast path: once the field is set, no lock is taken. The volatile read is what makes this
        // unlocked check reliable.
        if (countryPhoneDao != null) {
            return countryPhoneDao;
        } else {
            synchronized(this) {
                // This is checked again inside the lock because another thread may have filled the
                // field while this one was waiting. Without the second check, two threads that
                // both saw null would each build an instance.
                if(countryPhoneDao == null) {
                    countryPhoneDao = new CommonAirportDaoImpl(this);
                }
                // The field is read while the lock is still held, so every caller gets the single
                // instance that won the race.
                return countryPhoneDao;
            }
        }
    }

    /**
     * Uses the same lazy single-instance scheme as commonAirportDao(). The instance lives in the
     * field named commonAirportDao, so edits here must touch that field and not countryPhoneDao.
     */
    @Override
    public AirportProductLimitDao airportProductLimitDao() {
        if (commonAirportDao != null) {
            return commonAirportDao;
        } else {
            synchronized(this) {
                if(commonAirportDao == null) {
                    commonAirportDao = new AirportProductLimitDaoImpl(this);
                }
                return commonAirportDao;
            }
        }
    }

    /**
     * Declared to return AllAirportDao, and builds and caches an AirportDaoImpl in allAirportDao.
     * getRequiredTypeConverters also pairs AllAirportDao with AirportDaoImpl, so changing the
     * class built here means changing that entry too.
     */
    @Override
    public AllAirportDao limoAirportDao() {
        if (allAirportDao != null) {
            return allAirportDao;
        } else {
            synchronized(this) {
                if(allAirportDao == null) {
                    allAirportDao = new AirportDaoImpl(this);
                }
                return allAirportDao;
            }
        }
    }

    /**
     * Returns the CountryPhoneDaoImpl cached in the field airportProductDao, created once under
     * the instance lock like the other accessors.
     */
    @Override
    public CountryPhoneDao vvipAirportDao() {
        if (airportProductDao != null) {
            return airportProductDao;
        } else {
            synchronized(this) {
                if(airportProductDao == null) {
                    airportProductDao = new CountryPhoneDaoImpl(this);
                }
                return airportProductDao;
            }
        }
    }

    /**
     * Returns the LimoAirportDaoImpl cached in limoAirportDao. The DAO receives this database, so
     * its queries go through the open helper built in createOpenHelper.
     */
    @Override
    public LimoAirportDao countryListDao() {
        if (limoAirportDao != null) {
            return limoAirportDao;
        } else {
            synchronized(this) {
                if(limoAirportDao == null) {
                    limoAirportDao = new LimoAirportDaoImpl(this);
                }
                return limoAirportDao;
            }
        }
    }

    /**
     * Returns the RetailAirportDaoImpl cached in the field vvipAirportDao, created once under the
     * instance lock.
     */
    @Override
    public RetailAirportDao homeIndexDao() {
        if (vvipAirportDao != null) {
            return vvipAirportDao;
        } else {
            synchronized(this) {
                if(vvipAirportDao == null) {
                    vvipAirportDao = new RetailAirportDaoImpl(this);
                }
                return vvipAirportDao;
            }
        }
    }

    /**
     * Returns a VvipAirportDao2, typed as VvipAirportDao and cached in retailAirportDao.
     * getRequiredTypeConverters takes this DAO's converter list from VvipAirportDao2 as well,
     * keeping the two in step.
     */
    @Override
    public VvipAirportDao retailsAirportDao() {
        if (retailAirportDao != null) {
            return retailAirportDao;
        } else {
            synchronized(this) {
                if(retailAirportDao == null) {
                    retailAirportDao = new VvipAirportDao2(this);
                }
                return retailAirportDao;
            }
        }
    }

    /**
     * Builds the tracker over the eight entity table names; room_master_table is not among them. A
     * table added to createAllTables but left off this list is not tracked, so observers cannot
     * follow changes to its rows.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty with capacity 0 because the schema declares no full-text shadow
        // tables and no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_common_airport","t_airport_product_limit","t_limo_airport","t_vvip_airport","t_country_phone","t_airport_product","t_retail_airport_v2","t_all_airport");
    }

    /**
     * Wraps the schema delegate below in a RoomOpenHelper and asks the configuration's factory for
     * a helper that uses it as its callback. The delegate methods do not run here; they run when
     * the database file is opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 6, which the helper compares with the file's stored
        // version to choose between creating the schema and migrating it. The two strings passed
        // after the delegate are the expected identity hash and a legacy hash. The first must
        // equal the value that createAllTables writes into room_master_table, or opening an
        // existing file fails the identity check.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Runs for a brand-new file and again after dropAllTables. IF NOT EXISTS stops a
            // statement from failing when its table is already present. That is always the case
            // for room_master_table after a drop, because dropAllTables leaves it in place.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // t_common_airport, t_vvip_airport and t_all_airport share these same 20 columns,
                // and t_limo_airport adds needDistrict in front of them. In each, id is a NOT NULL
                // integer and the sole key, so inserting a second row with an existing id hits the
                // primary-key constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_common_airport` (`id` INTEGER NOT NULL, `name` TEXT, `iataCode` TEXT, `cityId` INTEGER NOT NULL, `countryid` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `airportCode` TEXT, `code` TEXT, `type` INTEGER NOT NULL, `abroad` INTEGER NOT NULL, `initial` TEXT, `cityCode` TEXT, `timeZone` TEXT, `longitude` TEXT, `latitude` TEXT, `longtitude` TEXT, `language` TEXT, `iso2` TEXT, `keyWord` TEXT, PRIMARY KEY(`id`))");
                // This is the only table whose key is declared AUTOINCREMENT. SQLite then hands
                // out ids larger than any it has used in this table before, so ids freed by
                // deletes are not reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_airport_product_limit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `data` TEXT, `agentIdentity` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_limo_airport` (`needDistrict` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `iataCode` TEXT, `cityId` INTEGER NOT NULL, `countryid` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `airportCode` TEXT, `code` TEXT, `type` INTEGER NOT NULL, `abroad` INTEGER NOT NULL, `initial` TEXT, `cityCode` TEXT, `timeZone` TEXT, `longitude` TEXT, `latitude` TEXT, `longtitude` TEXT, `language` TEXT, `iso2` TEXT, `keyWord` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_vvip_airport` (`id` INTEGER NOT NULL, `name` TEXT, `iataCode` TEXT, `cityId` INTEGER NOT NULL, `countryid` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `airportCode` TEXT, `code` TEXT, `type` INTEGER NOT NULL, `abroad` INTEGER NOT NULL, `initial` TEXT, `cityCode` TEXT, `timeZone` TEXT, `longitude` TEXT, `latitude` TEXT, `longtitude` TEXT, `language` TEXT, `iso2` TEXT, `keyWord` TEXT, PRIMARY KEY(`id`))");
                // Six columns. position is declared INTEGER NOT NULL, so every row needs a value
                // for it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_country_phone` (`id` INTEGER NOT NULL, `name` TEXT, `firstWord` TEXT, `telabbr` TEXT, `language` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Thirty-six columns, almost all TEXT, including type, which is INTEGER in the
                // airport tables. allowWriteOff is the one INTEGER column here. Unlike every other
                // non-key INTEGER column in this schema, it has no NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_airport_product` (`id` INTEGER NOT NULL, `imgUrl` TEXT, `businesshours` TEXT, `reviews` TEXT, `terminal` TEXT, `name` TEXT, `star` TEXT, `code` TEXT, `boardinggate` TEXT, `type` TEXT, `inspection` TEXT, `producttype` TEXT, `flashsupport` TEXT, `freesupport` TEXT, `freediscount` TEXT, `couponsupport` TEXT, `flashdiscount` TEXT, `discount` TEXT, `publicity` TEXT, `retailName` TEXT, `retailCodes` TEXT, `countInfo` TEXT, `trafficSiteId` TEXT, `kinds` TEXT, `language` TEXT, `airportId` TEXT, `region` TEXT, `travelType` TEXT, `locationGuide` TEXT, `clazz` TEXT, `allowWriteOff` INTEGER, `additionAmount` TEXT, `additionAmountCurrency` TEXT, `additionAmountCurrencyType` TEXT, `title` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
                // Here id has no NOT NULL, and cityId and countryId are TEXT rather than INTEGER.
                // Because id is declared INTEGER and is the table's single-column primary key,
                // SQLite treats it as the rowid, so inserting a null id gets an assigned value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_retail_airport_v2` (`around` INTEGER NOT NULL, `city` TEXT, `cityId` TEXT, `code` TEXT, `continemt` TEXT, `continemtId` TEXT, `country` TEXT, `countryId` TEXT, `iataCode` TEXT, `id` INTEGER, `imgUrl` TEXT, `languages` TEXT, `latitude` TEXT, `longtitude` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_all_airport` (`id` INTEGER NOT NULL, `name` TEXT, `iataCode` TEXT, `cityId` INTEGER NOT NULL, `countryid` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `airportCode` TEXT, `code` TEXT, `type` INTEGER NOT NULL, `abroad` INTEGER NOT NULL, `initial` TEXT, `cityCode` TEXT, `timeZone` TEXT, `longitude` TEXT, `latitude` TEXT, `longtitude` TEXT, `language` TEXT, `iso2` TEXT, `keyWord` TEXT, PRIMARY KEY(`id`))");
                // Bookkeeping table kept apart from the entities. It is not in the tracker list,
                // and dropAllTables does not drop it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE on a fixed id keeps exactly one row and overwrites any older value.
                // The string must stay identical to the first hash given to the RoomOpenHelper
                // constructor below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '167564d1ce22097e659a9be158240905')");
            }

            // Called when the helper discards the schema instead of migrating it; the helper then
            // calls createAllTables to rebuild it. Callbacks are notified only after every drop,
            // so they see the old tables already gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the eight entity tables are dropped. Their order doesn't matter, since no
                // foreign keys link them.
                db.execSQL("DROP TABLE IF EXISTS `t_common_airport`");
                db.execSQL("DROP TABLE IF EXISTS `t_airport_product_limit`");
                db.execSQL("DROP TABLE IF EXISTS `t_limo_airport`");
                db.execSQL("DROP TABLE IF EXISTS `t_vvip_airport`");
                db.execSQL("DROP TABLE IF EXISTS `t_country_phone`");
                db.execSQL("DROP TABLE IF EXISTS `t_airport_product`");
                db.execSQL("DROP TABLE IF EXISTS `t_retail_airport_v2`");
                db.execSQL("DROP TABLE IF EXISTS `t_all_airport`");
                // A null mCallbacks means no callbacks were registered, and the notification is
                // skipped.
                if (DpDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so a callback added during the loop
                    // is not called on this pass.
                    int _size = DpDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DpDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards the event. Callbacks can
            // therefore seed rows into tables that already exist.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (DpDatabase_Impl.this.mCallbacks != null) {
                    int _size = DpDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DpDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open, after any creation or migration and after the schema check.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before anything else, so the tracker setup and the
                // callbacks below work on this connection.
                DpDatabase_Impl.this.mDatabase = db;
                // The tracker is set up before any callback's onOpen runs, so writes made inside
                // callbacks are already tracked.
                DpDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (DpDatabase_Impl.this.mCallbacks != null) {
                    int _size = DpDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DpDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // No work is needed before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // Runs after migrations and removes full-text-search content sync triggers from the
            // file. This schema declares no FTS table, so there are none of its own to restore.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected layout of each table with the value TableInfo.a returns for that
            // table name. It stops at the first difference, so a failure reports only one table
            // and later tables go unchecked. The message names the table, its entity class, and
            // the expected and found layouts.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns of t_common_airport, keyed by name, with capacity 20 equal to
                // the column count. Each Column gives the name, declared type, not-null flag,
                // position in the primary key (0 if outside it) and null for no default. For
                // example, id is notNull true and position 1, matching INTEGER NOT NULL with
                // PRIMARY KEY(`id`), while cityId is notNull true and position 0.
                final HashMap<String, TableInfo.Column> _columnsCommonAirport = new HashMap<String, TableInfo.Column>(20);
                _columnsCommonAirport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCommonAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("iataCode", new TableInfo.Column("iataCode", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
                _columnsCommonAirport.put("countryid", new TableInfo.Column("countryid", "INTEGER", true, 0, null, 1));
                _columnsCommonAirport.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("airportCode", new TableInfo.Column("airportCode", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsCommonAirport.put("abroad", new TableInfo.Column("abroad", "INTEGER", true, 0, null, 1));
                _columnsCommonAirport.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("longtitude", new TableInfo.Column("longtitude", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("iso2", new TableInfo.Column("iso2", "TEXT", false, 0, null, 1));
                _columnsCommonAirport.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, 1));
                // Both sets are empty because the CREATE statement declares no foreign keys and no
                // indices. An index added there would also need an entry here for the check to
                // pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommonAirport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommonAirport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommonAirport = new TableInfo("t_common_airport", _columnsCommonAirport, _foreignKeysCommonAirport, _indicesCommonAirport);
                // TableInfo.read loads the layout actually on disk. A missing table reads back
                // with no columns, which then fails the equals check.
                final TableInfo _existingCommonAirport = TableInfo.read(db, "t_common_airport");
                if (! _infoCommonAirport.equals(_existingCommonAirport)) {
                    // The entity class appears only as text inside this message, so renaming that
                    // class does not change what is compared.
                    return new RoomOpenHelper.ValidationResult(false, "t_common_airport(com.lantavo.en.latam.net.entity.CommonAirportEntity).\n"
                            + " Expected:\n" + _infoCommonAirport + "\n"
                            + " Found:\n" + _existingCommonAirport);
                }
                // Four columns, with id NOT NULL and first in the key. The AUTOINCREMENT keyword
                // is not one of the attributes a Column records.
                final HashMap<String, TableInfo.Column> _columnsAirportProductLimit = new HashMap<String, TableInfo.Column>(4);
                _columnsAirportProductLimit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAirportProductLimit.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsAirportProductLimit.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                _columnsAirportProductLimit.put("agentIdentity", new TableInfo.Column("agentIdentity", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAirportProductLimit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAirportProductLimit = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAirportProductLimit = new TableInfo("t_airport_product_limit", _columnsAirportProductLimit, _foreignKeysAirportProductLimit, _indicesAirportProductLimit);
                final TableInfo _existingAirportProductLimit = TableInfo.read(db, "t_airport_product_limit");
                if (! _infoAirportProductLimit.equals(_existingAirportProductLimit)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_airport_product_limit(com.lantavo.en.latam.net.entity.AirportProductLimitEntity).\n"
                            + " Expected:\n" + _infoAirportProductLimit + "\n"
                            + " Found:\n" + _existingAirportProductLimit);
                }
                // Twenty-one entries: the 20 shared airport columns plus needDistrict, which is
                // NOT NULL with key position 0.
                final HashMap<String, TableInfo.Column> _columnsLimoAirport = new HashMap<String, TableInfo.Column>(21);
                _columnsLimoAirport.put("needDistrict", new TableInfo.Column("needDistrict", "INTEGER", true, 0, null, 1));
                _columnsLimoAirport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLimoAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("iataCode", new TableInfo.Column("iataCode", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
                _columnsLimoAirport.put("countryid", new TableInfo.Column("countryid", "INTEGER", true, 0, null, 1));
                _columnsLimoAirport.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("airportCode", new TableInfo.Column("airportCode", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsLimoAirport.put("abroad", new TableInfo.Column("abroad", "INTEGER", true, 0, null, 1));
                _columnsLimoAirport.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("longtitude", new TableInfo.Column("longtitude", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("iso2", new TableInfo.Column("iso2", "TEXT", false, 0, null, 1));
                _columnsLimoAirport.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLimoAirport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLimoAirport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLimoAirport = new TableInfo("t_limo_airport", _columnsLimoAirport, _foreignKeysLimoAirport, _indicesLimoAirport);
                final TableInfo _existingLimoAirport = TableInfo.read(db, "t_limo_airport");
                if (! _infoLimoAirport.equals(_existingLimoAirport)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_limo_airport(com.lantavo.en.latam.net.entity.LimoAirportEntity).\n"
                            + " Expected:\n" + _infoLimoAirport + "\n"
                            + " Found:\n" + _existingLimoAirport);
                }
                // Same 20 columns and flags as t_common_airport. Only the table name and the
                // entity text in the message differ.
                final HashMap<String, TableInfo.Column> _columnsVvipAirport = new HashMap<String, TableInfo.Column>(20);
                _columnsVvipAirport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVvipAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("iataCode", new TableInfo.Column("iataCode", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
                _columnsVvipAirport.put("countryid", new TableInfo.Column("countryid", "INTEGER", true, 0, null, 1));
                _columnsVvipAirport.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("airportCode", new TableInfo.Column("airportCode", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsVvipAirport.put("abroad", new TableInfo.Column("abroad", "INTEGER", true, 0, null, 1));
                _columnsVvipAirport.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("longtitude", new TableInfo.Column("longtitude", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("iso2", new TableInfo.Column("iso2", "TEXT", false, 0, null, 1));
                _columnsVvipAirport.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVvipAirport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVvipAirport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVvipAirport = new TableInfo("t_vvip_airport", _columnsVvipAirport, _foreignKeysVvipAirport, _indicesVvipAirport);
                final TableInfo _existingVvipAirport = TableInfo.read(db, "t_vvip_airport");
                if (! _infoVvipAirport.equals(_existingVvipAirport)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_vvip_airport(com.lantavo.en.latam.net.entity.VvipAirportEntity).\n"
                            + " Expected:\n" + _infoVvipAirport + "\n"
                            + " Found:\n" + _existingVvipAirport);
                }
                // Six columns. Besides id, position is the only column with notNull true, matching
                // its INTEGER NOT NULL declaration.
                final HashMap<String, TableInfo.Column> _columnsCountryPhone = new HashMap<String, TableInfo.Column>(6);
                _columnsCountryPhone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCountryPhone.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCountryPhone.put("firstWord", new TableInfo.Column("firstWord", "TEXT", false, 0, null, 1));
                _columnsCountryPhone.put("telabbr", new TableInfo.Column("telabbr", "TEXT", false, 0, null, 1));
                _columnsCountryPhone.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsCountryPhone.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountryPhone = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountryPhone = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountryPhone = new TableInfo("t_country_phone", _columnsCountryPhone, _foreignKeysCountryPhone, _indicesCountryPhone);
                final TableInfo _existingCountryPhone = TableInfo.read(db, "t_country_phone");
                if (! _infoCountryPhone.equals(_existingCountryPhone)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_country_phone(com.lantavo.en.latam.net.entity.CountryListEntity.CountryItem).\n"
                            + " Expected:\n" + _infoCountryPhone + "\n"
                            + " Found:\n" + _existingCountryPhone);
                }
                // Thirty-six entries. type is TEXT here, and allowWriteOff has notNull false, both
                // matching the CREATE text for t_airport_product.
                final HashMap<String, TableInfo.Column> _columnsAirportProduct = new HashMap<String, TableInfo.Column>(36);
                _columnsAirportProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAirportProduct.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("businesshours", new TableInfo.Column("businesshours", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("reviews", new TableInfo.Column("reviews", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("terminal", new TableInfo.Column("terminal", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("star", new TableInfo.Column("star", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("boardinggate", new TableInfo.Column("boardinggate", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("inspection", new TableInfo.Column("inspection", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("producttype", new TableInfo.Column("producttype", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("flashsupport", new TableInfo.Column("flashsupport", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("freesupport", new TableInfo.Column("freesupport", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("freediscount", new TableInfo.Column("freediscount", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("couponsupport", new TableInfo.Column("couponsupport", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("flashdiscount", new TableInfo.Column("flashdiscount", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("publicity", new TableInfo.Column("publicity", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("retailName", new TableInfo.Column("retailName", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("retailCodes", new TableInfo.Column("retailCodes", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("countInfo", new TableInfo.Column("countInfo", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("trafficSiteId", new TableInfo.Column("trafficSiteId", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("kinds", new TableInfo.Column("kinds", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("airportId", new TableInfo.Column("airportId", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("travelType", new TableInfo.Column("travelType", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("locationGuide", new TableInfo.Column("locationGuide", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("clazz", new TableInfo.Column("clazz", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("allowWriteOff", new TableInfo.Column("allowWriteOff", "INTEGER", false, 0, null, 1));
                _columnsAirportProduct.put("additionAmount", new TableInfo.Column("additionAmount", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("additionAmountCurrency", new TableInfo.Column("additionAmountCurrency", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("additionAmountCurrencyType", new TableInfo.Column("additionAmountCurrencyType", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAirportProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAirportProduct = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAirportProduct = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAirportProduct = new TableInfo("t_airport_product", _columnsAirportProduct, _foreignKeysAirportProduct, _indicesAirportProduct);
                final TableInfo _existingAirportProduct = TableInfo.read(db, "t_airport_product");
                if (! _infoAirportProduct.equals(_existingAirportProduct)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_airport_product(com.lantavo.en.latam.net.entity.HomeIndexEntity.InnerData).\n"
                            + " Expected:\n" + _infoAirportProduct + "\n"
                            + " Found:\n" + _existingAirportProduct);
                }
                // Seventeen entries. id has notNull false yet key position 1, mirroring the CREATE
                // text where id lacks NOT NULL. around and type are the only columns flagged NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsRetailAirport = new HashMap<String, TableInfo.Column>(17);
                _columnsRetailAirport.put("around", new TableInfo.Column("around", "INTEGER", true, 0, null, 1));
                _columnsRetailAirport.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("continemt", new TableInfo.Column("continemt", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("continemtId", new TableInfo.Column("continemtId", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("iataCode", new TableInfo.Column("iataCode", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsRetailAirport.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("longtitude", new TableInfo.Column("longtitude", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsRetailAirport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsRetailAirport.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRetailAirport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRetailAirport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRetailAirport = new TableInfo("t_retail_airport_v2", _columnsRetailAirport, _foreignKeysRetailAirport, _indicesRetailAirport);
                final TableInfo _existingRetailAirport = TableInfo.read(db, "t_retail_airport_v2");
                if (! _infoRetailAirport.equals(_existingRetailAirport)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_retail_airport_v2(com.lantavo.en.latam.net.entity.RetailsAirportEntity).\n"
                            + " Expected:\n" + _infoRetailAirport + "\n"
                            + " Found:\n" + _existingRetailAirport);
                }
                // Same 20-column layout as t_common_airport and t_vvip_airport. It is checked
                // last, so a mismatch here shows only after all seven earlier tables pass.
                final HashMap<String, TableInfo.Column> _columnsAllAirport = new HashMap<String, TableInfo.Column>(20);
                _columnsAllAirport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAllAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("iataCode", new TableInfo.Column("iataCode", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
                _columnsAllAirport.put("countryid", new TableInfo.Column("countryid", "INTEGER", true, 0, null, 1));
                _columnsAllAirport.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("airportCode", new TableInfo.Column("airportCode", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsAllAirport.put("abroad", new TableInfo.Column("abroad", "INTEGER", true, 0, null, 1));
                _columnsAllAirport.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("longtitude", new TableInfo.Column("longtitude", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("iso2", new TableInfo.Column("iso2", "TEXT", false, 0, null, 1));
                _columnsAllAirport.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAllAirport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAllAirport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAllAirport = new TableInfo("t_all_airport", _columnsAllAirport, _foreignKeysAllAirport, _indicesAllAirport);
                final TableInfo _existingAllAirport = TableInfo.read(db, "t_all_airport");
                if (! _infoAllAirport.equals(_existingAllAirport)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_all_airport(com.lantavo.en.latam.net.entity.AllAirportEntity).\n"
                            + " Expected:\n" + _infoAllAirport + "\n"
                            + " Found:\n" + _existingAllAirport);
                }
                // Reached only when all eight tables equal their expected layouts. A passing
                // result carries a null message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "167564d1ce22097e659a9be158240905", "61af6da6498ca0fee5ec8d00da227d6a");
        // Passes the context and configuration.name through unchanged and attaches the
        // RoomOpenHelper as the callback. That attachment is how the delegate's create, open and
        // migrate methods get called.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The SQLite implementation comes from the configuration's factory, not from this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Returns an empty list, so there are no auto-migrations. Version changes rely on migrations
     * supplied through the configuration, or on dropAllTables and createAllTables when destructive
     * fallback is allowed.
     */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * Returns a new empty set on each call, meaning no AutoMigrationSpec has to be supplied when
     * the database is built.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _requiredAutoMigrationSpecs;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports as needed, and
     * the framework checks when the database is built that each listed converter was supplied.
     * Each value comes from the class the matching accessor constructs, such as AirportDaoImpl for
     * AllAirportDao, so this map and the accessors must change together.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AirportProductLimitDao.class, AirportProductLimitDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonAirportDao.class, CommonAirportDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LimoAirportDao.class, LimoAirportDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(VvipAirportDao.class, VvipAirportDao2.getRequiredConverters());
        _typeConvertersMap.put(CountryPhoneDao.class, CountryPhoneDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RetailAirportDao.class, RetailAirportDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AllAirportDao.class, AirportDaoImpl.getRequiredConverters());
        // A new map with seven entries, one for each DAO accessor, is built on every call.
        return _typeConvertersMap;
    }
}
