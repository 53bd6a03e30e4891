/*
 * Reads and writes t_common_airport per language, and every search query skips rows whose name is
 * NULL. Exact-match searches lowercase the keyword in Kotlin and compare it with LOWER of name,
 * IATA code, city and country. Substring searches use LIKE on those columns plus keyWord. The
 * wrapper methods choose the typed query only when type is non-empty.
 */
package airport.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.api.ApiEndpoints
import com.lantavo.en.latam.net.entity.CommonAirportEntity
import java.util.Locale

@Dao
abstract class CommonAirportDao {

    /**
     * Conflicting rows are overwritten rather than rejected, so the whole list is stored even when
     * some airports already exist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(airports: List<CommonAirportEntity>?)

    /**
     * Kotlin evaluates the default on each call that omits lang, so the result follows whatever
     * ApiEndpoints.resolveLocale() returns at that moment.
     */
    @Query("SELECT * FROM t_common_airport WHERE language = :lang ORDER BY name ASC")
    abstract fun getSortAirportListByLang(lang: String? = ApiEndpoints.resolveLocale()): List<CommonAirportEntity>?

    @Query("DELETE  FROM t_common_airport WHERE language = :lang")
    abstract fun deleteByLanguage(lang: String?): Int

    /**
     * 按关键词搜索机场
     */
    @Query("SELECT * FROM t_common_airport WHERE language = :lang AND name IS NOT NULL AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword) ORDER BY name ASC")
    abstract fun searchByNameOrCode(lang: String?, keyword: String?): List<CommonAirportEntity>?

    @Query("SELECT * FROM t_common_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword)  ORDER BY name ASC")
    abstract fun searchByTypeAndNameOrCode(lang: String?, type: String?, keyword: String?): List<CommonAirportEntity>?

    fun searchByKeyword(lang: String?, type: String?, keyword: String): List<CommonAirportEntity>? {
        // An empty or null type skips the type condition entirely.
        return if (TextUtils.isEmpty(type)) {
            // The query compares with LOWER(column), so the keyword must be lowercase too;
            // Locale.ROOT turns "IST" into "ist" even under a Turkish device locale, where dotless
            // i would break the match.
            searchByNameOrCode(lang, keyword.lowercase(Locale.ROOT))
        } else {
            searchByTypeAndNameOrCode(
                lang, type, keyword.lowercase(Locale.ROOT)
            )
        }
    }

    /**
     * Counts every row for the language, including rows with a NULL name that the searches skip.
     */
    @Query("SELECT COUNT(*) FROM t_common_airport WHERE language = :lang")
    abstract fun countByLanguage(lang: String?): Int

    /**
     * Matches a substring anywhere in name, city, IATA code, country or keyWord; a % or _ inside
     * the keyword acts as a wildcard.
     */
    @Query("SELECT * FROM t_common_airport WHERE language = :lang AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeyword(lang: String?, keyword: String?): List<CommonAirportEntity>?

    @Query("SELECT * FROM t_common_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeywordAndType(lang: String?, type: String?, keyword: String?): List<CommonAirportEntity>?

    fun searchByKeywordAndType(lang: String?, type: String?, keyword: String?): List<CommonAirportEntity>? {
        // The keyword is not lowercased here because LIKE already ignores ASCII case.
        return if (TextUtils.isEmpty(type)) {
            searchContainingKeyword(lang, keyword)
        } else {
            searchContainingKeywordAndType(lang, type, keyword)
        }
    }
}
