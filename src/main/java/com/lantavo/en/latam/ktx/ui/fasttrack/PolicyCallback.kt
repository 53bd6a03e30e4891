/*
 * Receives an order token with its equity number, a pair of an Int and policy text, and order
 * creation outcomes.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

interface PolicyCallback {
    fun onTokenReceived(orderToken: String?, equityNum: Int)
    fun onPolicyReceived(policyPair: Pair<Int, CharSequence>)
    fun onFailure(errorMsg: String?)
    fun onOrderCreated(orderNo: String?)
    fun onError(errorCode: String?, payload: Any?)
}
