package com.lantavo.en.latam.manager

import android.content.Context
import com.example.dpnetword.callback.HttpCallBack
import com.lantavo.en.latam.net.entity.LanguageSettingItemEntity

/**
 * The list of languages the backend offers, and the switch to a supported language (see
 * [LanguageManager]).
 */
object LanguageSettingManager {

    interface LanguageListCallback : LanguageManager.LanguageListCallback

    @JvmStatic
    fun fetchLanguageList(builder: HttpCallBack.CallBackBuilder, callback: LanguageListCallback?) {
        LanguageManager.fetchLanguageList(builder, callback)
    }

    @JvmStatic
    fun switchLanguage(context: Context, supportLang: List<LanguageSettingItemEntity?>?) {
        LanguageManager.switchLanguage(context, supportLang)
    }
}
