/*
 * Loads and updates privacy settings through PrivacyRepository and passes switch clicks on to a
 * PrivacyView. Each click first goes through a shared ClickGuard check, then is posted to
 * LiveData, and observeChanges forwards it to the view's update method. Loading reports its
 * progress through postStatus. An update calls back onPrivacyUpdated only when it succeeds.
 */
package com.lantavo.en.latam.ktx.ui.privacy

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import guard.ClickGuard
import com.lantavo.en.latam.ktx.repository.PrivacyRepository
import com.lantavo.en.latam.net.entity.PrivacyReq
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import javax.inject.Inject
import app.state.LoadingParams
import trace.ClickTrace

class PrivacyViewModel @Inject constructor(private var repository: PrivacyRepository) : AppViewModel() {
    companion object {
        /**
         * Held in the companion, so one guard is shared by every instance and by both listeners;
         * it is created on the first click.
         */
        private var interceptor: ClickGuard? = null
    }

    private val trackingClicks = MutableLiveData<Boolean>()
    private val marketingClicks = MutableLiveData<Boolean>()
    /**
     * Starts with the value of RegionManager.isPrivacyVisible() and is never changed anywhere in
     * this class.
     */
    val privacyStatus = MutableLiveData<Boolean>().apply {
        value = RegionManager.isPrivacyVisible()
    }
    val trackingClickListener: View.OnClickListener = View.OnClickListener {
        if (interceptor == null) interceptor = ClickGuard()
        // When the guard intercepts the click, it is dropped and nothing is posted.
        if (interceptor!!.shouldIntercept(
                ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/privacy/PrivacyViewModel",
                    "onTrackingClickListener\$lambda\$1",
                    arrayOf<Any?>(it)
                )
            )
        ) return@OnClickListener
        // postValue hands the value to the main thread, where the observer from observeChanges
        // calls updateTracking. Posts made before that dispatch runs merge into one.
        trackingClicks.postValue(true)
    }

    val marketingClickListener: View.OnClickListener = View.OnClickListener {
        if (interceptor == null) interceptor = ClickGuard()
        if (interceptor!!.shouldIntercept(
                ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/privacy/PrivacyViewModel",
                    "onMarketingClickListener\$lambda\$2",
                    arrayOf<Any?>(it)
                )
            )
        ) return@OnClickListener
        marketingClicks.postValue(true)
    }

    fun loadSettings(privacyView: PrivacyView) {
        postStatus(Status.LOADING)
        observeResource(
            repository.getPrivacySettings()
        ) { result ->
            result.data?.let { entity ->
                entity.data
                    ?.let {
                        // A non-null entity.data is shown and marks SUCCESS; a null one marks
                        // ERROR instead.
                        privacyView.showSettings(it)
                        postStatus(Status.SUCCESS)
                    } ?: postStatus(Status.ERROR)
            }
        }
    }

    fun observeChanges(privacyView: PrivacyView) {
        // Observers are registered only when the view is a LifecycleOwner, so they stop with its
        // lifecycle; any other PrivacyView never receives click callbacks.
        if (privacyView is LifecycleOwner) {
            trackingClicks.observe(privacyView) {
                privacyView.updateTracking()
            }

            marketingClicks.observe(privacyView) {
                privacyView.updateMarketing()
            }
        }
    }

    fun updatePrivacy(privacyView: PrivacyView, privacyReq: PrivacyReq) {
        // Any status other than SUCCESS skips the callback, so the switches keep their current
        // state.
        observeResourceWithParams(
            repository.updatePrivacy(privacyReq),
            LoadingParams.dialog()
        ) { result ->
            if (result.status == Status.SUCCESS) {
                privacyView.onPrivacyUpdated(privacyReq)
            }
        }
    }
}
