package fasttrack

import java.util.Date

/**
 * Receives the date picked in the fast track date sheet; null when none was selected.
 */
fun interface DateSelectListener {
    fun onDateSelected(date: Date?)
}
