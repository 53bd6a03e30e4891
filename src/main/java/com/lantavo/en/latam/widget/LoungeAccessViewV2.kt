/*
 * Builds a lounge access panel with two optional sections, pre-book and walk-in, from a lounge
 * details entity. Both constructors inflate the layout first, and setup then fills it: it splits
 * the rules of use by type, shows or hides each section, renders the first matching rule's rows,
 * and wires each section's tap. A pre-book tap shows a progress dialog, runs
 * OfflineMembershipUtils.verifyScene, then posts one of two requests chosen by the lounge tag. The
 * nested callbacks dismiss that dialog and open the next screen. A walk-in tap opens a QR dialog,
 * and one ClickGuard shared by every instance filters repeat taps on both sections.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.airportservice.AsBookingDetailsActivity
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingActivity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.Rows
import com.lantavo.en.latam.ktx.entity.RuleOfUseEntity
import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRDialogFragment
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoungeUnitPriceEntity
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.example.dpnetword.entity.BaseResponseEntity
import app.dialog.DialogUtils
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.ext.loadImageWithOptions
import app.http.HttpRequests
import trace.ClickTrace
import app.http.RequestParams

class LoungeAccessViewV2 : ConstraintLayout {

    private var prebookLayout: LinearLayout? = null
    private var walkLayout: LinearLayout? = null

    companion object {
        /**
         * Lives in the companion, so it is created on the first tap of any instance and then
         * shared by every instance and both sections.
         */
        private var clickGuard: ClickGuard? = null
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * Clears the layout and rebuilds it from rows, adding one inflated item per row, inset 20dp on
     * each side, and a 1dp divider between consecutive items. For three rows the children are
     * item, divider, item, divider, item, five in total. An empty list leaves the layout empty.
     */
    private fun renderRows(layout: LinearLayout, rows: List<Rows>) {
        layout.removeAllViews()
        rows.forEachIndexed { index, row ->
            val view = LayoutInflater.from(layout.context).inflate(R.layout.item_lounge_price, layout, false)

            view.findViewById<ImageView>(R.id.price_logo)?.apply {
                // The logo is hidden when absent and only loaded when present, with the same
                // placeholder drawable used for both loading and failure.
                visibility = if (!row.logo.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (!row.logo.isNullOrEmpty()) {
                    loadImageWithOptions(context, row.logo, R.drawable.empty_img, R.drawable.empty_img, 333)
                }
            }
            view.findViewById<TextView>(R.id.tv_price_label)?.apply {
                visibility = if (!row.label.isNullOrEmpty()) View.VISIBLE else View.GONE
                text = row.label
            }
            view.findViewById<TextView>(R.id.tv_price_desc)?.apply {
                // The description drops from 14sp to 13sp when the row has no title.
                textSize = if (row.title.isNullOrEmpty()) 13f else 14f
                text = row.description
                visibility = if (!row.description.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            view.findViewById<TextView>(R.id.tv_price_title)?.apply {
                // Title styling follows the label. With a label the title is 16sp, capped at 220dp
                // wide and forced left-to-right. Without one it is 14sp, has no width cap and
                // follows the locale's direction.
                textSize = if (row.label.isNullOrEmpty()) 14f else 16f
                text = row.title
                visibility = if (!row.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                maxWidth = if (!row.label.isNullOrEmpty()) 220.dpToPx() else Int.MAX_VALUE
                textDirection = if (row.label.isNullOrEmpty())
                    View.TEXT_DIRECTION_LOCALE
                else
                    View.TEXT_DIRECTION_LTR
            }

            layout.addView(
                view,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        marginStart = 20.dpToPx()
                        marginEnd = 20.dpToPx()
                    })
            if (index != rows.size - 1) { // 最后一条 分割线不添加
                layout.addView(View(layout.context).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.color_bec7cc))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dpToPx()).apply {
                    leftMargin = 20.dpToPx()
                    rightMargin = 20.dpToPx()
                })
            }
        }
    }

    private fun initView(context: Context) {
        // Inflates with this view as the attached root, so the layout's children become children
        // of this view and later findViewById calls in setup can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_lounge_access_v2, this)
        prebookLayout = findViewById(R.id.ll_prebook)
        walkLayout = findViewById(R.id.ll_walk)
    }

    private fun showQrDialog(item: LoungeNetworkDetailsEntity?) {
        // Showing the dialog needs a FragmentActivity's fragment manager. Any other context
        // instead opens MainActivity on a fixed tab.
        if (context is FragmentActivity) {
            LoungeQRDialogFragment.newInstance(item?.name).show(
                (context as FragmentActivity).supportFragmentManager,
                LoungeQRDialogFragment::class.simpleName
            )
        } else {
            MainActivity.startWithTab(context, "605")
        }
    }

    private fun showLoadingAndFetch(item: LoungeNetworkDetailsEntity?) {
        val dialog = MyProgressDialog.newInstance(context)
        // Made non-dismissible so it stays up while verification and the request run. The same
        // dialog is passed on to verifyScene and then to the response callback, which dismisses
        // it.
        dialog.setDismissible(false)
        dialog.show()
        OfflineMembershipUtils.verifyScene(context, dialog, "1") {
            fetchLoungeData(item, this, dialog)
        }
    }

    /**
     * "aa2k" lounges load the booking details by code, all others load the unit price.
     */
    private fun fetchLoungeData(
        item: LoungeNetworkDetailsEntity?,
        accessView: LoungeAccessViewV2,
        dialog: MyProgressDialog
    ) {
        // A null item has null tags, so it takes the unit-price branch and posts a null loungeId.
        if (item?.tags == "aa2k") {
            val params = RequestParams(ApiEndpoints.argentinaLoungeConfirmCodeV2)
            params.putJsonParam("code", item?.code)
            HttpRequests.postJson(params, AsDetailsCallback(dialog, accessView.context))
        } else {
            val params = RequestParams(ApiEndpoints.loungeUnitPriceV2)
            params.putJsonParam("loungeId", item?.id)
            HttpRequests.postJson(params, PrebookPriceCallback(dialog, item, accessView.context))
        }
    }

    /**
     * Handles the confirm-code response. Both the error hook and onSuccess dismiss the progress
     * dialog; the error hook then returns true. The booking details screen opens only when the
     * payload is non-null.
     */
    class AsDetailsCallback(val dialog: MyProgressDialog, context: Context) :
        LacHttpCallback2<BaseResponseEntity<AsDetailsEntity>>(context, false) {
        override fun shouldHandleError(entity: ErrorEntity?, result: BaseResponseEntity<AsDetailsEntity>?): Boolean {
            DialogUtils.dismissDialog(dialog)
            return true
        }

        override fun onSuccess(result: BaseResponseEntity<AsDetailsEntity>?) {
            DialogUtils.dismissDialog(dialog)
            result?.payload?.let {
                AsBookingDetailsActivity.launch(
                    context2, it, "99"
                )
            }
        }
    }

    /**
     * Handles the unit-price response. The error hook dismisses the progress dialog and returns
     * true. On success it writes price data into the same item object that setup received, then
     * launches PrebookingActivity with it, so the setup listeners see those fields on later taps.
     */
    class PrebookPriceCallback(
        val dialog: MyProgressDialog,
        val item: LoungeNetworkDetailsEntity?,
        context: Context
    ) :
        LacHttpCallback<BaseResponseEntity<LoungeUnitPriceEntity>>(context, false) {
        override fun shouldShowError(ex: Throwable?, isOnCallback: Boolean): Boolean {
            DialogUtils.dismissDialog(dialog)
            return true
        }

        override fun onSuccess(result: BaseResponseEntity<LoungeUnitPriceEntity>?) {
            DialogUtils.dismissDialog(dialog)
            result?.payload?.let {
                // Joins currency and amount with one space. For example, a currencyType of "USD"
                // and a unitPrice of "35" give "USD 35".
                item?.unitPrice = String.format("%s %s", it.currencyType, it.unitPrice)
                // The time comes from the outer response's timestamp, not from the payload.
                item?.currentTimeMillis = result.timestamp
                item?.timeZone = it.timeZone
                item?.descList = it.descList
                PrebookingActivity.launch(context2, item)
            }
        }
    }

    /**
     * Can be called again on the same view, because renderRows clears each list first and the
     * click listeners are replaced. Rules are matched on the exact strings "pre-book" and
     * "walk-in", and any other type is ignored.
     */
    fun setup(item: LoungeNetworkDetailsEntity?) {
        val mtpPriceNote = item?.mtpPriceNote
        val rulesOfUse = item?.rulesOfUse.toMutableArrayList()
        findViewById<TextView>(R.id.tv_price_display_prompt)?.apply {
            text = item?.mtpPriceNote
            visibility = if (item?.mtpPriceNote.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val prebook = rulesOfUse.filter { it.type == "pre-book" }
        val walkIn = rulesOfUse.filter { it.type == "walk-in" }
        findViewById<View>(R.id.cl_prebooking)?.let { view ->
            view.visibility = if (prebook.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.setOnClickListener {
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                // The trace is built from the tapped view, and each section uses its own method
                // string, so the two sections are checked as separate clicks. A tap the guard
                // reports as a repeat is dropped before any dialog opens.
                if (clickGuard!!.isRepeatClick(
                        ClickTrace.create(
                            "com/dragonpass/en/latam/widget/LoungeAccessViewV2",
                            "setup\$lambda\$4\$lambda\$3",
                            arrayOf<Any?>(it)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                showLoadingAndFetch(item)
            }
        }

        findViewById<View>(R.id.cl_walk_in)?.let { view ->
            view.visibility = if (walkIn.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.setOnClickListener {
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                if (clickGuard!!.isRepeatClick(
                        ClickTrace.create(
                            "com/dragonpass/en/latam/widget/LoungeAccessViewV2",
                            "setup\$lambda\$6\$lambda\$5",
                            arrayOf<Any?>(it)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                showQrDialog(item)
            }
        }

        findViewById<LinearLayout>(R.id.ll_prebook)?.let {
            // Only the first pre-book rule supplies rows, so rows from any further rules of that
            // type are not shown.
            renderRows(it, prebook.firstOrNull()?.rows.toMutableArrayList())
        }
        findViewById<LinearLayout>(R.id.ll_walk)?.let {
            renderRows(it, walkIn.firstOrNull()?.rows.toMutableArrayList())
        }
        // The whole panel hides only when there is no price note and neither section has rules. A
        // price note with no rules still shows the panel, holding just the prompt.
        visibility = if (mtpPriceNote.isNullOrEmpty() && prebook.isNullOrEmpty() && walkIn.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
