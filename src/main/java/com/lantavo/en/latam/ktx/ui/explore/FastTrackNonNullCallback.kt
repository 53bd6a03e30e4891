/*
 * Callback for a selected FastTrackVO; unlike FastTrackCallback, the value cannot be null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.FastTrackVO

fun interface FastTrackNonNullCallback {
    fun onFastTrackSelected(fastTrackVO: FastTrackVO)
}
