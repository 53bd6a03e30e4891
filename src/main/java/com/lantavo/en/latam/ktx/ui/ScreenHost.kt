package com.lantavo.en.latam.ktx.ui

/**
 * A screen (activity or fragment) that tells how its page is built: the style of its title bar,
 * and whether it shows its loading and errors in a LoadMaster layer.
 */
interface ScreenHost {
    fun titleBarStyle(): Int

    fun usesLoadMaster(): Boolean
}
