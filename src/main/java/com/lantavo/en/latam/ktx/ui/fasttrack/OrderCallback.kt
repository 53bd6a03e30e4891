/*
 * Reports an order's outcome: created number, failure message, or coded error.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

interface OrderCallback {
    fun onFailure(errorMsg: String?)
    fun onOrderCreated(orderNo: String?)
    fun onError(errorCode: String?, payload: Any?)
}
