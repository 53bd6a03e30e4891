package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model the calendar layout binds. The binding holds it only as its variable; the date
 * sheets keep their state in their own arguments.
 */
class CalendarViewModel : ViewModel()
