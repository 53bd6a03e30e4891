package viewmodel

import tips.TipsItem
import javax.inject.Inject

/**
 * View model of the fast track "no availability" sheet. The sheet only shows a message and one
 * button, so it holds no state of its own.
 */
class NoAvailabilityViewModel @Inject constructor() : TipsItem()
