package app.i18n

import android.content.Context
import app.api.AppDirectories
import locale.LanguageConfig
import java.io.File
import app.locale.LanguageManager as LanguageStrings
import com.lantavo.en.latam.manager.LanguageManager as LanguagePacks

/**
 * One entry point for the app language: the current and the default language, the texts of the
 * loaded pack, and the pack files.
 */
class I18nManager private constructor() {

    /**
     * Makes lang the app language, or the default language when lang is null; the pack is read
     * from its file on the next load.
     */
    fun saveLanguage(lang: String?) {
        LanguagePacks.saveLanguage(lang ?: DEFAULT_LANG)
    }

    /**
     * The language pack shipped with the app for lang, beside the downloaded packs.
     */
    fun getLocalLangJsonFile(context: Context, lang: String?): File {
        return File(AppDirectories.languageDir, "$lang.json")
    }

    companion object {
        @JvmField
        val DEFAULT_LANG: String = LanguageConfig.DEFAULT_LANG

        @JvmStatic
        val instance: I18nManager = I18nManager()

        @JvmStatic
        fun getLanguageName(): String? = LanguageConfig.getLanguageName()

        @JvmStatic
        fun getString(key: String): String = LanguageStrings.getString(key) ?: key

        @JvmStatic
        fun loadLanguageMap() {
            LanguageStrings.loadLanguageMap()
        }
    }
}
