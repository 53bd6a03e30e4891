package com.lantavo.en.latam.ktx.ui.dialog.trips

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import app.ext.replaceContents
import app.vo.FilterType
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import itembinding.ItemHolder
import javax.inject.Inject

/**
 * The My Trips filter sheet: the filter types (variable 37) with the selected one marked. Tapping
 * a type selects it; the apply button passes the selected type to the dialog.
 */
class TripsFilterViewModel @Inject constructor() : AppViewModel() {

    private var tripsFilterCallback: TripsFilterCallback? = null

    val items = ObservableArrayList<FilterType>()

    private val itemApplyListener = object : OnTripsFilterItemApplyListener {
        override fun onFilterApplied(filterType: FilterType?) {
            items.forEach { it.setSelected(it == filterType) }
        }
    }

    val itemHolder = ItemHolder<FilterType>()
        .map(FilterType::class.java) { state: AdapterState, _: Int, _: FilterType ->
            state.binding
                .setLayout(37, R.layout.item_trips_filter_type)
                .setVariable(16, itemApplyListener)
        }

    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    val onApply = View.OnClickListener {
        tripsFilterCallback?.onFilterTypeSelected(items.firstOrNull { it.isSelected() })
    }

    fun setTripsFilterCallback(callback: TripsFilterCallback?) {
        tripsFilterCallback = callback
    }

    /**
     * Shows the filter types in their sort order and marks the one of the selected type.
     */
    fun setFilterData(list: List<TripsFilterEntity>?, selectedType: Int?) {
        items.replaceContents(
            list.orEmpty().sortedWith(compareBy { it.sort }).map { entity ->
                FilterType(entity.filterType, entity.filterName).apply {
                    setSelected(entity.filterType == selectedType)
                }
            }
        )
    }
}
