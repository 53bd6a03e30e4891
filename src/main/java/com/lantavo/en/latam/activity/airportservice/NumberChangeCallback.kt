/*
 * Handles one entitlement count change. If the price calculation fails, it resets the detail's
 * pendingNumber to its committed number and returns its showDialog flag. On success it commits the
 * new count, clears pendingNumber to -1, updates the picker and hands the price to the activity.
 */
package com.lantavo.en.latam.activity.airportservice

import com.lantavo.en.latam.net.entity.CalculatePriceEntity
import com.lantavo.en.latam.net.entity.EntitlementEntity
import com.lantavo.en.latam.widget.NumbersView
import com.example.dpnetword.entity.BaseResponseEntity

// Applies a changed entitlement count once the recalculated price arrives
class NumberChangeCallback internal constructor(
    private val details: EntitlementEntity.EntitlementDetails,
    private val newNumber: Int,
    private val numbersView: NumbersView,
    private val activity: AsLoungePaymentActivity,
    private val isInit: Boolean,
    showDialog: Boolean
) : AsLoungePaymentActivity.PriceCallback(showDialog) {

    override fun onCalculateError(baseResponseEntity: BaseResponseEntity<CalculatePriceEntity>?): Boolean {
        // roll back pendingNumber
        details.pendingNumber = details.number
        return super.onCalculateError(baseResponseEntity)
    }

    override fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity) {
        details.number = newNumber
        details.pendingNumber = -1
        numbersView.setNumber(newNumber)
        // Goes through the companion because applyCalculateResult is private to the activity.
        AsLoungePaymentActivity.handleCalculateResult(activity, calculatePriceEntity, isInit)
    }
}
