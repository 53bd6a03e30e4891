/*
 * Shows trips for a status and an optional filter type read from the fragment arguments. initData
 * wires the fragment to the view model before passing those values on. The view model refreshes on
 * every resume, filter_applied events go to applyFilter, and a selected trip opens its details.
 */
package com.lantavo.en.latam.ktx.ui.trips

import android.os.Bundle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.util.openTripDetails
import app.databinding.TripListingBinding
import event.EventMessage
import app.vo.FilterType as FilterTypeVO
import app.vo.TripVo

class TripListingFragment : VACArchFragment<TripListingBinding, TripListingViewModel>(), TripItemListener {


    companion object {
        fun newInstance(status: String?, filterType: Int?): TripListingFragment {
            val args = Bundle().apply {
                putString("status", status)
                // Stored only when non-null, so initData can tell a missing filter from a real
                // value.
                filterType?.let { putInt("filter_type", it) }
            }
            return TripListingFragment().apply {
                arguments = args
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        systemBar().setEnabled(false).init()
    }

    override fun onTripSelected(tripVO: TripVo?) {
        context.openTripDetails(tripVO)
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_trip_listing


    override fun onEventMainThread(eventMessage: EventMessage?) {
        super.onEventMainThread(eventMessage)
        when (eventMessage?.key) {
            "filter_applied" -> {
                viewModel.applyFilter(eventMessage?.value as FilterTypeVO?)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the first one after creation.
        viewModel.refresh()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.initialize(this)
        // takeIf gives null when the key is absent, instead of getInt's default of 0.
        viewModel.initParams(arguments?.getString("status"), arguments?.takeIf { it.containsKey("filter_type") }?.getInt("filter_type"))
    }

    override fun shouldInitOnCreate(): Boolean {
        return true
    }
}
