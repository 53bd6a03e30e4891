/*
 * Carries service scheduling data: available time entries, the local and selected dates, an
 * allowed day-offset range, the time zone and disabled date strings. Var fields hold booking
 * details the caller fills in later.
 */
package app.vo

import com.lantavo.en.latam.ktx.entity.FTAvailableTimeEntity

import java.util.Date
import java.util.TimeZone

/**
 * The generated equals and hashCode include every constructor property, including the private
 * fairUseRestrictDate and all vars. java.util.Date is mutable, so changing a held Date changes
 * equality.
 */
data class ServiceTimeVO(
    val dateTimeList: List<FTAvailableTimeEntity>?,
    val localDate: Date?,
    var selectDate: Date?,
    val maxServiceDateDiff: Int,
    val minServiceDateDiff: Int,
    val timeZone: TimeZone,
    val disableDates: ArrayList<String>?,
    val advanceHours: Int = 0,
    var timeRange: String? = null,
    var passengers: Int? = null,
    val selectDateString: String? = null,
    var visitDateString: String? = null,
    var flightNumber: String? = null,
    private val fairUseRestrictDate: Date? = null
) {
    /**
     * Custom toString, labelled FTNetworkVO.
     */
    override fun toString(): String {
        return "FTNetworkVO(dateTimeList=$dateTimeList, localDate=$localDate, selectDate=$selectDate, maxServiceDateDiff=$maxServiceDateDiff, minServiceDateDiff=$minServiceDateDiff, timeZone=$timeZone, disableDates=$disableDates, advanceHours=$advanceHours, timeRange=$timeRange, passengers=$passengers, selectDateString=$selectDateString, visitDateString=$visitDateString, flightNumber=$flightNumber, fairUseRestrictDate=$fairUseRestrictDate)"
    }
}
