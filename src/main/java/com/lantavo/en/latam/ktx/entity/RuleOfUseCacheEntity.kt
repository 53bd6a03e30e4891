/*
 * Pairs a price note with a nullable list of rule entries.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RuleOfUseCacheEntity(var mtpPriceNote: String?, var list: List<RuleOfUseEntity>?):Parcelable
