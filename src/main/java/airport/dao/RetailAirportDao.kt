/*
 * Only writes to t_retail_airport_v2. It does a bulk insert that replaces conflicting rows, and
 * deletes one language's rows, returning how many were removed.
 */
package airport.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lantavo.en.latam.net.entity.RetailsAirportEntity

@Dao
abstract class RetailAirportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(airports: List<RetailsAirportEntity>?)



    @Query("DELETE  FROM t_retail_airport_v2 WHERE language = :lang")
    abstract fun deleteByLanguage(lang: String?): Int
}
