/*
 * Pairs nullable date and time range strings as a Parcelable compared by both fields.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DateTimeEntity(var dateRange: String?, var timeRange: String?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other class, or null, is unequal.
        if (javaClass != other?.javaClass) return false

        other as DateTimeEntity

        if (dateRange != other.dateRange) return false
        if (timeRange != other.timeRange) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so two null fields hash to 31 * 0 + 0 = 0.
        var result = dateRange?.hashCode() ?: 0
        result = 31 * result + (timeRange?.hashCode() ?: 0)
        return result
    }
}
