package com.lantavo.en.latam.ktx.ui.preferences

/**
 * Callbacks that PreferencesViewModel.bind invokes when its skip, allow and save click events
 * fire.
 */
interface PreferencesView {
    fun onSkip()
    fun onAllow()
    fun onSave()
}
