/*
 * Contract a passenger view implements to show service-time info, time slots with the selected
 * slot and a flag for the earlier choice, passenger count limits and prompt, step progress, order
 * details, and empty, error and progress states.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.Time
import app.vo.ServiceTimeVO

interface PassengerView {
    fun showNetworkInfo(ftNetworkVO: ServiceTimeVO?)
    fun showTimeSlots(
        timeList: List<Time>?,
        selectedTime: String?,
        previousTimeUnavailable: Boolean?
    )
    fun showEmpty()
    fun showError(errorMsg: String?)
    fun showPassengerCount(
        maxNumber: Int?,
        minNumber: Int?,
        currentNumber: Int?,
        passengerPrompt: String?
    )

    fun showStep(step: Int, total: Int)
    fun showOrderDetails(ftOrderInfoEntity: FTOrderInfoEntity?)
    fun hideProgress()
}
