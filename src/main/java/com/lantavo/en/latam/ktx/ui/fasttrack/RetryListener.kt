/*
 * Single callback that a caller invokes to request a retry.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

interface RetryListener {
    fun onRetry()
}
