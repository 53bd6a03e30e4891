package airport.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lantavo.en.latam.net.entity.CountryListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the t_country_phone table (the {@link CountryPhoneDao} queries).
 */
public final class CountryPhoneDaoImpl implements CountryPhoneDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CountryListEntity.CountryItem> __insertionAdapterOfCountryItem;

    public CountryPhoneDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfCountryItem = new EntityInsertionAdapter<CountryListEntity.CountryItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_country_phone` (`id`,`name`,`firstWord`,`telabbr`,`language`,`position`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CountryListEntity.CountryItem item) {
                statement.bindLong(1, item.getId());
                if (item.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getName());
                }
                if (item.getFirstWord() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getFirstWord());
                }
                if (item.getTelabbr() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTelabbr());
                }
                if (item.getLanguage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getLanguage());
                }
                if (item.getPosition() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getPosition());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<? extends CountryListEntity.CountryItem> airports) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCountryItem.insert(airports);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CountryListEntity.CountryItem> getAllByLanguage(String lang) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_country_phone WHERE language = ? ORDER BY position ASC", 1);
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
            int indexFirstWord = CursorUtil.getColumnIndexOrThrow(cursor, "firstWord");
            int indexTelabbr = CursorUtil.getColumnIndexOrThrow(cursor, "telabbr");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            List<CountryListEntity.CountryItem> list = new ArrayList<CountryListEntity.CountryItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                CountryListEntity.CountryItem item = new CountryListEntity.CountryItem();
                item.setId(cursor.getInt(indexId));
                item.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                item.setFirstWord(cursor.isNull(indexFirstWord) ? null : cursor.getString(indexFirstWord));
                item.setTelabbr(cursor.isNull(indexTelabbr) ? null : cursor.getString(indexTelabbr));
                item.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                item.setPosition(cursor.isNull(indexPosition) ? null : cursor.getString(indexPosition));
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<CountryListEntity.CountryItem> searchByKeyword(String lang, String keyword) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_country_phone WHERE language = ? AND (name LIKE '%' || ? || '%' OR telabbr LIKE '%' || ? || '%' )  ORDER BY position ASC", 3);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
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
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexFirstWord = CursorUtil.getColumnIndexOrThrow(cursor, "firstWord");
            int indexTelabbr = CursorUtil.getColumnIndexOrThrow(cursor, "telabbr");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            List<CountryListEntity.CountryItem> list = new ArrayList<CountryListEntity.CountryItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                CountryListEntity.CountryItem item = new CountryListEntity.CountryItem();
                item.setId(cursor.getInt(indexId));
                item.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
                item.setFirstWord(cursor.isNull(indexFirstWord) ? null : cursor.getString(indexFirstWord));
                item.setTelabbr(cursor.isNull(indexTelabbr) ? null : cursor.getString(indexTelabbr));
                item.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                item.setPosition(cursor.isNull(indexPosition) ? null : cursor.getString(indexPosition));
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
