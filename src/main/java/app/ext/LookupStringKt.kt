@file:JvmName("LookupStringKt")

package app.ext

import app.locale.LanguageManager

/**
 * The text of this key in the language pack, or null when the pack has none
 * (the receiver form of [lookupString]).
 */
fun String?.lookupString() = LanguageManager.getString(this)
