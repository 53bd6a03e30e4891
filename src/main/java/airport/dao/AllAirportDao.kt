/*
 * Reads and writes the t_all_airport table, and every query is limited to one language value.
 * Searches come in two kinds. Exact matching needs a lowercased keyword equal to the lowercased
 * name, IATA code, city or country. Substring matching uses LIKE and also looks in the keyWord
 * column. Each kind has an untyped and a typed query, and a plain method picks one by whether type
 * is empty.
 */
package airport.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lantavo.en.latam.net.entity.AllAirportEntity
import java.util.Locale

@Dao
abstract class AllAirportDao {

    /**
     * On a key or unique conflict the incoming row replaces the stored one, so re-inserting an
     * existing airport does not abort the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(airports: List<AllAirportEntity>?)

    /**
     * This query has no ORDER BY, so row order is not defined; getSortedByLanguage returns the
     * same rows sorted by name.
     */
    @Query("SELECT * FROM t_all_airport WHERE language = :lang")
    abstract fun getAllByLanguage(lang: String?): List<AllAirportEntity>?

    @Query("DELETE  FROM t_all_airport WHERE language = :lang")
    abstract fun deleteByLanguage(lang: String?): Int

    /**
     * 按关键词搜索机场
     */
    @Query("SELECT * FROM t_all_airport WHERE language = :lang  AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword) ORDER BY name ASC")
    abstract fun searchByNameOrCode(lang: String?, keyword: String?): List<AllAirportEntity>?

    @Query("SELECT * FROM t_all_airport WHERE language = :lang AND type = :type AND (LOWER(name) =:keyword OR LOWER(iataCode) = :keyword OR LOWER(cityName) = :keyword OR LOWER(countryName) = :keyword)  ORDER BY name ASC")
    abstract fun searchByTypeAndNameOrCode(lang: String?, type: String?, keyword: String?): List<AllAirportEntity>?

    fun searchByKeyword(lang: String?, type: String?, keyword: String): List<AllAirportEntity>? {
        // TextUtils.isEmpty is true for both null and "", so either value drops the type filter.
        return if (TextUtils.isEmpty(type)) {
            // The keyword is lowercased because the query compares it with = against
            // LOWER(column); with Locale.ROOT, "LAX" becomes "lax" and matches an iataCode of
            // "LAX" on any device locale.
            searchByNameOrCode(lang, keyword.lowercase(Locale.ROOT))
        } else {
            searchByTypeAndNameOrCode(
                lang, type, keyword.lowercase(Locale.ROOT)
            )
        }
    }

    @Query("SELECT * FROM t_all_airport WHERE language = :lang ORDER BY name ASC")
    abstract fun getSortedByLanguage(lang: String?): List<AllAirportEntity>?

    @Query("SELECT COUNT(*) FROM t_all_airport WHERE language = :lang")
    abstract fun countByLanguage(lang: String?): Int

    /**
     * The keyword is wrapped in % on both sides, so "ang" matches any row whose name, city, code,
     * country or keyWord contains it. A null keyword makes the pattern null, so no row matches.
     */
    @Query("SELECT * FROM t_all_airport WHERE language = :lang AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeyword(lang: String?, keyword: String?): List<AllAirportEntity>?

    @Query("SELECT * FROM t_all_airport WHERE language = :lang AND type = :type AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (keyWord COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeywordAndType(lang: String?, type: String?, keyword: String?): List<AllAirportEntity>?


    /**
     * Searches airports containing the keyword, filtered by type when one is given.
     *
     * @param lang    The language parameter.
     * @param type    The airport type; empty means no type filter.
     * @param keyword The search keyword.
     * @return List of AllAirportEntity matching the search criteria
     */
    fun searchByKeywordAndType(lang: String?, type: String?, keyword: String?): List<AllAirportEntity>? {
        // The keyword is passed unchanged because SQLite's LIKE already matches ASCII letters
        // regardless of case.
        return if (TextUtils.isEmpty(type)) {
            searchContainingKeyword(lang, keyword)
        } else {
            searchContainingKeywordAndType(lang, type, keyword)
        }
    }
}
