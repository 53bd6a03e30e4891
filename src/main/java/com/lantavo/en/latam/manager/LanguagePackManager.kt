package com.lantavo.en.latam.manager

import android.content.Context
import locale.LanguageConfig
import java.io.File

/**
 * The language pack of the current language: the update check and the download (see
 * [LanguageManager]).
 */
object LanguagePackManager {

    /** The result of a pack download. */
    interface Callback {
        fun onDownloadSuccess()

        fun onDownloadFailed()
    }

    /** Starts the pack check of the current language (at most once every two hours). */
    @JvmStatic
    fun init(context: Context) {
        LanguageManager.checkLanguagePackUpdate(context)
    }

    @JvmStatic
    fun checkLanguagePackUpdate(context: Context) {
        LanguageManager.checkLanguagePackUpdate(context)
    }

    @JvmStatic
    fun updateLanguagePack(
        context: Context,
        showLoading: Boolean,
        listener: LanguageManager.LanguageUpdateListener?
    ) {
        LanguageManager.updateLanguagePack(context, showLoading, listener)
    }

    @JvmStatic
    fun download(context: Context?, language: String?, path: String?, showLoading: Boolean, callback: Callback?) {
        LanguageManager.downloadLanguagePack(context, language, path, showLoading,
            object : LanguageManager.LanguageUpdateListener {
                override fun onUpdateSuccess() {
                    callback?.onDownloadSuccess()
                }

                override fun onUpdateFailed() {
                    callback?.onDownloadFailed()
                }
            })
    }

    /** The downloaded pack file of [language]; it need not exist. */
    @JvmStatic
    fun getPackFile(language: String?): File = LanguageManager.getLanguageFile(language)

    /** Makes the pack in [path] the pack of the current language. */
    @JvmStatic
    fun applyLanguage(path: String?) {
        LanguageConfig.updateLanguageFile(LanguageConfig.getLanguageName(), path)
    }
}
