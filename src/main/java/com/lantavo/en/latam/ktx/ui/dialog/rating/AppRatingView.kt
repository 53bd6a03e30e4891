/*
 * Callbacks the rating view model uses to report a completed review or a failure message.
 */
package com.lantavo.en.latam.ktx.ui.dialog.rating

interface AppRatingView {
    fun showToast(msg: String?)
    fun onReviewCompleted()
}
