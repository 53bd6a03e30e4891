package listener

import app.vo.BookingTimeVO

/**
 * Receives the time picked in the fast track time dialog; null when none was selected.
 */
fun interface TimeSelectListener {
    fun onTimeSelected(time: BookingTimeVO?)
}
