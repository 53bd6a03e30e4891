/*
 * Queries the t_limo_airport table per language and skips rows with a NULL name in every search.
 * Exact-match searches need the keyword lowercased, since they compare it with = against LOWER of
 * name, IATA code, city and country. Substring searches use LIKE over the same four columns, with
 * no keyWord column. The wrappers pick the typed query only when type is non-empty.
 */
package airport.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lantavo.en.latam.net.entity.LimoAirportEntity
import java.util.Locale

@Dao
abstract class LimoAirportDao {

    /**
     * Replaces rows that conflict on key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(airports: List<LimoAirportEntity>?)

    /**
     * The rows are unordered, and unlike the searches this also returns rows with a NULL name.
     */
    @Query("SELECT * FROM t_limo_airport WHERE language = :lang")
    abstract fun getAllByLanguage(lang: String?): List<LimoAirportEntity>?

    @Query("DELETE  FROM t_limo_airport WHERE language = :lang")
    abstract fun deleteByLanguage(lang: String?): Int

    /**
     * 按关键词搜索机场
     */
    @Query("SELECT * FROM t_limo_airport WHERE language = :lang AND name IS NOT NULL  AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword) ORDER BY name ASC")
    abstract fun searchByNameOrCode(lang: String?, keyword: String?): List<LimoAirportEntity>?

    @Query("SELECT * FROM t_limo_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword)  ORDER BY name ASC")
    abstract fun searchByTypeAndNameOrCode(lang: String?, type: String?, keyword: String?): List<LimoAirportEntity>?

    fun searchByKeyword(lang: String?, type: String?, keyword: String): List<LimoAirportEntity>? {
        // null and "" both count as no type.
        return if (TextUtils.isEmpty(type)) {
            // Lowercasing with Locale.ROOT turns "JFK" into "jfk", which equals LOWER(iataCode)
            // for a stored "JFK".
            searchByNameOrCode(lang, keyword.lowercase(Locale.ROOT))
        } else {
            searchByTypeAndNameOrCode(
                lang, type, keyword.lowercase(Locale.ROOT)
            )
        }
    }

    /**
     * Counts all rows of the language, NULL names included.
     */
    @Query("SELECT COUNT(*) FROM t_limo_airport WHERE language = :lang")
    abstract fun countByLanguage(lang: String?): Int

    /**
     * A null keyword makes '%' || :keyword || '%' null, so nothing matches; an empty keyword gives
     * '%%' and matches every named row.
     */
    @Query("SELECT * FROM t_limo_airport WHERE language = :lang AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeyword(lang: String?, keyword: String?): List<LimoAirportEntity>?

    @Query("SELECT * FROM t_limo_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeywordAndType(lang: String?, type: String?, keyword: String?): List<LimoAirportEntity>?

    fun searchByKeywordAndType(lang: String?, type: String?, keyword: String?): List<LimoAirportEntity>? {
        // The keyword passes through as given, since LIKE already ignores ASCII case.
        return if (TextUtils.isEmpty(type)) {
            searchContainingKeyword(lang, keyword)
        } else {
            searchContainingKeywordAndType(lang, type, keyword)
        }
    }
}
