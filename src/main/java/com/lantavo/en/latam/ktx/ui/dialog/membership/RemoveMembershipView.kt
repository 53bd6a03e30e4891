/*
 * Status callbacks the remove-membership view model delivers to its dialog.
 */
package com.lantavo.en.latam.ktx.ui.dialog.membership

interface RemoveMembershipView {

    fun onMembershipRemoved()

    fun onRemoveError()

    fun onRemoveLoading()

}
