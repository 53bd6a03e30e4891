package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One item of a combo package. */
@Parcelize
class ComboDetailsEntity : Parcelable
