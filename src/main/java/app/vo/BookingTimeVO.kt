package app.vo

import androidx.lifecycle.MutableLiveData

/** A bookable time range; status marks it available, liveData follows whether it is chosen. */
class BookingTimeVO(
    val timeRange: String?,
    val status: Boolean?,
    val liveData: MutableLiveData<Boolean> = MutableLiveData(false)
)
