/*
 * Loads an airport service order and lays it out as rows of labels and values. loadData posts the
 * orderNo and orderType extras to tripsOrderDetail, and a reply with a payload goes to showOrder.
 * showOrder sets the booking id, and the QR code only when showAccessCode is true. It builds one
 * row per field, drops rows with a blank value and renders them under the business name into
 * ll_details. The access-code subclass only flips showAccessCode, which also changes the title;
 * start opens this base screen.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiEndpoints
import app.ext.formatAsCharSequence
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AsOrderDetailsEntity
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity
import com.lantavo.en.latam.net.entity.LabelValueEntity
import com.lantavo.en.latam.utils.NoteRenderer
import com.lantavo.intlapp.utils.QrCodeUtils

/**
 * Details of an airport service order ("97" fast pass, "98" dining, "100" parking; "99" lounge
 * orders have their own screen): the booking id, the place, the visit, the passengers and the
 * notes, loaded by order number and type.
 */
open class AsOrderDetailsActivity : BaseLatamActivity() {

    /** The access-code screen shows the order's QR code above the details. */
    protected open val showAccessCode: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_as_order_details
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        // The access-code screen gets its own title key; the order details use the transport order
        // title.
        titleView?.text = LanguageManager.getString(
            if (showAccessCode) "Home_wifi_wificode_view_Access_Code_title" else "transport_order_detail_title"
        )
    }

    override fun loadData() {
        val params = RequestParams(ApiEndpoints.tripsOrderDetail)
        params.putJsonParam("orderNo", intent.getStringExtra("orderNo"))
        params.putJsonParam("orderType", intent.getStringExtra("orderType"))
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<AsOrderDetailsEntity>>(this) {
            override fun onSuccess(result: BaseResponseEntity<AsOrderDetailsEntity>?) {
                // A null reply or payload returns without drawing, so the screen stays as laid
                // out.
                showOrder(result?.payload ?: return)
            }
        })
    }

    private fun showOrder(order: AsOrderDetailsEntity) {
        // A null order number formats as an empty argument rather than the text "null".
        findViewById<TextView>(R.id.tv_booking_id)?.text =
            "dev_booking_id".formatAsCharSequence(order.orderNo.orEmpty())
        if (showAccessCode) {
            // The QR image is made visible only in access-code mode; otherwise it keeps the
            // visibility the layout gives it.
            findViewById<ImageView>(R.id.iv_qr_code)?.let { qrImage ->
                qrImage.visibility = View.VISIBLE
                QrCodeUtils.loadQrCodeInto(order.qrCode, qrImage, LoadTimingCallback())
            }
        }
        val business = order.businessInfo
        val rows = mutableListOf<LabelValueEntity>()
        // The order's status code ("0"/"8" pending, "1" booked, "3" cancelled) is shown as a word.
        val statusKey = when (order.status) {
            "0", "8" -> "booking_pending"
            "1" -> "upcoming"
            "3" -> "cancelled"
            else -> null
        }
        rows.add(LabelValueEntity(LanguageManager.getString("status"), statusKey?.let { LanguageManager.getString(it) }))
        rows.add(LabelValueEntity(LanguageManager.getString("airport"), business?.airportName))
        rows.add(LabelValueEntity(LanguageManager.getString("Terminal"), business?.terminal))
        // Each area goes on its own line; a null list gives an empty string, and the filter below
        // drops that row.
        rows.add(LabelValueEntity(LanguageManager.getString("Location"), business?.areaAndGuides.orEmpty().joinToString("\n")))
        // The V2 service time is preferred, and the older field is used only when it is null.
        rows.add(LabelValueEntity(LanguageManager.getString("booking_VisitDateTime"), order.serviceTimeV2 ?: order.serviceTime))
        rows.add(LabelValueEntity(LanguageManager.getString("flight_number"), order.flightNo))
        // The count becomes text before the filter, so this row is kept whatever the count is.
        rows.add(LabelValueEntity(LanguageManager.getString("No.ofPassengers"), order.numOfPassengers.toString()))
        rows.add(LabelValueEntity(LanguageManager.getString("PassengerName"), order.userName))
        rows.add(LabelValueEntity(LanguageManager.getString("Email"), order.email))
        // The format leaves at least "+ ", so this row is never blank and is always kept. Example:
        // prefix "54" and phone "1122" give "+54 1122".
        rows.add(LabelValueEntity(LanguageManager.getString("mobile_number"), "+%s %s".format(order.phonePrefix.orEmpty(), order.mobilePhone.orEmpty())))
        rows.add(LabelValueEntity(LanguageManager.getString("notes"), order.note))
        // If the container is missing, the rows are built but nothing is shown.
        val details = findViewById<LinearLayout>(R.id.ll_details) ?: return
        // Clears earlier rows so a second load does not add them twice.
        details.removeAllViews()
        // Rows whose value is null or blank are left out, including the status row when the code
        // has no matching key.
        NoteRenderer.addLabelValues(layoutInflater, details, R.color.color_eaebef, floatArrayOf(0f, 8f, 0f, 8f), 14,
            CommonLabelValueEntity(business?.name, rows.filter { !it.value.isNullOrBlank() }))
    }

    companion object {
        /** Opens the order details from a push: the push type is the order type. */
        @JvmStatic
        fun start(context: Context, orderType: String?, orderNo: String?) {
            // Always opens the base class, so showAccessCode is false and no QR code is shown.
            val intent = Intent(context, AsOrderDetailsActivity::class.java)
                .putExtra("orderNo", orderNo)
                .putExtra("orderType", orderType)
            context.startActivity(intent)
        }
    }
}
