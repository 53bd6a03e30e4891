/*
 * Single-method callback handing over a FastTrackVO that may be null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.FastTrackVO

fun interface FastTrackCallback {
    fun onFastTrack(fastTrackVO: FastTrackVO?)
}
