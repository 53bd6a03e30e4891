package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opening hours as the details endpoints send them. */
@Parcelize
class BusinessTimeEntity : Parcelable
