/*
 * Links the passenger screen to the repository through two LiveData signals. A guarded Continue
 * click posts to continueEnabled, whose observer calls the view's onOrderNotFound. That method
 * collects the names and calls submitPassengerDetails. A successful update is posted to orderInfo,
 * whose observer calls showOrderInfo. attachView must first receive a view that is a
 * LifecycleOwner, or neither signal reaches it.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.PassengerInfoEntity
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import app.ext.successResource
import javax.inject.Inject
import app.state.LoadingParams

class FTPassengerDetailsViewModel @Inject constructor(
    private var repo: FastTrackRepository
) : AppViewModel() {

    companion object {
        /**
         * Lives in the companion object, so one guard is shared by every instance and created
         * lazily on the first click.
         */
        private var clickGuard: ClickGuard? = null
    }

    private val continueEnabled = MutableLiveData<Boolean>()
    private val orderInfo = MutableLiveData<FTOrderInfoEntity?>()

    val continueClickListener: View.OnClickListener = View.OnClickListener {
        // Ignores clicks the guard rejects, such as repeated taps
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/ktx/ui/fasttrack/FTPassengerDetailsViewModel",
                    "continueClickListener\$lambda\$3",
                    arrayOf<Any?>(it)
                )
            )
        ) {
            return@OnClickListener
        }
        // The posted value is never read, because each post just triggers the observer.
        continueEnabled.postValue(true)
    }

    fun attachView(ftPassengersView: OrderView) {
        // A view that is not a LifecycleOwner is skipped, so it never receives callbacks.
        val lifecycleOwner = ftPassengersView as? LifecycleOwner ?: return
        continueEnabled.observe(
            lifecycleOwner,
            Observer<Boolean> {
                ftPassengersView.onOrderNotFound()
            }
        )
        orderInfo.observe(lifecycleOwner, Observer<FTOrderInfoEntity?> {
            ftPassengersView.showOrderInfo(it)
        })
    }

    fun submitPassengerDetails(orderToken: String?, list: List<PassengerInfoEntity>) {
        val payload = FTReq().apply {
            this.orderToken = orderToken
            this.passengerInfoItemList = list.toMutableList()
        }
        observeResourceWithParams(
            repo.updateOrder(payload),
            LoadingParams.dialog(),
        ) {
            // A failed update posts nothing, so the screen stays put. A successful update with no
            // data still posts null to showOrderInfo.
            it.successResource()?.let { resource -> orderInfo.postValue(resource.data?.data) }
        }
    }
}
