/*
 * Drives a fast-track booking screen: it loads the service's details, builds a calendar of
 * bookable days, lets the user pick a date, time slot, passenger count and flight number, and then
 * validates and places the order. A view passed to initialize observes the private LiveData
 * fields, so most methods act by setting one of them rather than calling the view. The current
 * booking lives in one mutable ServiceTimeVO held by networkVO, which the update methods change in
 * place and repost. loadDetails must succeed before dates, times or ordering can work, because
 * each of those reads the details field. Server refusals become notifications, and equityAndDate
 * records which choice, passenger count or date, must change before the notice is cleared.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.api.ApiEndpoints
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.ktx.entity.FTAvailableTimeEntity
import com.lantavo.en.latam.ktx.entity.FTNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getFairUsePrompt
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.DateFormatUtils
import com.lantavo.intlapp.utils.StringUtils
import com.example.dpnetword.entity.BaseResponseEntity
import ext.formatWith
import ext.isChargeable
import ext.localized
import ext.safeList
import ext.successOrNull
import app.ext.toTimeZone
import logging.AppLog
import app.vo.ServiceTimeVO
import app.state.LoadingParams
import app.state.Resource
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Every network call goes through the injected repository, and each response is consumed with
 * observeResourceWithParams from AppViewModel. A LoadingParams value chosen per call controls the
 * loading UI.
 */
