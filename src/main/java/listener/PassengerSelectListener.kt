package listener

/**
 * Receives the passenger count picked in the fast track passenger sheet.
 */
fun interface PassengerSelectListener {
    fun onPassengerSelected(number: Int?)
}
