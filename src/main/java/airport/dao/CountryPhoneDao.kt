/*
 * Stores phone-country entries per language and returns them in ascending position order. It can
 * return all of them, or only those whose name or telabbr contains the keyword.
 */
package airport.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lantavo.en.latam.net.entity.CountryListEntity

@Dao
interface CountryPhoneDao {
    /**
     * Entries that conflict on key replace the stored ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(airports: List<CountryListEntity.CountryItem>?)

    @Query("SELECT * FROM t_country_phone WHERE language = :lang ORDER BY position ASC")
    fun getAllByLanguage(lang: String?): List<CountryListEntity.CountryItem>?


    @Query("SELECT * FROM t_country_phone WHERE language = :lang AND (name LIKE '%' || :keyword || '%' OR telabbr LIKE '%' || :keyword || '%' )  ORDER BY position ASC")
    fun searchByKeyword(lang: String?, keyword: String?): List<CountryListEntity.CountryItem>?
}
