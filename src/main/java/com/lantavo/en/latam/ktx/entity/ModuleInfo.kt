package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A card of the contact page: its title and its contact channels.
 */
@Parcelize
data class ModuleInfo(
    var title: String? = null,
    var itemList: List<ContactForm>? = null,
) : Parcelable
