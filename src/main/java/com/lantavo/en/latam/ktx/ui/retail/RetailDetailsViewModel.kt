/*
 * Builds the retail detail UI state and routes redeem clicks back to the screen. load either binds
 * a supplied item at once or observes the repository resource and binds its payload. bindData maps
 * the item into a RetailDetailsVO in uiState. A redeem click copies uiState's item into
 * innerDataLiveData, whose observer from initialize calls the view's openLocation.
 */
package com.lantavo.en.latam.ktx.ui.retail

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.repository.HomeIndexRepository
import com.lantavo.en.latam.net.entity.HomeIndexEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import javax.inject.Inject
import app.vo.RetailDetailsVO
import app.ext.DistinctLiveData
import app.ext.joinWithSeparator
import app.ext.nonLoadingResource
import app.ext.successResource
import app.state.LoadingInterceptor
import app.state.LoadingParams

class RetailDetailsViewModel @Inject constructor(
    private var repository: HomeIndexRepository
) : AppViewModel() {
    val uiState = DistinctLiveData<RetailDetailsVO>()

    /**
     * Each value set here is delivered to the observer registered in initialize.
     */
    private var innerDataLiveData = MutableLiveData<HomeIndexEntity.InnerData>()


    fun initialize(retailView: RetailView) {
        // Only views that are also LifecycleOwners get an observer; any other RetailView never
        // receives openLocation.
        if (retailView is LifecycleOwner) {
            innerDataLiveData.observe(retailView) {
                retailView.openLocation(it)
            }
        }
    }

    fun load(
        retailCodes: String?,
        trafficSiteId: String?,
        airportCode: String?,
        innerData: HomeIndexEntity.InnerData?,
    ) {
        // A supplied item takes precedence, and no request is made.
        if (innerData != null) {
            bindData(innerData)
        } else {
            observeResourceWithParams(repository.loadHomeIndex(retailCodes, trafficSiteId, airportCode),
                LoadingParams(loadingInterceptor = object : LoadingInterceptor {
                    // Intercepts only ERROR statuses that arrive after an item has been bound.
                    // Errors on a first load pass through.
                    override fun shouldIntercept(status: Status): Boolean {
                        return status == Status.ERROR && uiState.value != null
                    }
                })) {
                    (it.nonLoadingResource()?.successResource()?.data
                        as BaseResponseEntity<HomeIndexEntity.InnerData>?)?.data?.let {
                            bindData(it)
                        }
                }
        }
    }

    private fun bindData(innerData: HomeIndexEntity.InnerData) {
        val retailCodes = innerData.retailCodes
        // Always a one-element list; a null imgUrl becomes a single empty string.
        val imgUrls = arrayListOf(innerData.imgUrl.orEmpty())
        val title = innerData.name
        val subtitle = innerData.discount
        //拼接地址
        val location = innerData.terminal
            .joinWithSeparator(innerData.region, "\n")
            .joinWithSeparator(innerData.travelType, "\n")
            .joinWithSeparator(innerData.locationGuide, "\n")
        val desc = innerData.publicity
        uiState.value = RetailDetailsVO(
            retailCodes,
            imgUrls,
            title,
            subtitle,
            location,
            desc,
            innerData
        )
    }

    /**
     * Before any bind this sets null, which openLocation ignores.
     */
    val redeemClickListener = View.OnClickListener {
        innerDataLiveData.value = uiState.value?.innerData
    }
}
