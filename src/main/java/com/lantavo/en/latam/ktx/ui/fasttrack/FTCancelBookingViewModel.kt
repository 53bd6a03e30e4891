/*
 * Holds the booking details and a user-facing failure notification as LiveData, and runs the
 * request behind the cancel button. A click that passes the shared ClickGuard clears the
 * notification and calls repo.fetchOrderDetailsByToken with the current details' orderNo,
 * observing it with non-cancelable loading params. A success posts to cancelSuccess, which the
 * observer set in initialize turns into onRetry on the view. An ERROR status posts a Notification
 * with localized texts, and other statuses are ignored.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import trace.ClickTrace
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import javax.inject.Inject
import app.ext.lookupString
import app.ext.successResource
import app.state.LoadingParams
import app.state.Resource
import guard.ClickGuard

class FTCancelBookingViewModel @Inject constructor(private val repo: FastTrackRepository) : AppViewModel() {

    /**
     * setBookingDetails fills this with postValue, which applies the value later on the main
     * thread.
     */
    private val bookingDetails = MutableLiveData<FTBookingDetailsVO?>()
    fun getBookingDetails(): MutableLiveData<FTBookingDetailsVO?> = bookingDetails
    private val notification = MutableLiveData<Notification?>()
    fun getNotification(): MutableLiveData<Notification?> = notification
    /**
     * Any posted value fires onRetry, because the observer ignores the value itself.
     */
    private val cancelSuccess = MutableLiveData<Boolean?>()

    private val cancelClickListener: View.OnClickListener

    init {

        // Built once in init, so getCancelClickListener returns the same listener every time.
        cancelClickListener = View.OnClickListener {
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/fasttrack/FTCancelBookingViewModel",
                        "cancelClickListener\$lambda\$0",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@OnClickListener

            // Clears an earlier failure notification before the new attempt.
            notification.postValue(null)
            requestCancellation()
        }
    }

    fun getCancelClickListener() = cancelClickListener

    fun initialize(view: RetryListener) {
        // Only a LifecycleOwner view gets the observer, which follows the view's lifecycle; any
        // other view never hears of success.
        if (view is LifecycleOwner) {
            cancelSuccess.observe(view) { view.onRetry() }
        }
    }

    fun setBookingDetails(bookingDetails: FTBookingDetailsVO?) {
        this.bookingDetails.postValue(bookingDetails)
    }

    private fun requestCancellation() {
        val details = bookingDetails.value
        // With no details set, a null orderNo is passed to the repository.
        val resource = repo.fetchOrderDetailsByToken(details?.orderNo)
        val params = LoadingParams.none().apply {
            cancelable = false
        }
        observeResourceWithParams(resource, params) {
            handleCancelResult(it)
        }
    }

    private fun handleCancelResult(it: Resource<*>) {
        // Success is checked before ERROR, and loading or any other status matches no branch.
        when {
            it.successResource() != null -> cancelSuccess.postValue(true)
            it.status == Status.ERROR -> {
                val n = Notification()
                n.level = 1
                n.title = "cancellation_failed".lookupString()
                n.content = "cancellation_failed_reason".lookupString()
                notification.postValue(n)
            }
        }
    }

    companion object {
        // Shared guard that filters repeated clicks
        private var clickGuard: ClickGuard? = null
    }
}
