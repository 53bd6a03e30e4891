/*
 * Injectable view model that adds nothing to AppViewModel.
 */
package com.lantavo.en.latam.ktx.ui.home

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

class HomeViewModel2 @Inject constructor() : AppViewModel() {

}
