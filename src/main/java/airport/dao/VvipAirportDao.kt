/*
 * Runs read-only queries over t_vvip_airport, limited to one language and to rows with a name. One
 * pair of searches matches the keyword only inside name. The other pair matches it inside name,
 * city, IATA code or country. Each pair has a typed and an untyped query, picked by whether type
 * is empty.
 */
package airport.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Query
import com.lantavo.en.latam.net.entity.VvipAirportEntity
import java.util.Locale

@Dao
abstract class VvipAirportDao {

    /**
     * 按关键词搜索机场
     */
    @Query("SELECT * FROM t_vvip_airport WHERE language = :lang AND name IS NOT NULL  AND (name LIKE '%' || :keyword || '%') ORDER BY name ASC")
    abstract fun searchByNameOrCode(lang: String?, keyword: String?): List<VvipAirportEntity>?

    @Query("SELECT * FROM t_vvip_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND (name LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchByTypeAndName(lang: String?, type: String?, keyword: String?): List<VvipAirportEntity>?

    fun searchByKeywordAndType(lang: String?, type: String?, keyword: String): List<VvipAirportEntity>? {
        // A null or empty type runs the untyped name search.
        return if (TextUtils.isEmpty(type)) {
            // The called query matches only a substring of name, not the IATA code, city or
            // country. The keyword is not lowercased because LIKE already ignores ASCII case.
            searchByNameOrCode(lang, keyword)
        } else {
            searchByTypeAndName(lang, type, keyword)
        }
    }

    /**
     * Substring match across four columns; an empty keyword matches every named row of the
     * language.
     */
    @Query("SELECT * FROM t_vvip_airport WHERE language = :lang AND name IS NOT NULL AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeyword(lang: String?, keyword: String?): List<VvipAirportEntity>?

    @Query("SELECT * FROM t_vvip_airport WHERE language = :lang AND name IS NOT NULL AND type = :type AND((name COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (cityName COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (iataCode COLLATE NOCASE) LIKE '%' || :keyword || '%' OR (countryName COLLATE NOCASE) LIKE '%' || :keyword || '%')  ORDER BY name ASC")
    abstract fun searchContainingKeywordAndType(lang: String?, type: String?, keyword: String?): List<VvipAirportEntity>?

    fun searchByTypeOrKeyword(lang: String?, type: String?, keyword: String?): List<VvipAirportEntity>? {
        // As in searchByKeywordAndType, an empty type means no type filter.
        return if (TextUtils.isEmpty(type)) {
            searchContainingKeyword(lang, keyword)
        } else {
            searchContainingKeywordAndType(lang, type, keyword)
        }
    }
}
