/*
 * Bottom sheet that shows a list of trip filter entries, with one type optionally preselected.
 * `newInstance` packs the list and the selected type into arguments, and `initData` hands both to
 * the view model. `initData` also registers the fragment as the view model's
 * `TripsFilterCallback`. When a selection arrives, the fragment forwards it to the optional apply
 * listener and then closes itself.
 */
package com.lantavo.en.latam.ktx.ui.dialog.trips

import android.os.Bundle
import app.databinding.TripsFilterBinding
import app.ext.getParcelableArrayListCompat
import app.ext.toMutableArrayList
import app.vo.FilterType
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment

class TripsFilterDialogFragment : VACArchBottomSheetDialogFragment<TripsFilterBinding, TripsFilterViewModel>(), TripsFilterCallback {

    /**
     * Optional; when it is null a selection still dismisses the sheet.
     */
    private var applyListener: OnTripsFilterItemApplyListener? = null

    override fun onFilterTypeSelected(filterType: FilterType?) {
        applyListener?.onFilterApplied(filterType)
        dismiss()
    }

    /**
     * Returns this so the call can be chained after `newInstance` and before showing.
     */
    fun setOnTripsFilterItemApplyListener(listener: OnTripsFilterItemApplyListener?): TripsFilterDialogFragment {
        applyListener = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_trips_filter

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewModel.setTripsFilterCallback(this)
        // When `newInstance` got a null `selectedType`, the key is absent and `getInt` yields 0.
        viewModel.setFilterData(
            arguments?.getParcelableArrayListCompat("filter_list", TripsFilterEntity::class.java),
            arguments?.getInt("selected_type")
        )
    }

    companion object {
        fun newInstance(selectedType: Int?, list: List<TripsFilterEntity>): TripsFilterDialogFragment =
            TripsFilterDialogFragment().apply {
                arguments = Bundle().also {
                    if (selectedType != null) {
                        it.putInt("selected_type", selectedType)
                    }
                    it.putParcelableArrayList("filter_list", list.toMutableArrayList())
                }
            }
    }
}
