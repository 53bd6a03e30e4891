@file:JvmName("AccountTextKt")

package com.lantavo.en.latam.ktx.util

import app.locale.LanguageManager

/**
 * The language the stored data is kept under (the current language, e.g. "en_US"); cache keys,
 * the airport tables and the analytics "lang" field are scoped by it.
 */
fun getStoredSessionId(): String? = LanguageManager.getLanguageName()

/**
 * An account detail (e.g. the email) as the account screen shows it; an absent value shows as
 * empty text.
 */
fun formatAccountText(text: String?): CharSequence = text.orEmpty()
