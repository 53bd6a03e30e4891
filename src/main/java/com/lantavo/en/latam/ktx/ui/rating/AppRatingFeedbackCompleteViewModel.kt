/*
 * Injected view model with no state, backing the completion screen.
 */
package com.lantavo.en.latam.ktx.ui.rating

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppRatingFeedbackCompleteViewModel @Inject constructor() : AppViewModel(){

}
