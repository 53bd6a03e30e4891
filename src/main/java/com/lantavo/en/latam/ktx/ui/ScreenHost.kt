package com.lantavo.en.latam.ktx.ui

import com.lantavo.intlapp.dpviews.LoadMaster

/**
 * A screen (activity or fragment) that tells how its page is built: the style of its title bar,
 * and whether it shows its loading and errors in a LoadMaster layer.
 */
interface ScreenHost : LoadMaster.OnRetryListener {
    fun titleBarStyle(): Int

    fun usesLoadMaster(): Boolean
}
