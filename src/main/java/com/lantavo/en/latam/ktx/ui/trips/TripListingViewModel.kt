/*
 * Loads one My Trips tab from the repository and shows each trip as a TripVo row. The status and
 * filter type held by initParams and applyFilter are sent on every refresh, so initParams should
 * run before the first refresh; otherwise both go out as null. Each result with data replaces the
 * whole list, and a result without data leaves it unchanged. Row taps reach the page through the
 * adapter, which gives every bound row a listener that forwards to the TripItemListener set by
 * initialize.
 */
package com.lantavo.en.latam.ktx.ui.trips

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import app.ext.replaceContents
import app.ext.toMutableArrayList
import app.vo.FilterType
import app.vo.TripVo
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.repository.TripRepository
import com.lantavo.en.latam.ktx.req.TripReq
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import itembinding.ItemHolder
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import javax.inject.Inject

/**
 * One tab of My Trips: the trips of one status, narrowed by the selected filter type.
 */
class TripListingViewModel @Inject constructor(private val repository: TripRepository) : AppViewModel() {

    private var status: String? = null
    private var filterType: Int? = null
    private var tripItemListener: TripItemListener? = null

    val trips = ObservableArrayList<Any>()

    val itemHolder = ItemHolder<Any>()
        .map(TripVo::class.java) { state: AdapterState, _: Int, _: TripVo ->
            state.binding.setLayout(36, R.layout.item_common_trip)
        }

    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 12dp is turned into pixels with the system density; at density 2.0 each row gets
            // 24px of space below it.
            outRect.bottom = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    val itemClickListener = ItemClickListener()

    /**
     * The list's adapter: each row's handler (variable 16) passes a tapped trip to the page.
     */
    inner class ItemClickListener : BindingRecyclerViewAdapter<Any>() {
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: Any?) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            // A new listener is made on every bind, and it reads tripItemListener only when
            // tapped, so a listener registered after binding still gets the taps.
            binding.setVariable(16, object : TripListener {
                override fun onTripSelected(tripVO: TripVo?) {
                    tripItemListener?.onTripSelected(tripVO)
                }
            })
        }
    }

    fun initialize(listener: TripItemListener) {
        tripItemListener = listener
    }

    fun initParams(status: String?, filterType: Int?) {
        this.status = status
        this.filterType = filterType
    }

    /**
     * Takes the newly selected filter type and loads the trips again.
     */
    fun applyFilter(filterType: FilterType?) {
        // A null filter type is stored as null, so the next request has no filter type.
        this.filterType = filterType?.type
        refresh()
    }

    fun refresh() {
        observeResource(repository.fetchTrips(TripReq(status = status, filterType = filterType))) { result ->
            result.data?.let { response ->
                trips.replaceContents(ArrayList<Any>(response.payload.toMutableArrayList().map { it.toTripVo() }))
            }
        }
    }

    /**
     * Maps the entity's terminal to location and its serviceDateTime to dateTime, and keeps the
     * entity itself on the row.
     */
    private fun TripEntity.toTripVo() = TripVo(
        orderNo = orderNo,
        orderTitle = orderTitle,
        location = terminal,
        upAddress = upAddress,
        downAddress = downAddress,
        dateTime = serviceDateTime,
        status = orderStatus,
        imageUrl = imageUrl,
        logoUrl = logoUrl,
        tripEntity = this,
    )
}
