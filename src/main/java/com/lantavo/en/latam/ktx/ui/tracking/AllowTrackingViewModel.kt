/*
 * Turns the two tracking button clicks into one-shot LiveData events delivered to an
 * AllowTrackingView, and submits the matching request through TrackingRepository with a loading
 * dialog. Clicks pass through a ClickGuard held in the companion object, so one guard is shared by
 * every instance. The view answers each event by calling submitAllow or submitNotAllow, and is
 * told onTrackingSaved when the request succeeds.
 */
package com.lantavo.en.latam.ktx.ui.tracking

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.repository.TrackingRepository
import com.lantavo.en.latam.net.entity.AllowTrackingReq
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import app.ext.successResource
import guard.ClickGuard
import javax.inject.Inject
import app.state.LoadingParams
import trace.ClickTrace

class AllowTrackingViewModel @Inject constructor(private var repository: TrackingRepository) : AppViewModel() {

    private val positiveEvent = MutableLiveData<Boolean>()
    private val negativeEvent = MutableLiveData<Boolean>()

    val positiveListener: View.OnClickListener = View.OnClickListener {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldBlock(ClickTrace.of("com/lantavo/en/latam/ktx/ui/tracking/AllowTrackingViewModel", "positiveListener\$lambda\$1", arrayOf(it)))) return@OnClickListener
        positiveEvent.value = true
    }

    val negativeListener: View.OnClickListener = View.OnClickListener {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldBlock(ClickTrace.of("com/lantavo/en/latam/ktx/ui/tracking/AllowTrackingViewModel", "negativeListener\$lambda\$0", arrayOf(it)))) return@OnClickListener
        negativeEvent.value = true
    }

    // 拒绝追踪
    fun submitNotAllow(allowTrackingView: AllowTrackingView) {
        requestTracking(AllowTrackingReq.notAllow(), allowTrackingView)
    }

    // 允许追踪
    fun submitAllow(allowTrackingView: AllowTrackingView) {
        requestTracking(AllowTrackingReq.allow(), allowTrackingView)
    }

    private fun requestTracking(allowTrackingReq: AllowTrackingReq, allowTrackingView: AllowTrackingView) {
        observeResourceWithParams(
            repository.updateTracking(allowTrackingReq), LoadingParams.dialog()
        ) {
            // Only a non-null successResource result calls onTrackingSaved; any other result
            // leaves the view without a callback.
            it.successResource()?.let { allowTrackingView.onTrackingSaved() }
        }
    }

    fun observe(allowTrackingView: AllowTrackingView) {
        // A view that is not a LifecycleOwner gets no observers, so its clicks are never
        // forwarded.
        if (allowTrackingView is LifecycleOwner) {
            positiveEvent.observe(allowTrackingView) {
                if (it != true) return@observe
                // Reset before calling the view so that a new observer, which LiveData hands the
                // latest value, sees false and does not replay the click.
                positiveEvent.value = false
                allowTrackingView.onAllow()
            }

            negativeEvent.observe(allowTrackingView) {
                if (it != true) return@observe
                negativeEvent.value = false
                allowTrackingView.onNotAllow()
            }
        }
    }

    companion object {

        /**
         * Created lazily by the first click on either listener.
         */
        private var clickGuard: ClickGuard? = null

    }
}
