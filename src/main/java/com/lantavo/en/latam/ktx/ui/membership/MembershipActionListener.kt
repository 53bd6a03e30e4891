/*
 * Callback for selecting or removing a membership, always with a non-null value.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.ktx.vo.MembershipVO

interface MembershipActionListener {
    fun onSelected(membership: MembershipVO)

    fun onRemoved(membership: MembershipVO)
}
