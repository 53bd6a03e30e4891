/*
 * Receives the integer row events posted by AccountViewModel for navigation.
 */
package com.lantavo.en.latam.ktx.ui.account

interface AccountView {
    fun handleEvent(event: Int)
}
