package ext

import app.locale.LanguageManager

/** The text of this language-pack key ("" when there is none). */
fun String?.localized(): String = LanguageManager.getString(this) ?: ""

/** This text with its placeholders filled from args, in order (see LanguageManager.formatString). */
fun String?.formatWith(vararg args: Any?): String = LanguageManager.formatString(this, *args) ?: ""
