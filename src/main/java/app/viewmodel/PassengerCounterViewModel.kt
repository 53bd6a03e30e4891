package app.viewmodel

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * View model of the passenger counter sheet. The sheet keeps the count in its own arguments and
 * reports it through its listener, so it holds no state of its own.
 */
class PassengerCounterViewModel @Inject constructor() : AppViewModel()
