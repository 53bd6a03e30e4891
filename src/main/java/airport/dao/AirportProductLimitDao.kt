package airport.dao

import androidx.room.Dao
import androidx.room.Query
import com.lantavo.en.latam.net.entity.AirportProductLimitEntity

/**
 * 产品限制Dao
 *
 */
@Dao
interface AirportProductLimitDao {

    /**
     * 根据语言和身份标识查询产品限制
     */
    @Query("SELECT * FROM t_airport_product_limit WHERE language= :lang AND agentIdentity = :agentIdentity")
    fun findByLangAndAgentIdentity(lang: String?, agentIdentity: String?): AirportProductLimitEntity?
}
