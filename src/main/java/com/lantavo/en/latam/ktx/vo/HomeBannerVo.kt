/*
 * Holds home banner state: a polling interval defaulting to 5000, a nullable offer list and a
 * loading flag, with hand-written equality.
 */
package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.IndexEntity
import kotlinx.parcelize.Parcelize

@Parcelize
class HomeBannerVo(
    var bannerPollingInterval: Long = 5000,
    var list: List<IndexEntity.DataBeanX.OffersBean>? = null,
    var loading: Boolean? = false
) : Parcelable {

    companion object {
        fun createDefault(): HomeBannerVo {
            // Starts with no offers and loading true; the interval keeps its default of 5000.
            return HomeBannerVo(
                list = null,
                loading = true
            )
        }
    }

    // The loading flag is deliberately left out of equality and hashing
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false

        other as HomeBannerVo

        if (bannerPollingInterval != other.bannerPollingInterval) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bannerPollingInterval.hashCode()
        // A null list adds 0, so the default instance hashes to 31 * 5000 + 0 = 155000.
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }

}
