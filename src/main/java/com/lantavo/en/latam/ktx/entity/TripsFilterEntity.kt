/*
 * Holds one trips filter option with nullable type, name and sort values.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code.
 */
@Parcelize
data class TripsFilterEntity(var filterType: Int?, var filterName: String?, var sort: Int?) :
    Parcelable
