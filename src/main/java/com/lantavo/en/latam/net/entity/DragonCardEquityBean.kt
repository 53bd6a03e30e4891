package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An equity listed on a membership card. */
@Parcelize
class DragonCardEquityBean : Parcelable
