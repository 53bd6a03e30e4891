package viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import itembinding.ItemHolder
import app.vo.BookingTimeVO
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * A list of time slots to pick one from. Only available slots can be picked, and the confirm
 * button is enabled once one is.
 */
class ListViewModel @Inject constructor() : AppViewModel() {

    val items: ObservableArrayList<BookingTimeVO> = ObservableArrayList()

    private val buttonEnabled = MutableLiveData(false)

    private var selected: BookingTimeVO? = null

    private val listener = Listener { item -> select(item) }

    fun getButtonEnabled(): LiveData<Boolean> = buttonEnabled

    fun getItemBinding(): ItemHolder<Any> = ItemHolder<Any>()
        .map(BookingTimeVO::class.java, this::bindTimeItem)

    private fun bindTimeItem(itemBinding: AdapterState, position: Int, item: BookingTimeVO) {
        itemBinding.binding
            .setLayout(33, R.layout.item_ft_time)
            .setVariable(16, listener)
    }

    fun getItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

    /**
     * Fills the list with timeList and picks the slot whose time range is selectedTime, if it is
     * available. Returns its index, or -1.
     */
    fun findSelectedIndex(timeList: MutableList<Time>, selectedTime: String?): Int {
        items.clear()
        selected = null
        buttonEnabled.value = false
        var index = -1
        timeList.forEachIndexed { i, time ->
            val item = BookingTimeVO(time)
            items.add(item)
            if (index == -1 && selectedTime != null && item.timeRange == selectedTime && item.status == true) {
                index = i
                select(item)
            }
        }
        return index
    }

    /**
     * The picked slot, or null.
     */
    fun selectedTime(): BookingTimeVO? = selected

    private fun select(item: BookingTimeVO?) {
        if (item == null || item.status != true) return
        selected?.liveData?.value = false
        item.liveData.value = true
        selected = item
        buttonEnabled.value = true
    }

    /**
     * A tap on a slot.
     */
    fun interface Listener {
        fun onItemClick(item: BookingTimeVO?)
    }
}
