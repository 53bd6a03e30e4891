/*
 * Immutable order summary held as display text plus a passenger count.
 */
package app.vo

data class OrderSummaryVO(
    val location: CharSequence?,
    val flightNumber: CharSequence?,
    val bookingDate: CharSequence?,
    private val passengerNum: Int,
    val passengers: CharSequence?,
    val passengerNames: CharSequence?
) {
    /**
     * Replaces the generated toString. The private passengerNum is still printed, and the
     * generated equals still compares it.
     */
    override fun toString(): String {
        return "FTOderSummaryVO(location=$location, flightNumber=$flightNumber, bookingDate=$bookingDate, passengerNum=$passengerNum, passengers=$passengers, passengerNames=$passengerNames)"
    }
}
