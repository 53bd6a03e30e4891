/*
 * Receives FAQ clicks and benefit taps relayed by MembershipGuidesViewModel.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.net.entity.MembershipBenefitEntity

interface MembershipGuideView2 {
    fun onFaqClicked()

    fun showBenefit(benefitEntity: MembershipBenefitEntity?)
}