class FTNetworkDetailsViewModel @Inject constructor(
    private var repo: FastTrackRepository,
) : AppViewModel() {
    //使用 pair 合并权益数量和日期
    private var equityAndDate: Pair<Int, Date?>? = null
    /**
     * The update methods mutate the held object in place, so reading value already shows a change
     * before the posted value reaches observers.
     */
    private val networkVO = MutableLiveData<ServiceTimeVO>()
    /**
     * Set by loadDetails and null until then. While it is null, date loading does nothing and
     * other calls send null codes and a null zone to toTimeZone.
     */
    private var details: FTNetworkDetailsEntity? = null
    /**
     * Holds the start time of the slot chosen before the last date change, as saved by updateDate.
     * formatTimeRange prefers a slot with this start on the new date.
     */
    private var selectedTime: String? = null
    /**
     * When dates are built, this gets the same object as networkVO, and each date tap sets it
     * again. It is the field the view observes, so every set calls showNetworkInfo.
     */
    private val networkVOSaved = MutableLiveData<ServiceTimeVO>()

    //页面选择数据
    private val timeSlots = MutableLiveData<Triple<List<Time>?, String?, Boolean>>()

    //最大乘客人数，空，当前乘客人数
    private val passengerCount = MutableLiveData<Triple<Int?, Int?, Int?>>()

    //乘机人 标题说明
    private val passengerPrompt = MutableLiveData<String>()

    //是否需要填写航班号
    private val requiresFlightNumber = MutableLiveData<Boolean>()

    //卡片是否有效
    private val cardValid = MutableLiveData<Boolean>()

    //错误信息
    private val errorMessage = MutableLiveData<String>()

    /**
     * Filled only after createOrder succeeds; the view receives it through showOrderDetails.
     */
    private val orderInfo = MutableLiveData<FTOrderInfoEntity>()
    /**
     * Passed to the view's showStep. It is set to (1, 2) when the details require personal info
     * and to (1, 1) otherwise.
     */
    private val passengerLimit = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds the current restriction or error notice. It is cleared at the start of each submit,
     * and by showContinueButton once no restriction remains.
     */
    private val notification = MutableLiveData<Notification>()
    private val showContinue = MutableLiveData<Boolean>()
    private val continueEnabled = MutableLiveData<Boolean>()
    /**
     * Set only for the 20003 error code; its observer forwards the text to showError.
     */
    private val infoMessage = MutableLiveData<String>()

    //卡片问题提醒
    private val infoNotification = MutableLiveData<Notification>()

    val linkStatus: String
        get() = when (notification.value?.link) {
            "app_entitlement_resctriction" -> "null"
            "app.fair_use_rectriction" -> "null"
            else -> "null"
        }

    /**
     * 初始化页面的数据监听
     */
    fun initialize(ftNetworkDetailsView: PassengerView) {
        // Observers are registered only when the view is also a LifecycleOwner, so they stop with
        // its lifecycle; any other view receives no updates.
        if (ftNetworkDetailsView is LifecycleOwner) {
            networkVOSaved.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showNetworkInfo(it)
            }
            timeSlots.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showTimeSlots(it?.first, it?.second, it?.third)
            }

            passengerCount.observe(ftNetworkDetailsView) {
                // The prompt is read when the count is emitted, so it reflects the last
                // loadDetails result.
                ftNetworkDetailsView.showPassengerCount(it?.first, it?.second, it?.third,
                    getPassengerPrompt().value)
            }
            orderInfo.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showOrderDetails(it)
            }
            passengerLimit.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showStep(it.first, it.second)
            }

            showContinue.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showEmpty()
            }
            continueEnabled.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.hideProgress()
            }
            infoMessage.observe(ftNetworkDetailsView) {
                ftNetworkDetailsView.showError(it)
            }
        }
    }

    fun getCardValid(): MutableLiveData<Boolean> {
        return cardValid
    }

    /**
     * 点击日期
     */
    private val onDateClickListener = View.OnClickListener { view ->
        // 防止重复点击
        if (clickGuard == null) {
            // The guard lives in the companion object, so every listener and every instance of
            // this view model share one instance.
            clickGuard = ClickGuard()
        }
        // The click is dropped when the guard reports a repeat for the trace built from this
        // listener and the tapped view.
        if (clickGuard!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/ktx/ui/fasttrack/FTNetworkDetailsViewModel",
                "onDateClickListener\$lambda\$24", arrayOf<Any>(view)))) {
            return@OnClickListener
        }
        // Reopens the dates from cached data, or fetches them first.
        loadDateOptions()
    }

    /**
     * 点击时间段
     */
    private val onTimeClickListener = View.OnClickListener { view ->
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/ktx/ui/fasttrack/FTNetworkDetailsViewModel",
                "onTimeClickListener\$lambda\$25", arrayOf<Any>(view)))) {
            return@OnClickListener
        }
        selectTimeSlot()
    }

    /**
     * 乘客选择
     */
    private val onPassengerClickListener = View.OnClickListener { view ->
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/ktx/ui/fasttrack/FTNetworkDetailsViewModel",
                "onPassengerClickListener\$lambda\$34", arrayOf<Any>(view)))) {
            return@OnClickListener
        }

        // Emits the maximum passengers per order and the current count; the view combines them
        // with the prompt from passengerPrompt.
        passengerCount.value = Triple(details?.prebookingDetails?.maxPaxPerOrder,
            null,
            networkVO.value?.passengers)
    }

    /**
     * 点击继续
     */
    private val continueClickListener = View.OnClickListener { view ->
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/ktx/ui/fasttrack/FTNetworkDetailsViewModel",
                "continueClickListener\$lambda\$35", arrayOf<Any>(view)))) {
            return@OnClickListener
        }
        continueEnabled.value = true
    }

    /**
     * 设置数据
     */
    fun loadDetails(code: String?, childCharges: String?) {

        // The block runs for every resource update but returns early until the update is a
        // success.
        observeResourceWithParams(repo.fetchNetworkDetails(code), LoadingParams.loadView()) { t ->
            val value = t.successOrNull() ?: return@observeResourceWithParams
            val data = value.data

            details = data?.data

            // The child-charge prompt is used only when childCharges is non-empty and isChargeable
            // returns true. An exception from isChargeable counts as false.
            val localPrompt = if (childCharges.isNullOrEmpty().not() &&
                runCatching { childCharges?.isChargeable() == true }.getOrDefault(false)) {
                "dev_ft_passenger_prompt".localized()
            } else null
            val passengerPrompt = localPrompt ?: "dev_ft_max_passengers".localized()

            // Both prompts are formatted with the maximum passenger count and the raw childCharges
            // text; missing values become empty strings.
            this.passengerPrompt.value =
                passengerPrompt.formatWith(details?.prebookingDetails?.maxPaxPerOrder?.toString() ?: "",
                    childCharges ?: "")
            requiresFlightNumber.value = details?.requiredFlightNumber
            // Requiring personal info adds a second step to the count passed to showStep.
            passengerLimit.value = Pair(1, if (details?.requiredPersonalInfo == true) {
                2
            } else {
                1
            })
            // The card counts as valid for any status other than the string "8", and that includes
            // a missing status.
            cardValid.value = data?.data?.cardStatus != "8"

            // This is the only place infoNotification is set, and a later load that finds the card
            // valid clears it again.
            infoNotification.value = if (cardValid.value != true) {
                Notification().apply {
                    level = 1
                    title = "issue_with_credit_card".localized()
                    link = "x_membership_invalid"
                }
            } else null
        }
    }

    /**
     * 处理数据
     */
    private fun processAvailableDates(dateTimeList: List<FTAvailableTimeEntity>) {
        // Any parse failure in the server dates lands in the catch below and leaves both date
        // LiveData fields unchanged.
        try {
            // An empty list leaves networkVO unset, so the next date tap sends the request again.
            if (dateTimeList.isEmpty()) {
                return
            }
            //飞行的的时区，或用户的时区
            val zone: TimeZone = details?.timezone.toTimeZone()
            //当前日期，或用户的时区日期
            val currentCalendar: Calendar = Calendar.getInstance(zone, Locale.getDefault())
            //解析日期
            val dateFormatter: SimpleDateFormat = createDateFormat(zone)

            //解析返回的最小的日期
            val firstDateString = dateTimeList.firstOrNull()?.date ?: ""
            // The first and last list entries are taken as the bounds of the range, so the order
            // of the list decides the range.
            val firstDate: Date = dateFormatter.parse(firstDateString)


            //最小的可用时间日期
            val firstCalendar: Calendar = Calendar.getInstance(zone, Locale.getDefault())
            firstCalendar.time = firstDate

            //解析返回的最大的日期
            val lastDateString = dateTimeList.lastOrNull()?.date
            // A null last date is parsed as an empty string, which throws and ends in the catch.
            val lastDateCalendar = lastDateString.toCalendar(zone, dateFormatter)
            //获取时间差
            val daysBetween =
                DateFormatUtils.daysBetween(lastDateCalendar.time, firstCalendar.time).coerceAtLeast(0)

            //所有的日期:第一天到最后一天之间的所有日期
            val fullDates: MutableList<String> = mutableListOf()
            // Example: if the first date is day 10 and the gap comes out as 4, the loop adds days
            // 11 to 14. Day 14 is in the first date's month, so days 15 through the month's last
            // day are appended too, giving 21 entries in a 30-day month.
            fullDates.add(firstDateString)
            val tmpCalendar = Calendar.getInstance(zone, Locale.getDefault())
            // With a gap of 0 the range is empty, so only the first date is listed and no month
            // padding happens.
            for (i in 1..daysBetween) {
                // The calendar is reset to the first date on each pass and then moved by i days,
                // so Calendar handles month and year rollover.
                tmpCalendar.time = firstDate
                tmpCalendar.add(Calendar.DAY_OF_MONTH, i)
                fullDates.add(dateFormatter.format(tmpCalendar.time))

                //最后一天与第一天同月时，追加本月剩余的天数
                if (i == daysBetween && tmpCalendar.get(Calendar.MONTH) ==
                    firstCalendar.get(Calendar.MONTH)
                ) {
                    // Padding runs only on the last pass, and only when the end date falls in the
                    // first date's month. The padded days follow the last listed date, so they end
                    // up disabled unless the list marks them available.
                    val startDay = tmpCalendar.get(Calendar.DAY_OF_MONTH) + 1
                    val endDay = tmpCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    for (n in startDay..endDay) {
                        // These strings are built by hand rather than with dateFormatter, so they
                        // must match its yyyy-MM-dd text exactly for the disable and resolve steps
                        // to find them.
                        fullDates.add(String.format("%s-%s-%s",
                            tmpCalendar.get(Calendar.YEAR),
                            common.ExcludedCharChecker.padZero(tmpCalendar.get(Calendar.MONTH) + 1),
                            common.ExcludedCharChecker.padZero(n)))
                    }
                }
            }
            firstCalendar.add(Calendar.DATE, 0)

            //不在可用日期中的日期为禁用日期
            val disableDates: MutableList<String> = fullDates.toMutableList()
            // Only entries with status true are available. Entries with a false or null status,
            // and every gap day or padded day, stay in disableDates.
            val dateCanUse = dateTimeList.filter { it.status == true }.map { it.date }
            disableDates.removeAll(dateCanUse.toSet())

            //从第一天开始找到第一个未禁用的日期
            val firstEnabledDate = resolveEnabledDate(dateFormatter, fullDates, firstCalendar.time, disableDates)

            AppLog.debug("phone time=%s, timezone=%s, lounge local time=%s, 相差天数=%s, \nfullDates:%s,\n disableDates:%s".format(
                currentCalendar.time,
                zone,
                firstDate,
                daysBetween,
                fullDates,
                disableDates)
            )
            // A missing advance-booking hour is passed as 0.
            val advanceBookingHour = details?.prebookingDetails?.advanceBookingHour ?: 0
            // The first free day is the one the date picker proposes.
            val networkVO = ServiceTimeVO(dateTimeList,
                firstDate,
                firstEnabledDate,
                daysBetween,
                0,
                zone,
                ArrayList(disableDates),
                advanceBookingHour)
            // Both fields get the same instance, so later in-place changes made through networkVO
            // also show in networkVOSaved's value.
            this.networkVO.value = networkVO
            networkVOSaved.value = networkVO
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Walks forward through fullDates from startDate, making one recursive call per disabled day,
     * and returns the first date not in disableDates. Example: with days 10, 11 and 12, where 10
     * and 11 are disabled, the calls visit 10, 11 and 12 and return day 12. If every remaining day
     * is disabled, the walk stops at the last entry and returns it although it is disabled. A
     * start that is not in fullDates is returned as it is.
     */
    @Throws(ParseException::class)
    private fun resolveEnabledDate(dateFormatter: SimpleDateFormat,
                                   fullDates: MutableList<String>,
                                   startDate: Date,
                                   disableDates: List<String>
    ): Date {
        val calendarDateString = dateFormatter.format(startDate)
        if (disableDates.contains(calendarDateString)) {
            AppLog.debug("日期:%s被禁用，重新选择日期", calendarDateString)
            val index = CollectionUtils2.indexOf(fullDates, dateFormatter.format(startDate))
            if (index != -1 && index < fullDates.size - 1) {
                return resolveEnabledDate(dateFormatter,
                    fullDates,
                    dateFormatter.parse(fullDates[index + 1]),
                    disableDates)
            }
        } else {
            AppLog.debug("日期:%s可以使用", calendarDateString)
        }
        return startDate
    }

    /**
     * 选择日期
     */
    private fun loadDateOptions() {
        // Once dates are built, reposting the cached object reopens them without a request.
        // Otherwise dates are fetched, but only after loadDetails has succeeded.
        val vo = networkVO.value
        if (vo != null) {
            networkVOSaved.value = vo
        } else {
            details?.let {
                // A dialog loader shows while the request runs; a failed or empty response builds
                // no dates.
                observeResourceWithParams(repo.fetchAvailableTimes(it.cipCode), LoadingParams.dialog()) { t ->
                    val value = t.successOrNull()
                    value?.data?.let { entity ->
                        processAvailableDates(entity.list.safeList())
                    }
                }
            }
        }
    }

    /**
     * 选择时间段
     */
    private fun selectTimeSlot() {
        // A tap does nothing unless dates are built and a date is selected.
        networkVO.value?.let { vo ->
            val selectedDate: Date = vo.selectDate ?: return

            // The selected day is formatted in the same zone as the server dates, so it matches
            // their date strings.
            val dateFormat = createDateFormat(details?.timezone.toTimeZone())
            val selectedStr = dateFormat.format(selectedDate)
            val time =
                vo.dateTimeList?.firstOrNull { it.date == selectedStr }
            // This local variable shadows the selectedTime field; formatTimeRange receives the
            // field as the preferred start.
            var selectedTime: String? = null
            // Slots are fetched only when the day's entry has none, and the result is stored on
            // that entry so later taps on the same day use the cached branch. If no entry matches
            // the day, nothing is stored and every tap fetches again.
            if (time?.times.isNullOrEmpty()) {
                val cipCode = details?.cipCode
                val date: String = selectedStr
                observeResourceWithParams(repo.fetchPreBookingTimes(cipCode, date), LoadingParams.dialog()) { t ->
                    val value = t.successOrNull()
                    if (value != null) {
                        time?.times = value.data?.list.safeList()
                        selectedTime = formatTimeRange(time, this.selectedTime)
                        // networkVO is reposted so observers see the entry that now carries the
                        // slots.
                        networkVO.postValue(vo)
                        // The false flag separates a normal slot list from the list sent after a
                        // refused validation in submitBooking.
                        timeSlots.value = Triple(time?.times as List<Time>?, selectedTime, false)
                    }
                }
            } else {
                // A time range already chosen for the current date wins over the computed default.
                selectedTime = vo.timeRange ?: formatTimeRange(time, this.selectedTime)
                timeSlots.value = Triple(time?.times as List<Time>?, selectedTime, false)
            }
        }
    }

    /**
     * 格式化选择的时间
     */
    private fun formatTimeRange(time: FTAvailableTimeEntity?, selectedTime: String?): String? {
        // Picks a slot in three tiers: an available slot starting at the preferred time, then an
        // available 09:00 slot, then the first slot whatever its status. Example: if 10:30 is
        // preferred but taken and a free 09:00 slot ends at 09:30, the result is "09:00 - 09:30".
        // A missing start or end becomes empty beside the dash, and with no slots the result is
        // null.
        var nowCanUseTime: Time? = time?.times?.firstOrNull {
            it?.status == true && it?.date == selectedTime
        }

        if (nowCanUseTime == null) {
            nowCanUseTime = time?.times?.firstOrNull {
                it?.status == true && it?.date == "09:00"
            }
        }

        if (nowCanUseTime == null) {
            nowCanUseTime = time?.times?.firstOrNull()
        }

        return nowCanUseTime?.let { "${it.date ?: ""} - ${it.endDate ?: ""}" }
    }

    /**
     * 埋点预订的机场、编码、日期和时间
     */
    fun trackBookingDetails() {
        // Missing details or selections are logged as empty strings instead of being left out.
        val map = HashMap<String, Any?>()
        map["fastTrackDetail_Booking_Airport"] = details?.airportName ?: ""
        map["fastTrackDetail_Booking_Code"] = details?.cipCode ?: ""
        map["fastTrackDetail_Booking_Date"] = networkVO.value?.visitDateString ?: ""
        map["fastTrackDetail_Booking_Time"] = networkVO.value?.timeRange ?: ""
        FullStoryTracker.logEvent("fastTrackBooking_Explore", map)
    }

    /**
     * 确认下单
     */
    fun submitBooking() {
        // Runs two chained requests. validateTime checks the chosen slot, and only when it returns
        // status true does createOrder place the order using the token it supplied.
        val vo = networkVO.value ?: return
        // Clearing the old notice first keeps a stale restriction from showing next to the new
        // result.
        notification.value = null
        showDialog(false)
        // A missing date fails in format and is sent as an empty string.
        val selectDate: String = try {
            createDateFormat(details?.timezone.toTimeZone()).format(vo.selectDate)
        } catch (t: Throwable) {
            ""
        }
        val timeRange: String = try {
            // Only the start time is sent: "09:00 - 09:30" splits on the dash and becomes "09:00".
            vo.timeRange?.split("-")?.firstOrNull()?.trim() ?: ""
        } catch (t: Throwable) {
            ""
        }
        val req = FTReq(details?.cipCode, vo.passengers, selectDate, timeRange)
        val resource = repo.validateTime(req)
        // stopLoadingAfterSuccess is false, so the loader stays up across the second request. The
        // order-success path and the refusal path each call dismissLoading themselves.
        val params = LoadingParams.selectForDialog(false, false).apply { stopLoadingAfterSuccess = false }
        // A non-success result from either request goes to handleError.
        observeResourceWithParams(resource, params) { t ->
            t.successOrNull()?.data?.let { entity ->
                if (entity.data?.status == true) {
                    // The validation token and current flight number are added to the same request
                    // object, which is then reused for the order.
                    req.orderToken = entity.data?.orderToken
                    req.flightNo = networkVO.value?.flightNumber
                    val orderResource = repo.createOrder(req)
                    val orderParams = LoadingParams.selectForDialog(false, false).apply { stopLoadingAfterSuccess = false }
                    observeResourceWithParams(orderResource, orderParams) { result ->
                        result.successOrNull()?.data?.let { orderEntity ->
                            dismissLoading()
                            // The request values are copied onto the returned order, so the view
                            // gets the code, token, date and start time that were booked.
                            orderInfo.value = orderEntity.data?.apply {
                                orderToken = req.orderToken
                                cipCode = details?.cipCode
                                dateParam = selectDate
                                timeParam = timeRange
                            }
                        } ?: handleError(result)
                    }
                } else {
                    dismissLoading()
                    // When validation returns status false, the returned slots are shown with the
                    // flag true, and the current time range stays as the selection.
                    timeSlots.value = Triple(entity.data?.times, vo.timeRange, true)
                }
            } ?: handleError(t)
        }

    }

    /**
     * Builds a day-only format bound to the given zone. It is used both for the server date
     * strings and for the dates sent back, so days do not shift with the device zone.
     */
    private fun createDateFormat(timeZone: TimeZone): SimpleDateFormat {
        val format = DateFormatUtils.createDateFormat("yyyy-MM-dd")
        format.timeZone = timeZone
        return format
    }

    @Throws(ParseException::class)
    private fun String?.toCalendar(timeZone: TimeZone, dateFormat: SimpleDateFormat): Calendar {
        // A null receiver parses as an empty string, which throws ParseException for the caller to
        // handle.
        return Calendar.getInstance(timeZone, Locale.getDefault()).apply {
            time = dateFormat.parse(this@toCalendar ?: "")
        }
    }

    /**
     * 更新时间
     */
    fun updateTimeRange(timeRange: String?) {
        // Only a real change updates the booking. The restriction's date part is dropped while its
        // count is kept, and showContinueButton then decides whether the notice can be cleared.
        val vo = networkVO.value ?: return
        if (vo.timeRange != timeRange) {
            vo.timeRange = timeRange
            equityAndDate = Pair(getEquityCount(), null)
            networkVO.postValue(vo)
            showContinueButton()
        }
    }

    /**
     * 更新座位数
     */
    fun updatePassengers(passengers: Int?) {
        val vo = networkVO.value ?: return
        if (vo.passengers != passengers) {
            // Changing passengers zeroes the count part of the restriction but keeps its date.
            // Example: a restriction of (3, day D) becomes (0, D), so the notice stays until the
            // date also changes.
            equityAndDate = Pair(0, getEquityDate())
            vo.passengers = passengers
            networkVO.postValue(vo)
            showContinueButton()
        }
    }

    /**
     * 更新航班
     */
    fun updateFlightNumber(flightNumber: String?) {
        // The flight number is stored without a change check or any restriction update.
        val vo = networkVO.value ?: return
        vo.flightNumber = flightNumber
        networkVO.postValue(vo)
    }
    /**
     * 更新日期
     */
    fun updateDate(date: Date) {
        val vo = networkVO.value ?: return
        if (vo.selectDate != date) {
            vo.selectDate = date
            // The date part of the restriction is dropped only when the new date differs from the
            // restricted one; moving back to that date keeps it.
            if (getEquityDate() != date) {
                equityAndDate = Pair(getEquityCount(), null)
            }

            // This display string is what trackBookingDetails reports as the booking date.
            val dateFormat =
                SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).apply {
                    timeZone = details?.timezone.toTimeZone()
                }
            vo.visitDateString = dateFormat.format(date)

            // The old slot's start is saved and the range is cleared, so the next time tap picks
            // that start again on the new day if it is free.
            selectedTime = vo.timeRange?.split("-")?.firstOrNull()?.trim()
            vo.timeRange = null
            networkVO.postValue(vo)
            showContinueButton()
        }
    }

    /**
     * 展示具有提示权益的
     */
    fun showEntitlementNotice(maxEquityNum: Int?, note: String?) {
        // A non-empty note becomes the message; otherwise the localized prompt is formatted with
        // the count. The count becomes the restriction with no date, so when it is above zero
        // isCardValid stays false until passengers change.
        val count = maxEquityNum ?: 0
        val title = "entitlements".localized()
        val message = note?.takeUnless { it.isEmpty() } ?: "dev_ft_entitlement_available_prompt"
            .localized().formatWith(count)
        equityAndDate = Pair(count, null)
        notification.value = Notification().apply {
            level = 2
            this.content = message
            this.title = title
            link = "app_entitlement_resctriction"
        }
        showContinue.value = true
    }

    /**
     * 显示公平使用提示
     */
    fun showFairUsageNotice(pair: Pair<String, String>?) {
        // Keeps the current restriction count and ties the restriction to the selected date.
        pair ?: return
        val equityCount = equityAndDate?.first ?: 0
        val equityDate: Date? = networkVO.value?.selectDate
        equityAndDate = Pair(equityCount, equityDate)
        notification.value = Notification().apply {
            level = 2
            content = pair.second
            title = pair.first
            link = "app.fair_use_rectriction"
        }
        showContinue.value = true
    }

    /**
     * 显示继续按钮
     */
    private fun showContinueButton() {
        // The notice is cleared only when the card is valid and no restriction count or date
        // remains; the continue flag is set either way.
        if (isCardValid()) {
            notification.value = null
        }
        showContinue.value = true
    }

    /**
     * 卡片有效且没有权益限制
     */
    fun isCardValid(): Boolean {
        // A card status that has not loaded yet counts as invalid.
        return cardValid.value == true &&
                getEquityCount() == 0 &&
                getEquityDate() == null
    }

    /**
     * 设置错误信息
     */
    fun setErrorMessage(errorMsg: String?) {
        errorMessage.value = errorMsg
    }

    /**
     * 处理错误
     */
    private fun handleError(t: Resource<out BaseResponseEntity<*>>) {
        // The status is posted for every result before any code-specific handling; statuses other
        // than ERROR get nothing more.
        postStatus(t.status)
        when (t.status) {
            Status.ERROR -> {
                when (t.errorCode) {
                    "cip.no.card.on.file.payg" -> {
                        // The maximum entitlement count is read only when the payload is an
                        // FTOrderInfoEntity. Any other payload, or a failing cast, gives 0.
                        val equityNumber = if (t.data?.data is FTOrderInfoEntity) {
                            runCatching {
                                (t.data?.data as FTOrderInfoEntity?)?.maxEquityNum ?: 0
                            }.getOrDefault(0)
                        } else 0
                        val message = t.data?.note

                        showEntitlementNotice(equityNumber, message)
                        return
                    }
                    "cip.no.card.on.file.fair.usage" -> {

                        var desc = t.data?.note
                        val entity = t.data
                        // When the payload is an FTOrderInfoEntity, getFairUsePrompt may supply
                        // both title and message, and the restriction takes its count and the
                        // selected date. Otherwise the notice has no title and uses the server
                        // note.
                        val fairNotificationTitlAndDesc = if (entity?.data is FTOrderInfoEntity) {
                            val orderInfo = t.data!!.data as FTOrderInfoEntity
                            val quotaDetailDesc =
                                getFairUsePrompt(orderInfo.fairUsageStartTime,
                                    orderInfo.fairUsageEndTime)

                            equityAndDate = Pair(orderInfo.maxEquityNum ?: 0,
                                networkVO.value?.selectDate)
                            if (quotaDetailDesc != null) {
                                desc = quotaDetailDesc.second
                            }
                            quotaDetailDesc?.first
                        } else null

                        val notification = Notification().apply {
                            title = fairNotificationTitlAndDesc
                            level = 2
                            content = desc
                            link = "app.fair_use_rectriction"
                        }
                        this.notification.value = notification
                        showContinue.value = true
                        return
                    }

                    "20003" -> {
                        // This code only forwards the note to the view's showError and leaves the
                        // notification alone.
                        infoMessage.value = t.data?.note
                        return
                    }
                }


                // Any other error code gets a generic notice that uses the server note, or
                // ApiEndpoints.globalAlertUnavailable when the note is empty.
                notification.value = Notification().apply {
                    level = 2
                    content =
                        if (t.data?.note.isNullOrEmpty()
                                .not()) t.data?.note else ApiEndpoints.globalAlertUnavailable
                }
            }
            else -> {}
        }

    }

    /**
     * equityAndDate holds the restriction as an entitlement count and a date. While the pair is
     * unset, these read as 0 and null, meaning no restriction.
     */
    private fun getEquityCount(): Int = equityAndDate?.first ?: 0
    private fun getEquityDate(): Date? = equityAndDate?.second
    fun getNetworkVO(): MutableLiveData<ServiceTimeVO> {
        return networkVO
    }

    fun getRequiresFlightNumber(): MutableLiveData<Boolean> {
        return requiresFlightNumber
    }

    fun getPassengerPrompt(): MutableLiveData<String> {
        return passengerPrompt
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    fun getInfoNotification(): MutableLiveData<Notification> {
        return infoNotification
    }

    fun getNotification(): MutableLiveData<Notification> {
        return notification
    }

    fun getDateClickListener(): View.OnClickListener {
        return onDateClickListener
    }

    fun getTimeClickListener(): View.OnClickListener {
        return onTimeClickListener
    }

    fun getPassengerClickListener(): View.OnClickListener {
        return onPassengerClickListener
    }

    fun getContinueClickListener(): View.OnClickListener {
        return continueClickListener
    }

    /**
     * Because it sits in the companion, the click guard outlives any single view model and is
     * shared by all of them.
     */
    companion object {
        private var clickGuard: ClickGuard? = null
    }
}
