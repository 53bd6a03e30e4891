/*
 * Turns a fast-track order's info into checkout screen state and then drives its payment.
 * bindOrderInfo posts the summary, the PaymentVO payment panel, the fair-use notice and the
 * prebooking note. equityListener edits that same PaymentVO in place to reprice as the entitlement
 * count changes. The continue listener submits the order with the panel's token and count, then
 * polls the order status once a second while it reads "1", up to 60 times. Results and error codes
 * travel through private LiveData that initialize() connects to a PolicyCallback, and only when
 * that callback is also a LifecycleOwner.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import guard.ClickGuard
import trace.ClickTrace
import app.ext.lookupString
import app.ext.formatString
import app.ext.joinWithSeparator
import app.ext.drawableSpanText
import ext.newArrayList
import app.ext.successResource
import app.ext.prependDrawable
import ext.textSpan
import app.ext.toMutableArrayList
import app.state.LoadingParams
import app.state.Resource
import app.vo.EquityErrorVo
import app.vo.OrderSummaryVO
import app.vo.PaymentVO
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getFairUsePrompt
import com.lantavo.en.latam.ktx.util.getPriceDetails
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The repository supplies the order creation request, the status-by-token request and the time
 * availability check used below.
 */
class FTOrderSummaryViewModel @Inject constructor(private var repo: FastTrackRepository) :
    AppViewModel() {

    /**
     * Filled only by bindOrderInfo; nothing else in this class writes it.
     */
    val summaryLiveData = MutableLiveData<OrderSummaryVO>()
    /**
     * Holds the single PaymentVO that is also read back as working state: equityListener mutates
     * it, and the continue listener and the password-error branch read its token and
     * currentEquity. Until bindOrderInfo's postValue lands it is null, and those paths then do
     * nothing.
     */
    val viewStateLiveData = MutableLiveData<PaymentVO?>()
    /**
     * Cleared on every continue tap; getExitType reads its link to label the exit event.
     */
    val errorNotificationLiveData = MutableLiveData<Notification?>()
    val fairUsageLiveData = MutableLiveData<Notification>()

    /**
     * The Int half is always 0 in this class.
     */
    private val prebookingNoteLiveData = MutableLiveData<Pair<Int, CharSequence>>()
    /**
     * Order token and entitlement count handed to onTokenReceived when the card payment needs a
     * password.
     */
    private val actionLiveData = MutableLiveData<Pair<String, Int>>()
    private val orderNoLiveData = MutableLiveData<String?>()
    /**
     * The payload type depends on the code: a fair-use note string, an EquityErrorVo, a list of
     * times, a server note, or null after the polling timeout.
     */
    private val errorLiveData = MutableLiveData<Pair<String?, Any?>>()

    // 订单状态轮询次数
    private var pollCount = 0
    private var pollJob: Job? = null

    /**
     * If the callback is not a LifecycleOwner, no observer is registered and none of the private
     * events reach it. A second call adds a second set of observers.
     */
    fun initialize(ftOrderSummaryView: PolicyCallback) {
        if (ftOrderSummaryView is LifecycleOwner) {
            actionLiveData.observe(ftOrderSummaryView) {
                ftOrderSummaryView.onTokenReceived(it.first, it.second)
            }
            prebookingNoteLiveData.observe(ftOrderSummaryView) {
                // Only bindOrderInfo posts here, always with a non-null pair.
                ftOrderSummaryView.onPolicyReceived(it!!)
            }
            orderNoLiveData.observe(ftOrderSummaryView) {
                ftOrderSummaryView.onOrderCreated(it)
            }
            errorLiveData.observe(ftOrderSummaryView) {
                // A password-error code goes to onFailure with its payload read as text. Every
                // other code, including a null pair, goes to onError.
                when {
                    "cip.password.error" == it?.first -> {
                        ftOrderSummaryView.onFailure(it.second as String)
                    }

                    else -> ftOrderSummaryView.onError(it?.first, it?.second)
                }
            }
        }
    }

    fun bindOrderInfo(orderInfoEntity: FTOrderInfoEntity?) {
        // Null input returns before anything is posted, so the screen keeps whatever it showed
        // before.
        if (orderInfoEntity == null) return

        val guestNames = newArrayList<String?>()
        // Each passenger adds one entry, so guestNameList below has one line per passenger.
        orderInfoEntity.passengerInfoList.toMutableArrayList().forEach { gi ->
            val guestName = gi.firstName?.joinWithSeparator(gi.lastName, " ")
            guestNames.add(guestName)
        }
        // A missing count becomes 0. That also selects the singular passenger label below.
        val passengerNum = orderInfoEntity.passengerNum ?: 0

        // Every step is a safe call, so a null terminal makes the whole location null. The IATA
        // part is passed as null when the code is empty, or else wrapped, for example "ABC"
        // becomes "(ABC)".
        val location = orderInfoEntity.terminal
            ?.joinWithSeparator(orderInfoEntity.departureType, ", ")
            ?.joinWithSeparator(orderInfoEntity.airport, ", ")
            ?.joinWithSeparator(
                String.format("(%s)", orderInfoEntity.iataCode ?: "").takeIf {
                    orderInfoEntity.iataCode.isNullOrEmpty().not()
                }, " "
            )

        // Null when there is no flight number, so no flight line is built.
        val priorityBookingNum = formatString(lookupString("dev_flight"), orderInfoEntity.flightNo ?: "")
            .takeIf {
                orderInfoEntity.flightNo.isNullOrEmpty().not()
            }

        // 预约时间
        val bookingTime = R.drawable.icon_calendar.drawableSpanText(
            orderInfoEntity.bookingDate?.joinWithSeparator(
                orderInfoEntity.bookingTime, " "
            )
        )

        // 总人数
        val guestNumStr = R.drawable.icon_user.drawableSpanText(
            formatString(
                (lookupString("dev_passengers").takeIf {
                    // Only counts above 1 use the plural key. A count of 0 or 1 uses the singular
                    // key.
                    passengerNum > 1
                } ?: lookupString("dev_passenger")), passengerNum
            )
        )
        val guestNameList = guestNames.joinToString("\n")
        summaryLiveData.postValue(
            OrderSummaryVO(
                location,
                priorityBookingNum,
                bookingTime,
                passengerNum,
                guestNumStr,
                guestNameList
            )
        )
        // A null maximum becomes 0, which hides the entitlement view unless a fair-use prompt
        // exists.
        val maxEquityNum = orderInfoEntity.maxEquityNum ?: 0
        // 卡已绑定（card on file）时默认使用 0 个权益
        val defaultEquityNum = orderInfoEntity.isCardOnFile.takeIf {
            it == true
        }?.let {
            0
        } ?: maxEquityNum

        val equityPerPerson = orderInfoEntity.maxEquityNum ?: 0
        // Stored in the PaymentVO so equityListener can reprice with the same inputs as this first
        // pass.
        val equityPerPerson1 = orderInfoEntity.equityPerPerson ?: 0
        // The pair's first half becomes payDetails and the second becomes totalToPay.
        val priceBreakdownPair = getPriceDetails(
            passengerNum,
            defaultEquityNum,
            orderInfoEntity.unitPrice,
            orderInfoEntity.equityUnitPrice,
            orderInfoEntity.currencySymbol,
            equityPerPerson1
        )
        /**
         * 公平使用提示
         */
        val pair = getFairUsePrompt(
            orderInfoEntity.fairUsageStartTime,
            orderInfoEntity.fairUsageEndTime
        )
        // Set only when a timed fair-use prompt exists. It also forces the entitlement view on
        // when the maximum is 0.
        var noteVO: Notification? = null
        if (pair != null) {
            noteVO = Notification().apply {
                level = 2
                title = pair.first
                content = pair.second
            }
            fairUsageLiveData.postValue(noteVO)
        } else {
            // The fallback notice has its own background and icon, and it leaves noteVO null, so
            // it does not affect showEquity.
            if (!orderInfoEntity.fairUsageNote.isNullOrEmpty()) {
                fairUsageLiveData.postValue(Notification().apply {
                    level = 2
                    title = lookupString("fair_use_notice")
                    content = orderInfoEntity.fairUsageNote
                    bgRes = R.drawable.bg_full_f3f4f6_r8_s1_e5e7eb
                    iconRes = R.drawable.icon_info_circle
                })
            }
        }
        //有效积分
        val equityPrompt = formatString(
            lookupString("dev_x_available_to_use"),
            maxEquityNum,
        ).joinWithSeparator(
            orderInfoEntity.equityNote,
            "\n"
        )

        // For example, a maximum of 0 with no timed prompt hides the view, and a maximum of 2
        // shows it.
        val showEquity = maxEquityNum > 0 || noteVO != null

        // True only when the default differs from the maximum, which in practice is the
        // card-on-file case with a positive maximum.
        val showEdit = maxEquityNum != defaultEquityNum
        // The currency suffix is added only when the currency is non-empty, for example the title
        // followed by " (USD)". Otherwise the title stands alone.
        val amountToPay = String.format(
            "%s%s",
            lookupString("total_to_pay"),
            String.format(" (%s)", orderInfoEntity.currency ?: "")
                .takeIf {
                    orderInfoEntity.currency.isNullOrEmpty().not()
                } ?: ""
        )
        val payDetails = priceBreakdownPair.first
        val totalToPay = priceBreakdownPair.second
        val isCof: Boolean? = orderInfoEntity.isCardOnFile

        // Card type, last four digits and expiry each sit on their own line. A newline follows a
        // part only if that part is non-empty. The expiry line is always built, and shows just "/"
        // when month and year are missing.
        val cardName = R.drawable.icon_visa_card_logo.prependDrawable(
            (orderInfoEntity.cardType ?: "").textSpan(14, R.color.color_111927)
                ?.apply { if (isNotEmpty()) append("\n") }
                ?.append(
                    (orderInfoEntity.last4 ?: "").textSpan(14, R.color.color_111927)
                        ?.apply { if (isNotEmpty()) append("\n") }
                        ?.append(
                            formatString(
                                lookupString("dev_expiry"),
                                String.format(
                                    "%s/%s",
                                    orderInfoEntity.expiryMonth ?: "",
                                    orderInfoEntity.expiryYear ?: ""
                                )
                            ).textSpan(14, R.color.color_667077)
                        )
                )
        )

        // The prices, symbol and per-person value are kept here so equityListener can recompute
        // without the entity.
        viewStateLiveData.postValue(
            PaymentVO(
                passengerNum = passengerNum,
                //积分优惠
                equityAvailableDesc = equityPrompt,
                showEntitlementView = showEquity,
                //默认使用数量
                currentEquity = defaultEquityNum,
                maxEquity = maxEquityNum,
                minEquity = defaultEquityNum,
                showActionButton = showEdit,
                totalToPayTitle = amountToPay,
                payDetails = payDetails,
                totalToPay = totalToPay,
                cardOnFile = isCof,
                cardInfo = cardName,
                unitPrice = orderInfoEntity.unitPrice,
                equityUnitPrice = orderInfoEntity.equityUnitPrice,
                currencySymbol = orderInfoEntity.currencySymbol,
                orderToken = orderInfoEntity.orderToken,
                equityPerPerson = equityPerPerson1
            )
        )
        // A missing note is posted as empty text, so the callback always gets a value.
        prebookingNoteLiveData.postValue(
            Pair(0, orderInfoEntity.prebookingNote.orEmpty())
        )
    }

    /**
     * Acts only on an ERROR status; any other status returns without effect. The failure is
     * tracked before branching on the code.
     */
    private fun handleErrorStatus(
        orderStatus: Resource<out BaseResponseEntity<*>?>?,
        orderInfoEntity: FTOrderInfoEntity?,
        loadingParams: LoadingParams
    ) {
        when (orderStatus?.status) {
            Status.ERROR -> {

                trackCheckoutResult(false, orderStatus.data?.errorCode)
                when (orderStatus.data?.errorCode) {
                    "cip.password.error" -> {
                        // The card part needs the payment password: the authorise page asks for it
                        // and pays the same order token with the same entitlements.
                        dismissLoading()
                        // The password page reuses the current token and entitlement count. If the
                        // view state is still null, nothing is posted.
                        viewStateLiveData.value?.let { actionLiveData.postValue(Pair(it.orderToken.orEmpty(), it.currentEquity)) }
                    }

                    "cip.no.card.on.file.payg" -> {
                        //公平使用政策
                        dismissLoading()
                        // A null or differently typed payload falls into the catch, and the note
                        // goes out as null instead of crashing.
                        val noteStr = try {
                            getFairUsePrompt(
                                (orderStatus.data!!.data as FTOrderInfoEntity).fairUsageStartTime,
                                (orderStatus.data!!.data as FTOrderInfoEntity).fairUsageEndTime
                            )?.second
                        } catch (e: Throwable) {
                            null
                        }
                        errorLiveData.postValue(Pair("cip.no.card.on.file.payg", noteStr))
                    }

                    "cip.not.eligible" -> {
                        //没有可用权益
                        dismissLoading()
                        // A missing or wrong payload yields 0. An entity whose maxEquityNum is
                        // null passes null through.
                        val maxEquityNum = try {
                            (orderStatus.data?.data as FTOrderInfoEntity).maxEquityNum
                        } catch (e: Throwable) {
                            0
                        }
                        val desp = orderStatus.data?.note
                        val equityErrorVo = EquityErrorVo(maxEquityNum, desp)
                        errorLiveData.postValue(Pair("cip.not.eligible", equityErrorVo))
                    }

                    "cip.prebook.time.not.available" -> {
                        // The availability request is rebuilt from the order info read at submit
                        // time. A null entity gives a request of null fields.
                        val ftReq = FTReq(
                            orderInfoEntity?.cipCode,
                            orderInfoEntity?.passengerNum,
                            orderInfoEntity?.dateParam,
                            orderInfoEntity?.timeParam
                        )
                        // Loading is not dismissed here. It stays up until the availability check
                        // returns.
                        val requestFlowParams = repo.validateTime(ftReq)
                        //时间不可预订，查询可选时间
                        observeResourceWithParams(
                            requestFlowParams, loadingParams
                        ) {
                            // On success the available times go to the callback under the original
                            // code. A failed check is reported with its own code and note.
                            if (it.successResource() != null) {
                                dismissLoading()
                                errorLiveData.postValue(
                                    Pair(
                                        "cip.prebook.time.not.available", it.data?.data?.times
                                    )
                                )
                            } else {
                                handleRequestError(it)
                            }
                        }
                    }

                    else -> {
                        // Unlisted codes reach the callback as their code and server note.
                        handleRequestError(orderStatus)
                    }
                }
            }

            else -> {

            }
        }

    }

    /**
     * Like handleErrorStatus, it ignores non-ERROR statuses.
     */
    private fun handleRequestError(orderStatus: Resource<out BaseResponseEntity<*>?>) {
        when (orderStatus.status) {
            Status.ERROR -> {
                dismissLoading()
                errorLiveData.postValue(
                    Pair(orderStatus.data?.errorCode, orderStatus.data?.note)
                )
            }

            else -> {

            }
        }
    }

    /**
     * Fired by the number picker. It reprices from the values stored in the current PaymentVO.
     */
    val equityListener = NumbersView.OnNumberChangeListener { _, _, equity ->
        val viewState = viewStateLiveData.value
        // An unchanged count returns early, so the price is not recomputed and observers are not
        // notified again.
        if (viewState?.currentEquity == equity) return@OnNumberChangeListener
        val viewState1 = viewStateLiveData.value
        viewState1?.apply {
            this.currentEquity = equity
            val priceBreakdown = getPriceDetails(
                passengerNum,
                equity,
                unitPrice,
                equityUnitPrice,
                currencySymbol,
                equityPerPerson
            )
            totalToPay = priceBreakdown.second
            payDetails = priceBreakdown.first
        }
        // The same instance was mutated in place, so setting it again is what notifies observers.
        // setValue applies at once, unlike postValue.
        viewStateLiveData.value = viewState1
    }

    /**
     * Repeat taps that the guard treats as fast are dropped before anything is submitted.
     */
    val continueClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val clickTrace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/fasttrack/FTOrderSummaryViewModel",
            "continueClickListener\$lambda\$17",
            arrayOf<Any>(view)
        )
        if (clickGuard!!.isFastClick(clickTrace)) return@OnClickListener
        viewStateLiveData.value?.apply {
            errorNotificationLiveData.postValue(null)
            // Order info is read from the extras of the hosting activity's intent, so
            // lifecycleOwner must be an Activity here or the cast throws.
            submitOrder(orderToken.orEmpty(), currentEquity, FTOrderSummaryActivity.getOrderInfo((lifecycleOwner as Activity).intent.extras))
        }
    }

    /**
     * Returns the literal text "null" unless the current error notification links to the reject
     * code.
     */
    private fun getExitType(): String {
        errorNotificationLiveData.value?.let {
            if (it.link == "cip.ingenico.reject") return "cip.ingenico.reject"
        }
        return "null"
    }

    fun trackExit() {
        val properties: HashMap<String, Any?> = HashMap()
        properties["fastTrackCheckout_Exit_type"] = getExitType()
        FullStoryTracker.logEvent("fastTrackCheckout_Exit", properties)
    }

    fun setErrorNotification(notification: Notification?) {
        errorNotificationLiveData.postValue(notification)
    }

    /**
     * Any success value other than true counts as a failure. For example, false with
     * "cip.not.eligible" logs "fail" and "no entitlements". A null or unknown code logs "internal
     * error".
     */
    private fun trackCheckoutResult(success: Boolean?, errorCode: String? = null) {
        val properties: HashMap<String, Any?> = HashMap()
        val result = when {
            success == true -> {
                "success"
            }

            else -> {
                "fail"
            }
        }
        properties["fastTrackCheckout_Result"] = result
        val error = when {
            success == true -> {
                "null"
            }

            errorCode != null -> when (errorCode) {
                //密码输入错误
                "cip.password.error" -> {
                    "password error"
                }

                //公平使用政策
                "cip.no.card.on.file.payg" -> {
                    "fair use"
                }

                //从Ingenico返回错误
                "cip.ingenico.reject" -> {
                    "ingenico error"
                }

                //没有可用权益
                "cip.not.eligible" -> {
                    "no entitlements"
                }
                //时间不可预订
                "cip.prebook.time.not.available" -> {
                    "unavailable timeslot"
                }

                else -> {
                    "internal error"
                }

            }
            else -> {
                "internal error"
            }
        }
        properties["fastTrackCheckout_error"] = error
        FullStoryTracker.logEvent("fastTrackCheckout", properties)
    }

    /**
     * 提交订单
     */
    private fun submitOrder(
        orderToken: String,
        equityNum: Int,
        orderInfoEntity: FTOrderInfoEntity?
    ) {
        // Polling restarts from 0 for this submission.
        pollCount = 0
        showDialog(false)
        val loadingParams = LoadingParams.selectForDialog(false, false)
        // The same loadingParams object is passed to every follow-up request in this chain.
        loadingParams.handleError = false
        val ftReq = FTReq()
        ftReq.orderToken = orderToken
        ftReq.equityNum = equityNum

        val liveData = repo.fetchOrderInfo(ftReq)
        observeResourceWithParams(
            liveData, loadingParams
        ) { orderStatus ->
            if (orderStatus.successResource() != null) {
                // Creation only starts the payment; the result comes from status polling.
                requestOrderStatus(orderToken, loadingParams, orderInfoEntity)
            } else {
                handleErrorStatus(orderStatus, orderInfoEntity, loadingParams)
            }
        }

    }

    private fun requestOrderStatus(
        orderToken: String,
        loadingParams: LoadingParams,
        orderInfoEntity: FTOrderInfoEntity?
    ) {
        // Each call issues one status request. The next poll is scheduled from
        // intervalOrGetResult, so polling is a chain of single requests rather than a loop.
        val requestFlowParams = repo.fetchOrderInfoByToken(orderToken)
        observeResourceWithParams(
            requestFlowParams, loadingParams
        ) { orderStatus ->
            intervalOrGetResult(
                orderToken, loadingParams, orderInfoEntity, orderStatus
            )
        }
    }

    private fun intervalOrGetResult(
        orderToken: String,
        loadingParams: LoadingParams,
        orderInfoEntity: FTOrderInfoEntity?,
        orderStatus: Resource<out BaseResponseEntity<FTOrderInfoEntity>?>?
    ) {
        // "1" means still paying, "2" means paid, and any other value, including null, means
        // failure.
        val status = orderStatus?.data?.data?.status
        when (status) {
            //支付中：每秒轮询一次，超过 60 次按拒绝处理
            "1" -> {
                // The coroutine runs in the owner's lifecycleScope, so it stops when that owner is
                // destroyed.
                lifecycleOwner.lifecycleScope.launch {
                    // The check comes before the increment. The 60th wait ends at 60, so the next
                    // "1" posts the reject code with no payload, after roughly a minute of
                    // polling.
                    if (pollCount >= 60) {
                        dismissLoading()
                        errorLiveData.postValue(
                            Pair("cip.ingenico.reject", null)
                        )
                    } else {
                        pollCount++
                        delay(1000)
                        requestOrderStatus(orderToken, loadingParams, orderInfoEntity)
                    }
                }

            }

            "2" -> {
                //支付成功
                handleErrorStatus(orderStatus, orderInfoEntity, loadingParams)
                // The order number goes to onOrderCreated, and success is tracked.
                orderNoLiveData.postValue(orderStatus?.data?.data?.orderNo)
                trackCheckoutResult(true)
            }

            else -> {
                // A request that succeeded but returned a non-final status is reported with its
                // code and note. A failed request goes through handleErrorStatus, which tracks the
                // failure and branches on the code.
                if (orderStatus?.successResource() != null) {
                    trackCheckoutResult(false, orderStatus.data?.errorCode)
                    dismissLoading()
                    errorLiveData.postValue(Pair(orderStatus.data?.errorCode, orderStatus.data?.note))
                } else {
                    handleErrorStatus(orderStatus, orderInfoEntity, loadingParams)
                }
            }

        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pollJob?.cancel()
    }

    companion object {
        /**
         * Static, so every instance shares one guard. It is created on the first continue tap.
         */
        @JvmStatic
        private var clickGuard: ClickGuard? = null
    }
}
