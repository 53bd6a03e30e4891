/*
 * Loads one fast-track order by number and turns the response into everything the booking-details
 * screen binds: a list of pass-code items, a details VO of styled text rows, a notification and an
 * action-button state. retrieveFTBookingDetails starts the repository call, and
 * onOrderDetailsResult builds and posts every result from the response. The view gets results by
 * calling initialize, which observes the private LiveData, and by binding items through the
 * OnItemBindClass from createItemBinding. Click handlers attached to each code item post to
 * clickType, and the observer in initialize forwards them to the view with the current item count.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.text.SpannableStringBuilder
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import me.tatarka.bindingcollectionadapter2.ItemBinding
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FTOrderDetailsEntity
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import fonts.FontUtils.getDefaultTypeface
import com.lantavo.en.latam.ktx.util.getPriceDetails
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.FormatUtils
import com.example.dpnetword.entity.BaseResponseEntity
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.ext.formatString
import app.ext.buildSimpleStyledText
import ext.imageSpan
import app.ext.lookupString
import app.ext.isLastIndex
import app.ext.joinWithSeparator
import app.ext.replaceContents
import app.ext.toMutableArrayList
import app.ext.successResource
import app.ext.wrapText
import app.state.LoadingParams
import app.state.Resource
import app.vo.BarCodeVo
import app.vo.ButtonStatus
import app.vo.EmptyCodeVO
import app.vo.FixedImageCode
import app.vo.QrCodeVo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class FTBookingDetailsViewModel @Inject constructor(private var repo: FastTrackRepository) : AppViewModel() {

    val bookingDetails = MutableLiveData<FTBookingDetailsVO>()
    val notification = MutableLiveData<Notification>()
    val actionState = MutableLiveData<ButtonStatus>()
    val items = ObservableArrayList<Any>()
    /**
     * Posts whatever bookingDetails holds when clicked, which is null until a load has succeeded.
     */
    val cancelClickListener = View.OnClickListener {
        cancelEvent.postValue(bookingDetails.value)
    }

    /**
     * Carries the code items and the details VO together, so the view gets both in one
     * showPassCodes call.
     */
    private val itemsAndDetails = MutableLiveData<Pair<List<Any>, FTBookingDetailsVO?>>()
    private val cancelEvent = MutableLiveData<FTBookingDetailsVO?>()
    /**
     * Holds 1 from the handler bound to extra 24 and 0 from the handler bound to extra 25, and
     * initialize maps these to updateRemaining and updateTotal.
     */
    private val clickType = MutableLiveData<Int>()

    // 24 and 25 are the data-binding variable ids of the two click handlers in the code item layouts
    private fun bindClickListeners(itemBinding: ItemBinding<*>) {
        // bindExtra returns the same ItemBinding, which is why the two calls can be chained.
        itemBinding.bindExtra(
            24,
            View.OnClickListener {
                clickType.postValue(1)
            }
        ).bindExtra(
            25,
            View.OnClickListener {
                clickType.postValue(0)
            }
        )
    }

    private fun onOrderDetailsResult(
        orderNo: String?,
        result: Resource<BaseResponseEntity<FTOrderDetailsEntity>>
    ) {
        // Returns with nothing posted when the resource did not succeed or either data level is
        // null, so earlier LiveData values stay as they were.
        val entity = result.successResource()?.data ?: return
        val details = entity.data ?: return
        val codeList = details.orderCodeList.toMutableArrayList()
        // Pass codes are built only for order status 1. Any other status empties the list.
        if (details.orderStatus == 1) {
            items.replaceContents(codeList.mapIndexed { index, code ->
                val position = index + 1
                // A null entry or an unknown type falls through to the else branch and becomes an
                // EmptyCodeVO.
                when (code?.type) {
                    "imgBarCode" -> {
                        BarCodeVo(
                            code = code.code.orEmpty(),
                            userInfo = code.name.orEmpty().buildSimpleStyledText(22, R.color.white),
                            passengerNum = formatString(("dev_num_of_num").lookupString(),
                                    position,
                                    codeList.size
                                )
                                .takeIf { codeList.size > 1 },
                        showLeftArrow = index > 0 && codeList.size > 1,
                        showRightArrow = !index.isLastIndex(codeList) && codeList.size > 1
                        )
                    }
                    "strQrCode", "imgQrCode" -> {
                        // For "strQrCode" the text goes into code and imageQrCode is null. For
                        // "imgQrCode" it is the other way round.
                        QrCodeVo(
                            code = if (code.type == "strQrCode") code?.code.orEmpty() else null,
                            imageQrCode = if (code.type != "strQrCode") code?.code.orEmpty() else null,
                            userInfo = code?.name.orEmpty().buildSimpleStyledText(22, R.color.white)?.apply {
                            // Only the string QR variant appends the code itself under the name,
                            // on a new line in the smaller size 16.
                            if (code?.type == "strQrCode") {
                                append("\n").append(
                                    code.code.orEmpty().wrapText(4, " ").buildSimpleStyledText(
                                        16,
                                        R.color.color_d2d6db
                                    )
                                )
                            }
                        },
                        passengerNum = formatString(("dev_num_of_num").lookupString(),
                                position,
                                codeList.size
                            )
                            .takeIf { codeList.size > 1 },
                    showLeftArrow = index > 0 && codeList.size > 1,
                    showRightArrow = !index.isLastIndex(codeList) && codeList.size > 1
                        )
                    }
                    "fixedImage" -> {
                        FixedImageCode(
                            code = code.code.orEmpty(),
                            userInfo = code.name.orEmpty().buildSimpleStyledText(22, R.color.white),
                            passengerNum = formatString(("dev_num_of_num").lookupString(),
                                    position,
                                    codeList.size
                                )
                                .takeIf { codeList.size > 1 },
                        showLeftArrow = index > 0 && codeList.size > 1,
                        showRightArrow = !index.isLastIndex(codeList) && codeList.size > 1
                        )
                    }
                    else -> {
                        // Same values as the other branches, passed under EmptyCodeVO's own
                        // parameter names.
                        EmptyCodeVO(
                            code = code?.code.orEmpty(),
                            name = code?.name.orEmpty().buildSimpleStyledText(22, R.color.white),
                            leftNumOfNum = formatString(("dev_num_of_num").lookupString(),
                                    position,
                                    codeList.size
                                )
                                .takeIf { codeList.size > 1 },
                        hasPrev = index > 0 && codeList.size > 1,
                        hasNext = !index.isLastIndex(codeList) && codeList.size > 1
                        )
                    }
                }
            })
        } else {
            // Clearing the list stops codes from an earlier load staying on screen.
            items.replaceContents(ArrayList())
        }
        // Missing passenger and equity counts reach getPriceDetails as 0, and the prices and
        // symbol are passed through as they are.
        val (priceItems, totalPrice) = buildEquityPricing(details)
        val visitDateTime = formatString("dev_at".lookupString(),
            details.serviceDate.orEmpty(), details.serviceTime.orEmpty())
        // Terminal is joined with the departure type by ", " and then with the airport on a new
        // line. A null terminal makes the whole location null.
        val location = details.terminal?.joinWithSeparator(details.departureType, ", ")
            ?.joinWithSeparator(
                details.airport, "\n"
            )
        val refundAmount = String.format(
            "-%s%s",
            details.paymentInfo?.currencySymbol.orEmpty(),
            FormatUtils.formatNumber(
                runCatching { details.paymentInfo?.refundAmount?.toDouble() ?: 0.0 }.getOrDefault(0.0),
                Locale.getDefault(),
                2,
                2
            )
        )
        // Every formatLabelValue argument is null when its label or value is empty. This lets a
        // row drop out without a separate check.
        val detailsVO = (
            FTBookingDetailsVO(
                orderNo,
                details.logoUrl,
                formatLabelValue("status".lookupString() to "expired".lookupString()).takeIf {
                    // The status row exists only for status 2, the same status that gets the
                    // expired notification below.
                    details.orderStatus == 2
                },
                formatLabelValue("BookingID".lookupString() to details.orderNo),
                formatLabelValue("visit_date_n_time".lookupString() to visitDateTime),
                visitDateTime,
                formatLabelValue("Location".lookupString() to location),
                location,
                formatLabelValue(
                    "flight_number".lookupString() to details.flightNo
                ),
                formatLabelValue(
                    "quantity".lookupString() to formatString(("dev_passengers".lookupString()
                        .takeIf { (details.passengerNum ?: 0) > 1 } ?: "dev_passenger".lookupString()),
                        details.passengerNum ?: 0
                    )
                ),
                formatLabelValue(
                    "lead_passenger".lookupString() to details.leadPassengerInfo?.name?.joinWithSeparator(
                        details.leadPassengerInfo?.email, "\n"
                    )?.joinWithSeparator(details.leadPassengerInfo?.phone, "\n")
                ),
                formatLabelValue(
                    "guest_passengers".lookupString() to details.guestPassengerInfo
                        ?.joinToString(
                            "\n", "", ""
                        ) { it?.firstName.joinWithSeparator(it?.lastName, " ") }
                ),
                formatLabelValue(
                    "order_date_n_time".lookupString() to formatDateString(details.createTime)
                ),
                null,
                formatString("dev_total_paid".lookupString(), details.paymentInfo?.currency.orEmpty()),
                totalPrice,
                priceItems,
                "payment_method".lookupString().buildSimpleStyledText(
                    14,
                    R.color.color_4d5761
                )?.append("\n")?.append(
                    R.drawable.icon_visa_card_logo.imageSpan(
                        SpannableStringBuilder().apply {
                            // When the card type is empty, its line and the newline after it are
                            // skipped, so last4 stands alone.
                            if (!details.paymentInfo?.cardType.isNullOrEmpty()) {
                                append(
                                    details.paymentInfo?.cardType.orEmpty().buildSimpleStyledText(
                                        14,
                                        R.color.color_111927
                                    )
                                ).append("\n")
                            }
                            append(
                                formatString("dev_card_last4".lookupString(),
                                    details.paymentInfo?.last4.orEmpty())
                                    .buildSimpleStyledText(
                                        14,
                                        R.color.color_111927
                                    )
                            )
                        }
                    )
                ).takeIf { !details.paymentInfo?.last4.isNullOrEmpty() && details.ncof != true },
                "directions".lookupString().buildSimpleStyledText(
                    16,
                    R.color.color_111927,
                    getDefaultTypeface()
                )?.append("\n")?.append(
                    details.directions.orEmpty().buildSimpleStyledText(
                        14,
                        R.color.color_4d5761
                    )
                ).takeIf { !details.directions.isNullOrEmpty() },
                "cancellations".lookupString().buildSimpleStyledText(
                    16,
                    R.color.color_111927,
                    getDefaultTypeface()
                )?.append("\n")?.append(
                    details.cancelNote.orEmpty().buildSimpleStyledText(
                        14,
                        R.color.color_4d5761
                    )
                ).takeIf { !details.cancelNote.isNullOrEmpty() },
                details.cancelable,
                refundAmount.takeIf { details.orderStatus == 3 }
            )
        )
        // postValue hands the value to the main thread. An observer attached later still receives
        // the latest value.
        bookingDetails.postValue(detailsVO)
        // This uses the details built above. The pair holds the
        // same items list object, not a copy.
        itemsAndDetails.postValue(items to detailsVO)
        // Statuses 2 and 3 post a notification and a disabled button. Every other status leaves
        // notification untouched and enables the button with the order's cancelable flag.
        when (details.orderStatus) {
            2 -> {
                notification.postValue(Notification().apply {
                    level = 1
                    title = "booking_expired".lookupString()
                    bgRes = R.drawable.layer_eceef0_bottom_line_c5cdd3
                    iconRes = R.drawable.icon_minus_circle_gray
                })
                actionState.postValue(ButtonStatus(false))
            }
            3 -> {
                // The cancelled banner sets no iconRes. The cancel time falls back to an empty
                // string when neither source can be formatted.
                notification.postValue(Notification().apply {
                    level = 1
                    title = formatString("dev_order_cancelled".lookupString(),
                        formatCancelTime(details).orEmpty()
                    )
                    bgRes = R.drawable.layer_ffeced_bottom_line_ff979f
                })
                actionState.postValue(ButtonStatus(false))
            }
            else -> {
                actionState.postValue(ButtonStatus(true, details.cancelable))
            }
        }
    }

    /**
     * cancelTimestamp is read as epoch milliseconds through Date(Long). If it is absent, or
     * formatting returns null, the cancelTime string is parsed instead.
     */
    private fun formatCancelTime(entity: FTOrderDetailsEntity) = entity.cancelTimestamp?.toLong()?.let {
        formatDate(Date(it))
    } ?: formatDateString(entity.cancelTime)

    /**
     * A new SimpleDateFormat is made on each call, because that class is not safe to share across
     * threads. The output is day, short month name, year and 24-hour time in the device locale.
     */
    private fun formatDate(date: Date) = runCatching {
        SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(
            date
        )
    }.getOrNull()

    /**
     * A null input or a ParseException gives null. Parsing and formatting use the same default
     * time zone, so the clock time is kept.
     */
    private fun formatDateString(dateString: String?) = dateString?.let {
        runCatching {
            formatDate(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it))
        }.getOrNull()
    }

    private fun buildEquityPricing(details: FTOrderDetailsEntity) = getPriceDetails(
        details.passengerNum ?: 0,
        details.paymentInfo?.equityNum ?: 0,
        details.paymentInfo?.unitPrice,
        details.paymentInfo?.equityPrice,
        details.paymentInfo?.currencySymbol,
        details.paymentInfo?.equityPerPerson ?: 0
    )

    /**
     * The label is in grey and the value in dark text, both size 14, on separate lines. A null
     * pair, an empty label or an empty value returns null, so a pair with label "BookingID" and a
     * null value gives no row.
     */
    private fun formatLabelValue(pair: Pair<String?, String?>?): CharSequence? {
        if (pair == null) {
            return null
        }
        return pair.first.orEmpty().buildSimpleStyledText(
            14,
            R.color.color_4d5761
        )?.append("\n")
            ?.append(
                pair.second.orEmpty().buildSimpleStyledText(
                    14,
                    R.color.color_111927
                )
            ).takeIf { !pair.first.isNullOrEmpty() && !pair.second.isNullOrEmpty() }
    }

    /**
     * Observers are registered only when the view is also a LifecycleOwner. Otherwise no LiveData
     * result or click ever reaches it. The observers are tied to that lifecycle and stop when it
     * is destroyed.
     */
    fun initialize(view: BookingView) {
        if (view is LifecycleOwner) {
            itemsAndDetails.observe(view) {
                view.showPassCodes(it.first, it.second)
            }
            cancelEvent.observe(view) {
                view.onBookingDetails(it)
            }
            clickType.observe(view) {
                when (it) {
                    0 -> {
                        // The count is read from items when the click is observed, not when it was
                        // posted.
                        view.updateTotal(items.size)
                    }
                    1 -> {
                        view.updateRemaining(items.size)
                    }
                }
            }
        }
    }

    // 28, 3, 9 and 12 are the data-binding variable ids of the code item layouts
    fun createItemBinding(): OnItemBindClass<Any> {
        // Each code class clears the extras left over from earlier binds, sets its own variable id
        // and layout, and then gets both click handlers. Every item type can therefore post to
        // clickType.
        val item = OnItemBindClass<Any>()
            .map(QrCodeVo::class.java) { itemBinding, _, _ ->
                bindClickListeners(itemBinding.clearExtras().set(28, R.layout.item_qr_code))
            }.map(BarCodeVo::class.java) { itemBinding, _, _ ->
                bindClickListeners(itemBinding.clearExtras().set(3, R.layout.item_bar_code))
            }.map(EmptyCodeVO::class.java) { itemBinding, _, _ ->
                bindClickListeners(itemBinding.clearExtras().set(9, R.layout.item_empty_code))
            }.map(FixedImageCode::class.java) { itemBinding, _, _ ->
                bindClickListeners(itemBinding.clearExtras().set(12, R.layout.item_fixed_image_code))
            }
        return item
    }

    /**
     * orderNo is passed on unchanged and becomes the VO's first argument, while the Booking ID row
     * uses the number from the response.
     */
    fun retrieveFTBookingDetails(orderNo: String?) {
        observeResourceWithParams(repo.fetchOrderDetails(orderNo), LoadingParams()) {
            onOrderDetailsResult(orderNo, it)
        }
    }

    companion object
}
