package fasttrack

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * View model of the fast track date sheet. The sheet reads its range from its arguments and hands
 * the picked date to its listener, so it holds no state of its own.
 */
class FTDateViewModel @Inject constructor() : AppViewModel(), model.CalendarData
