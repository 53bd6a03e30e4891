/*
 * Runs a payment authorisation and reports its outcome to a view. authorisePayment fetches a value
 * from the server, passes it as the key argument to RsaEncryptor.encryptRsa to encrypt the
 * password, submits the order, and then polls the order status once a second. Each outcome is
 * posted to one of two LiveData fields, orderNoResult or resultLiveData, which bind forwards to an
 * OrderCallback. Failures are sorted by error code into view results and logged through
 * FullStoryTracker. pollCount is shared across polls and is reset at the start of each
 * authorisation.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.lookupString
import app.ext.successResource
import app.state.LoadingParams
import app.state.Resource
import app.vo.EquityErrorVo
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getFairUsePrompt
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.RsaEncryptor
import com.example.dpnetword.entity.BaseResponseEntity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FTAuthorisePaymentViewModel @Inject constructor(repo: FastTrackRepository) : AppViewModel() {

    companion object {
        /**
         * Cap on repeated status queries. At one second apart, this allows about a minute of
         * polling.
         */
        private const val maxPollCount = 60
    }

    private var repository: FastTrackRepository = repo
    private val orderNoResult = MutableLiveData<String?>()
    /**
     * The first value is the error code, which selects how bind routes the result. The second is
     * its payload: a note, an EquityErrorVo, a list of times or a prompt text.
     */
    private val resultLiveData = MutableLiveData<Pair<String?, Any?>>()

    /**
     * Acts only when the status is ERROR. For any other status it does nothing, so a resource that
     * is still loading posts no result.
     */
    private fun postErrorResult(ot: Resource<BaseResponseEntity<*>?>) {
        if (ot.status == Status.ERROR) {
            dismissLoading()
            resultLiveData.value = Pair(ot.data?.errorCode, ot.data?.note)
        }
    }

    /**
     * Does nothing for a null resource or a status other than ERROR. Four codes get their own
     * payload. Any other code, including null, falls through to postErrorResult.
     */
    private fun handleOrderStatusError(
        t: Resource<BaseResponseEntity<*>?>?,
        orderInfoEntity: FTOrderInfoEntity?,
        loadingParams: LoadingParams
    ) {
        if (t != null) {
            if (t.status == Status.ERROR) {
                trackCheckoutResult(false, t.data?.errorCode)
                when (t.data?.errorCode) {
                    "cip.password.error" -> {
                        dismissLoading()
                        resultLiveData.value = Pair(
                            "cip.password.error",
                            t.data?.note?.takeIf { it.isNotEmpty() } ?: lookupString("Activate_Password_passWordCorrect_null")
                        )
                        return
                    }

                    "cip.not.eligible" -> {
                        dismissLoading()
                        // If the payload is not an FTOrderInfoEntity, or is null, the cast throws
                        // and maxEquityNum falls back to 0.
                        resultLiveData.value = Pair("cip.not.eligible", EquityErrorVo(
                           runCatching { (t.data?.data as FTOrderInfoEntity).maxEquityNum}.getOrDefault(0),
                            t.data?.note,
                        ))
                        return
                    }

                    "cip.prebook.time.not.available" -> {
                        // Asks for other times for the same lounge, passenger count and date. Only
                        // that lookup's success posts the times; its failure goes through
                        // postErrorResult.
                        observeResourceWithParams(repository.validateTime(FTReq(
                            cipCode = orderInfoEntity?.cipCode,
                            passengerNum = orderInfoEntity?.passengerNum,
                            preBookingDate = orderInfoEntity?.dateParam,
                            preBookingTime = orderInfoEntity?.timeParam
                        )), loadingParams = loadingParams) { ot ->

                            ot.successResource()?.also {
                                dismissLoading()
                                resultLiveData.value = Pair(
                                    "cip.prebook.time.not.available",
                                    ot.data?.data?.times
                                )
                            } ?: postErrorResult(ot)
                        }
                        return
                    }

                    "cip.no.card.on.file.payg" -> {
                        dismissLoading()
                        // Any failure here, such as a null payload or a cast error, yields null
                        // instead of the prompt text.
                        resultLiveData.value = Pair("cip.no.card.on.file.payg", runCatching{
                            getFairUsePrompt(
                                fairUsageStartTime = (t.data!!.data as FTOrderInfoEntity).fairUsageStartTime,
                                fairUsageEndTime = (t.data!!.data as FTOrderInfoEntity).fairUsageEndTime,
                            )?.second
                        }.getOrNull())
                        return
                    }
                }
                postErrorResult(t)
            }
        }
    }

    private var pollCount = 0
    /**
     * Branches on the order's status string. "1" means poll again, "2" means the order was
     * created, and anything else is treated as a failure.
     */
    private fun handleOrderStatus(
        orderToken: String?,
        loadingParams: LoadingParams, orderInfoEntity: FTOrderInfoEntity?,
        orderStatus: Resource<BaseResponseEntity<FTOrderInfoEntity>?>?
    ) {
        when (orderStatus?.data?.data?.status) {
            "1" -> {
                // Order still processing: query again every second until maxPollCount is reached
                viewModelScope.launch {
                    // pollCount starts at 0 and is raised before each one-second wait. After 60
                    // re-queries, the 61st "1" response posts the rejection instead of querying
                    // again.
                    if (pollCount >= maxPollCount) {
                        dismissLoading()
                        resultLiveData.value = Pair("cip.ingenico.reject", null)
                    } else {
                        pollCount++
                        delay(1000)
                        queryOrderStatus(orderToken, loadingParams, orderInfoEntity)
                    }
                }
            }

            "2" -> {
                // This call only acts if the resource's status is ERROR. A normal "2" response
                // falls through it to post the order number and log success.
                handleOrderStatusError(orderStatus, orderInfoEntity, loadingParams)
                orderNoResult.value = orderStatus?.data?.data?.orderNo
                trackCheckoutResult(true)
            }

            else -> {
                // The request succeeded but the status is neither "1" nor "2". The server's code
                // and note are passed to the view as they are.
                if (orderStatus?.successResource() != null) {
                    dismissLoading()
                    trackCheckoutResult(false, orderStatus?.data?.errorCode)
                    resultLiveData.value = Pair(orderStatus?.data?.errorCode, orderStatus?.data?.note)
                } else {
                    handleOrderStatusError(orderStatus, orderInfoEntity, loadingParams)
                }
            }
        }
    }

    private val FAIR_USE = "fair use"
    private val NO_ENTITLEMENTS = "no entitlements"
    private val PASSWORD_ERROR = "password error"
    private val UNAVAILABLE_TIMESLOT = "unavailable timeslot"
    private val INGENICO_ERROR = "ingenico error"
    private val INTERNAL_ERROR = "internal error"
    /**
     * isSuccess must be exactly true to log success. For false or null, the error code is mapped
     * to a label, and unknown or null codes become INTERNAL_ERROR.
     */
    private fun trackCheckoutResult(isSuccess: Boolean?, errorCode: String? = null) {
        FullStoryTracker.logEvent("fastTrackCheckout", hashMapOf(
            "fastTrackCheckout_Result" to if(isSuccess == true) "success" else "fail",
            "fastTrackCheckout_error" to if (isSuccess == true) "null" else {
                when(errorCode){
                    "cip.password.error" -> PASSWORD_ERROR
                    "cip.no.card.on.file.payg" -> FAIR_USE
                    "cip.not.eligible" -> NO_ENTITLEMENTS
                    "cip.prebook.time.not.available" -> UNAVAILABLE_TIMESLOT
                    "cip.ingenico.reject" -> INGENICO_ERROR
                    else ->INTERNAL_ERROR
                }
            }
        ))
    }

    /**
     * Only a view that is also a LifecycleOwner gets observers. Any other view receives nothing,
     * and observation stops with that owner's lifecycle.
     */
    fun bind(ftAuthoriseView: OrderCallback) {
        (ftAuthoriseView as? LifecycleOwner)?.also {
            orderNoResult.observe(it) {
                ftAuthoriseView.onOrderCreated(it)
            }
            resultLiveData.observe(it){
                // A password error goes to onFailure with its message. Every other result goes to
                // onError with both the code and the payload.
                if (it?.first == "cip.password.error") {
                    ftAuthoriseView.onFailure(it.second as String?)
                } else {
                    ftAuthoriseView.onError(it?.first, it?.second)
                }
            }
        }
    }

    fun authorisePayment(
        orderToken: String?,
        equityNum: Int,
        orderInfoEntity: FTOrderInfoEntity?,
        password: String?
    ) {
        // Reset so that each new authorisation gets the full polling budget.
        pollCount = 0
        showDialog(false)
        val loadingParams = LoadingParams.none()
        loadingParams.handleError = false
        // Each step starts only after the previous request succeeds: server value, then order
        // submission, then status polling. A failure at any step goes to handleOrderStatusError.
        observeResourceWithParams(repository.fetchServerTime(), loadingParams) { t ->
            t.successResource()?.let {
                observeResourceWithParams(repository.fetchOrderInfo(FTReq().apply {
                    this.orderToken = orderToken
                    this.equityNum = equityNum
                    // The value from fetchServerTime is passed as the second argument of
                    // encryptRsa, so the order request waits for that response.
                    pwd = RsaEncryptor.encryptRsa(password, it.data?.data as String?)
                }), loadingParams) {
                    if (it.successResource() != null) {
                        queryOrderStatus(orderToken = orderToken, loadingParams, orderInfoEntity)
                    } else {
                        handleOrderStatusError(it, orderInfoEntity, loadingParams)
                    }
                }
            } ?: handleOrderStatusError(t, orderInfoEntity, loadingParams)
        }
    }

    /**
     * Each poll calls handleOrderStatus with the same token, loading parameters and entity, which
     * may schedule the next query.
     */
    private fun queryOrderStatus(
        orderToken: String?,
        loadingParams: LoadingParams,
        orderInfoEntity: FTOrderInfoEntity?
    ) {
        observeResourceWithParams(repository.fetchOrderInfoByToken(orderToken), loadingParams) {
            handleOrderStatus(
                orderToken,
                loadingParams,
                orderInfoEntity,
                it
            )
        }
    }

    private var pollJob: Job? = null

    /**
     * Runs the base teardown before cancelling pollJob, if one is set.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pollJob?.cancel()
    }

}
