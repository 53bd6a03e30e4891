/*
 * Carries a rating's content and categories, and fills device, OS version, language and model from
 * the running device unless the caller passes them.
 */
package com.lantavo.en.latam.ktx.req

import com.lantavo.intlapp.utils.DeviceInfo
import app.locale.LanguageManager

class AppRatingReq(
    var content: String?,
    var categories: MutableList<String>?,
    var device: String? = "android",
    var operatingSystem: String? = "Android, OS %s".format(DeviceInfo.getOsVersion()),
    var lang: String? = LanguageManager.getLanguageName(),
    var model: String? = DeviceInfo.getModel()
)
