@file:JvmName("LookupStringKt")

package app.ext

import app.locale.LanguageManager

/**
 * The text of this key in the language pack, or null when the pack has none
 * (the receiver form of [lookupString]).
 */
fun String?.lookupString() = LanguageManager.getString(this)

/**
 * The text of [key] with its "%@" placeholders filled by [args] in order
 * (the plain form of [String.formatAsCharSequence]).
 */
fun formatAsCharSequence(key: String?, vararg args: Any): CharSequence =
    LanguageManager.formatString(LanguageManager.getString(key ?: ""), *args)

/**
 * [template] with its "%@" placeholders filled by [args] in order
 * (the plain form of [String.formatAsCharSequenceArgs]).
 */
fun formatAsCharSequenceArgs(template: String?, vararg args: Any?): CharSequence =
    LanguageManager.formatString(template ?: "", *args)
