/*
 * Loads trip filters, sorts them and keeps selectedFilter pointing at a listed entry, falling back
 * to the first one. A MyTripsView hears about it through two LiveData streams registered in
 * initialize. A filter-button click posts the current selection to one stream. loadTrips posts to
 * the other only when it had to replace an earlier selection. initialize must run with a view that
 * is also a LifecycleOwner before either callback can reach it.
 */
package com.lantavo.en.latam.ktx.ui.trips

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import guard.ClickGuard
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.en.latam.ktx.repository.TripsFilterRepository
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import app.ext.replaceContents
import app.ext.toMutableArrayList
import app.ext.successResource
import app.state.LoadingParams
import trace.ClickTrace
import app.vo.FilterType as FilterTypeVO
import javax.inject.Inject

class MyTripsViewModel @Inject constructor(repo: TripsFilterRepository) :
    AppViewModel() {

    private var repository: TripsFilterRepository = repo
    private val filtersLiveData = MutableLiveData<FilterTypeVO>()
    /**
     * Set by a click and cleared by the observer, so a value redelivered to a newly registered
     * observer does not call onFiltersLoaded without a fresh click.
     */
    private var filtersClickPending = false
    private val selectedFilterChanges = MutableLiveData<FilterTypeVO>()
    val selectedFilter = MutableLiveData<FilterTypeVO>()
    /**
     * Handed to the view by reference; loadTrips refills it in place, so that reference keeps
     * showing the latest sorted filters.
     */
    private val filterList = ObservableArrayList<TripsFilterEntity>()
    val filterTypeClickListener = View.OnClickListener { view ->
        if (clickTracker == null) {
            // Held in the companion object, so one guard, created on the first click, is shared by
            // every instance.
            clickTracker = ClickGuard()
        }
        // The click is dropped when the guard rejects it
        if (!clickTracker!!.check(
                ClickTrace.trace(
                    "com/lantavo/en/latam/ktx/ui/trips/MyTripsViewModel",
                    "filterTypeClickListener\$lambda\$6",
                    arrayOf<Any>(view)
                )
            )
        ) {
            filtersClickPending = true
            filtersLiveData.postValue(selectedFilter.value)
        }
    }
    private class TripSortComparator : Comparator<TripsFilterEntity> {
        override fun compare(a: TripsFilterEntity, b: TripsFilterEntity): Int {
            // compareValues sorts ascending and puts a null sort before any value.
            return compareValues(a.sort, b.sort)
        }
    }

    fun initialize(myTripsView: MyTripsView) {
        if (myTripsView is LifecycleOwner) {
            filtersLiveData.observe(
                myTripsView,
                Observer { filterTypeVO ->
                    if (filtersClickPending) {
                        filtersClickPending = false
                        myTripsView.onFiltersLoaded(filterTypeVO, filterList)
                    }
                })
            selectedFilterChanges.observe(
                myTripsView,
                Observer { filterTypeVO -> myTripsView.onFilterSelected(filterTypeVO) })
        }
    }

    fun loadTrips() {
        observeResourceWithParams(
            repository.fetchTripsFilters(),
            LoadingParams(),
            { resource ->
                resource.successResource()
                    ?.let { resource ->
                        filterList.replaceContents(resource.data?.list.toMutableArrayList()
                            .sortedWith(TripSortComparator()))
                        val matchingFilter = filterList
                            .firstOrNull { filter -> filter.filterType == selectedFilter.value?.type }
                        // Keeps the earlier selection when its type is still listed, else takes
                        // the first sorted entry; an empty list yields null.
                        val defaultFilter = matchingFilter ?: filterList.firstOrNull()
                        // Notify only when an earlier selection had to be replaced
                        val shouldNotify = selectedFilter.value != null && defaultFilter?.filterType != selectedFilter.value?.type
                        selectedFilter.setValue(
                            defaultFilter?.let { filter ->
                                FilterTypeVO(filter.filterType, filter.filterName)
                            }
                        )
                        if (shouldNotify) {
                            selectedFilterChanges.postValue(selectedFilter.value)
                        }
                    }
            }
        )
    }

    fun setSelectedFilter(filterTypeVO: FilterTypeVO?) {
        // Unlike loadTrips, this does not post to selectedFilterChanges, so onFilterSelected is
        // not called.
        selectedFilter.setValue(filterTypeVO)
    }
    companion object {
        private var clickTracker: ClickGuard? = null
    }

}
