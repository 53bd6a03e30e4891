/*
 * Parcelable wrapper around a nullable name whose equality and hash depend only on that name.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrafficSiteEntity(var name: String?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TrafficSiteEntity
        return name == other.name
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, which keeps two null-named instances consistent with equals.
        return name?.hashCode() ?: 0
    }
}
