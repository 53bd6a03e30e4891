/*
 * Callbacks the tracking view model drives: the two choices and a successful save.
 */
package com.lantavo.en.latam.ktx.ui.tracking

interface AllowTrackingView {

    fun onAllow()

    fun onTrackingSaved()

    fun onNotAllow()
}
