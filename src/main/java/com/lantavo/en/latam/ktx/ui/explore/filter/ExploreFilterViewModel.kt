/*
 * Turns the apply and clear button clicks into LiveData events that the filter screen observes.
 * Each listener first asks a ClickGuard whether to drop the click, and only if it is not dropped
 * does it post true to its event. initialize must receive a view that is also a LifecycleOwner for
 * the events to reach finishWithFilters or refreshTags.
 */
package com.lantavo.en.latam.ktx.ui.explore.filter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import guard.ClickGuard
import javax.inject.Inject
import trace.ClickTrace

class ExploreFilterViewModel @Inject constructor() : AppViewModel() {


    private val applyClickEvent = MutableLiveData<Boolean>()
    private val clearClickEvent = MutableLiveData<Boolean>()

    val onApplyClickListener = View.OnClickListener { view: View ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/explore/filter/ExploreFilterViewModel",
            "onApplyClickListener\$lambda\$0",
            arrayOf<Any?>(view)
        )
        // 点击被拦截时不处理
        if (clickGuard!!.intercept(trace)) {
            return@OnClickListener
        }
        // postValue delivers on the main thread later, so the view reacts after this listener
        // returns.
        applyClickEvent.postValue(true)
    }

    val onClearClickListener = View.OnClickListener { view: View ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/explore/filter/ExploreFilterViewModel",
            "onClearClickListener\$lambda\$1",
            arrayOf<Any?>(view)
        )
        // 点击被拦截时不处理
        if (clickGuard!!.intercept(trace)) {
            return@OnClickListener
        }
        clearClickEvent.postValue(true)
    }


    /**
     * A view that is not a LifecycleOwner gets no observers, and its clicks then have no effect.
     */
    fun initialize(exploreFilterView: ExploreFilterView) {
        (exploreFilterView as? LifecycleOwner)?.apply {
            applyClickEvent.observe(this) {
                exploreFilterView.finishWithFilters()
            }
            clearClickEvent.observe(this) {
                exploreFilterView.refreshTags()
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so one guard, created on the first click, is shared by
         * both listeners and every instance.
         */
        private var clickGuard: ClickGuard? = null
    }

}
