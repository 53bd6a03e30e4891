/*
 * Empty view model for the removed-membership screen; it adds nothing to AppViewModel.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

class MembershipRemovedViewModel @Inject constructor() : AppViewModel()
