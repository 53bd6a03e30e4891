/*
 * Measures QR code load time: onStart records System.nanoTime, and onComplete passes that start
 * time to BiometricAnalytics.logCodeShown.
 */
package com.lantavo.en.latam.activity.airportservice

import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.intlapp.utils.QrCodeUtils

class LoadTimingCallback : QrCodeUtils.QrCodeCallback {

    private var startTime: Long = 0L

    override fun onStart() {
        startTime = System.nanoTime()
    }

    override fun onComplete() {
        BiometricAnalytics.logCodeShown(startTime)
    }
}
