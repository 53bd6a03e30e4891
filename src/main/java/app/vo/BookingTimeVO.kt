package app.vo

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.entity.Time

/** A bookable time range; status marks it available, liveData follows whether it is chosen. */
class BookingTimeVO(
    val timeRange: String?,
    val status: Boolean?,
    val liveData: MutableLiveData<Boolean> = MutableLiveData(false)
) {
    /** A slot from the server's time list: its time range and availability. */
    constructor(time: Time) : this(time.time, time.status)
}
