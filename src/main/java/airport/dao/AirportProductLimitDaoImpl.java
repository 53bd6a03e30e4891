/*
 * Looks up one AirportProductLimitEntity row of t_airport_product_limit by language and agent
 * identity through Room. The query binds both arguments, runs on the calling thread, and copies
 * the first matching row's columns into a new entity, or returns null when no row matches. The
 * cursor and the pooled query are closed and released in a finally block, so both are freed on
 * every exit, including when a column lookup throws.
 */
package airport.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lantavo.en.latam.net.entity.AirportProductLimitEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the t_airport_product_limit table (the {@link AirportProductLimitDao} query).
 */
public final class AirportProductLimitDaoImpl implements AirportProductLimitDao {
    private final RoomDatabase __db;

    public AirportProductLimitDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public AirportProductLimitEntity findByLangAndAgentIdentity(String lang, String agentIdentity) {
        // Each null argument is bound as NULL, and since SQL's "= NULL" is never true, a null lang
        // or agentIdentity matches no row and the method returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_airport_product_limit WHERE language= ? AND agentIdentity = ?", 2);
        if (lang == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lang);
        }
        if (agentIdentity == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, agentIdentity);
        }
        // Room throws here if a suspending transaction is open on this thread, where a blocking
        // query like this one is not allowed.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int indexData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int indexAgentIdentity = CursorUtil.getColumnIndexOrThrow(cursor, "agentIdentity");
            AirportProductLimitEntity result = null;
            // Only the first row is read; if several rows share the language and agent identity,
            // the rest are ignored.
            if (cursor.moveToFirst()) {
                AirportProductLimitEntity entity = new AirportProductLimitEntity();
                entity.setId(cursor.getLong(indexId));
                entity.setLanguage(cursor.isNull(indexLanguage) ? null : cursor.getString(indexLanguage));
                entity.setData(cursor.isNull(indexData) ? null : cursor.getString(indexData));
                entity.setAgentIdentity(cursor.isNull(indexAgentIdentity) ? null : cursor.getString(indexAgentIdentity));
                result = entity;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
