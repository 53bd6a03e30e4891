/*
 * Callback the feedback view model uses to move the screen on.
 */
package com.lantavo.en.latam.ktx.ui.rating

interface AppRatingFeedbackView {

    fun navigateToComplete()
}
