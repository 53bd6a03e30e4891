/*
 * Callback with three actions that take no arguments: primary, secondary and cancel.
 */
package com.lantavo.en.latam.ktx.ui.membership

interface MembershipCallback {
    fun onPrimary()

    fun onSecondary()

    fun onCancel()
}
