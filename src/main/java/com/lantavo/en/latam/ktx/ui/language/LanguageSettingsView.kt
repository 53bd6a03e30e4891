/*
 * Callbacks that the language settings view model uses to drive its screen.
 */
package com.lantavo.en.latam.ktx.ui.language

import app.vo.Language

interface LanguageSettingsView {

    fun onLanguagePairChanged(pair: Pair<Language?, Language?>)

    fun goToMain(async: Boolean)

    fun showDialog()

}
