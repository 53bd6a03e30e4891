/*
 * Pairs a nullable code with a nullable list of benefit entries in a Parcelable holder, and
 * compares both fields by value for equality.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.BenefitsEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreListingEntity(
    var code: String?,
    var list: List<BenefitsEntity>?
) : Parcelable {

    // Only instances of exactly this class compare equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreListingEntity

        if (code != other.code) return false
        // List equality compares the elements one by one, in order.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field hashes as 0, and the two hashes are combined with 31, so instances that
        // are equal also share a hash.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }
}
