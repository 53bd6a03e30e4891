package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One way to contact the service: type "app" (link opens the app, notInstalledLink the store or
 * web page), "email" (opens the feedback form) or "phone" (link is the number).
 */
@Parcelize
data class ContactForm(
    var type: String? = null,
    var icon: String? = null,
    var desc: String? = null,
    var link: String? = null,
    var notInstalledLink: String? = null,
) : Parcelable
