/*
 * Callback for a tap on a membership benefit, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.net.entity.MembershipBenefitEntity

interface BenefitClickListener {
    fun onBenefitClick(benefitEntity: MembershipBenefitEntity?)
}
