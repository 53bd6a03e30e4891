/*
 * Shows a lounge's paid access options in two sections, prebooking (price types 1 and 2) and
 * walk-in (types 3 and 4), and sends taps to the matching flow. setup filters the entity's price
 * types into a map keyed by type and fills the labels from it. It also sets visibility so that the
 * whole view is gone when no usable type exists. Prebooking taps show a progress dialog and pass
 * through the login check, after which requestBooking fetches either order details
 * (AS_ORDER_DETAILS) or the unit price and then launches the next screen. Walk-in taps open
 * DragonCardActivity. All four click handlers share one lazily created ClickGuard in the companion
 * object and return early when it intercepts.
 */
package com.lantavo.en.latam.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import api.ApiUrls
import callback.ApiCallback
import callback.JsonCallback
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.airportservice.AsBookingDetailsActivity
import com.lantavo.en.latam.activity.card.DragonCardActivity
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingActivity
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoungeDetailEntity
import com.lantavo.en.latam.net.entity.LoungeUnitPriceEntity
import com.lantavo.en.latam.net.entity.PriceTypeEntity
import com.lantavo.en.latam.utils.UserSession
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.example.dpnetword.entity.BaseResponseEntity
import dialogs.DialogHelper
import http.RequestExecutor
import app.http.RequestParams
import com.lantavo.intlapp.utils.ActivityNavigator
import trace.MethodTrace

class LoungeAccessView : ConstraintLayout {

    companion object {

        /**
         * Shared by every LoungeAccessView and all four handlers; it is built on the first click
         * that reaches any of them.
         */
        private var clickGuard: ClickGuard? = null

        private fun onPrebookClicked(
            v: LoungeAccessView,
            info: LoungeDetailEntity.LoungeInfo,
            view: View
        ) {
            // The click guard may veto this click
            if (clickGuard == null) clickGuard = ClickGuard()
            // Each handler passes its own trace identifier to shouldIntercept, so the row tap and
            // the button tap are reported separately although both end in bookPrebooking.
            if (clickGuard?.shouldIntercept(MethodTrace.of("com/lantavo/en/latam/ui/LoungeAccessView","setup\$lambda\$7\$lambda\$2\$lambda\$1",arrayOf<Any?>(view))) == true) return

            v.bookPrebooking(info)
        }

        private fun onPrebookButtonClicked(
            v: LoungeAccessView,
            info: LoungeDetailEntity.LoungeInfo,
            view: View
        ) {
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard?.shouldIntercept(MethodTrace.of("com/lantavo/en/latam/ui/LoungeAccessView","setup\$lambda\$7\$lambda\$3",arrayOf<Any?>(view))) == true) return

            v.bookPrebooking(info)
        }

        private fun onWalkInClicked(
            v: LoungeAccessView,
            info: LoungeDetailEntity.LoungeInfo,
            view: View
        ) {
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard?.shouldIntercept(MethodTrace.of("com/lantavo/en/latam/ui/LoungeAccessView","setup\$lambda\$7\$lambda\$5\$lambda\$4",arrayOf<Any?>(view))) == true) return

            v.openDragonCard(info)
        }

        private fun onWalkInButtonClicked(
            v: LoungeAccessView,
            info: LoungeDetailEntity.LoungeInfo,
            view: View
        ) {
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard?.shouldIntercept(MethodTrace.of("com/lantavo/en/latam/ui/LoungeAccessView","setup\$lambda\$7\$lambda\$6",arrayOf<Any?>(view))) == true) return

            v.openDragonCard(info)
        }

        private fun requestBooking(
            info: LoungeDetailEntity.LoungeInfo,
            v: LoungeAccessView,
            dialog: MyProgressDialog
        ) {
            // Lounges whose tags equal exactly "aa2k" take the order-details path keyed by code.
            // Any other tags value, including null, takes the unit-price path keyed by id.
            if (info.tags == "aa2k") {
                val params = RequestParams(ApiUrls.AS_ORDER_DETAILS)
                params.add("code", info.code)
                RequestExecutor.execute(params, object :
                    ApiCallback<BaseResponseEntity<AsDetailsEntity>>(v.context, false) {
                    override fun onResult(result: BaseResponseEntity<AsDetailsEntity>?) {
                        // The progress dialog from bookPrebooking is dismissed whatever the
                        // payload; a null result or payload just closes it without navigating.
                        DialogHelper.dismiss(dialog)

                        result?.payload?.let {
                            AsBookingDetailsActivity.launch(context2, it, "99")
                        }
                    }

                    override fun onServerError(
                        status: ErrorEntity?,
                        result: BaseResponseEntity<AsDetailsEntity>?
                    ): Boolean {
                        DialogHelper.dismiss(dialog)
                        // On a server error the dialog is closed and no screen opens.
                        return true
                    }
                })
            } else {
                val params = RequestParams(ApiUrls.LOUNGE_UNIT_PRICE)
                params.add("loungeId", info.id)
                RequestExecutor.execute(params, object :
                    JsonCallback<BaseResponseEntity<LoungeUnitPriceEntity>>(v.context, false) {
                    // A failed request closes the dialog here, because bookPrebooking made it
                    // non-dismissible and nothing else would close it.
                    override fun onRequestError(ex: Throwable?, isOnCallback: Boolean): Boolean {
                        DialogHelper.dismiss(dialog)
                        return true
                    }

                    override fun onResult(result: BaseResponseEntity<LoungeUnitPriceEntity>?) {
                        DialogHelper.dismiss(dialog)

                        result?.payload?.let {
                            // The priced fields are copied onto the same LoungeInfo, which is then
                            // passed to PrebookingActivity. For example, currencyType "USD" and
                            // unitPrice "35" give "USD 35". The timestamp comes from the response
                            // wrapper, not the payload.
                            info.unitPrice = String.format("%s %s", it.currencyType, it.unitPrice)
                            info.currentTimeMillis = result.timestamp
                            info.timeZone = it.timeZone
                            info.descList = it.descList
                            PrebookingActivity.start(context2, info)
                        }
                    }
                })
            }
        }
    }

    private var loungeAccessPrompt: TextView? = null
    private var priceNoteView: TextView? = null
    private var loungeAccessView: TextView? = null
    private var oneOffPaymentView: TextView? = null
    private var oneOffPaymentPrompt: TextView? = null
    private var walkInAccessView: TextView? = null
    private var walkInAccessPrompt: TextView? = null
    private var walkOneOffPaymentView: TextView? = null
    private var walkOneOffPaymentPrompt: TextView? = null
    private var orGroup1: Group? = null
    private var orGroup2: Group? = null
    private var prebookAccessLayout: ConstraintLayout? = null
    private var prebookPaymentLayout: ConstraintLayout? = null
    private var walkInAccessLayout: ConstraintLayout? = null
    private var walkInPaymentLayout: ConstraintLayout? = null
    private var accessFeePrompt: TextView? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lounge_access, this)
        priceNoteView = findViewById(R.id.tv_price_prompt)
        loungeAccessPrompt = findViewById(R.id.tv_lounge_access_prompt)
        loungeAccessView = findViewById(R.id.tv_lounge_access)
        oneOffPaymentView = findViewById(R.id.tv_one_off_payment)
        oneOffPaymentPrompt = findViewById(R.id.tv_one_off_payment_prompt)

        walkInAccessView = findViewById(R.id.tv_walk_in_access)
        walkInAccessPrompt = findViewById(R.id.tv_walk_in_access_prompt)
        walkOneOffPaymentView = findViewById(R.id.tv_walk_one_off_payment)
        walkOneOffPaymentPrompt = findViewById(R.id.tv_walk_one_off_payment_prompt)

        orGroup1 = findViewById(R.id.gp_or1)
        orGroup2 = findViewById(R.id.gp_or2)
        prebookAccessLayout = findViewById(R.id.cl_prebook_access)
        prebookPaymentLayout = findViewById(R.id.cl_prebook_payment)
        walkInAccessLayout = findViewById(R.id.cl_walk_in_access)
        walkInPaymentLayout = findViewById(R.id.cl_walk_in_payment)
        accessFeePrompt = findViewById(R.id.tv_access_fee_prompt)
    }

    private fun openDragonCard(info: LoungeDetailEntity.LoungeInfo) {
        ActivityNavigator.start(context, DragonCardActivity::class.java)
    }

    private fun bookPrebooking(info: LoungeDetailEntity.LoungeInfo) {
        val dialog = MyProgressDialog.create(context)
        // The user cannot dismiss the dialog, so each request path in requestBooking has to close
        // it itself.
        dialog.setDismissible(false)
        dialog.show()

        // The request runs only inside this block, after the login check hands control back. The
        // same dialog is given to the check and then to requestBooking.
        UserSession.requireLogin(context, dialog, "1") {
            requestBooking(info, this, dialog)
        }
    }

    fun setup(m: LoungeDetailEntity.LoungeInfo?) {
        // A null entity or null mtpPriceTypes hides the whole view through the run branch below.
        // An empty list, or a list with no type 1 to 4, hides it too. Those returns exit setup
        // early, so the price note and access fee prompt keep their old values.
        m?.mtpPriceTypes?.let {
            if (it.isEmpty()) {
                visibility = GONE
                return
            }
            val priceTypes = hashMapOf<String, PriceTypeEntity>()
            // Only types "1" to "4" are kept. If a type appears twice, the later entry overwrites
            // the earlier one, so types [1, 5, 1] leave one entry for "1", taken from the third
            // element.
            it.map { entity ->
                if (arrayOf("1", "2", "3", "4").contains(entity.type)) {
                    priceTypes[entity.type] = entity
                }
            }
            if (priceTypes.isEmpty()) {
                visibility = GONE
                return
            }

            loungeAccessPrompt?.text = priceTypes["1"]?.value
            loungeAccessView?.text = priceTypes["1"]?.label

            oneOffPaymentView?.text = priceTypes["2"]?.label
            oneOffPaymentPrompt?.text = priceTypes["2"]?.value

            // The prebooking container is hidden only when types 1 and 2 are both missing; its
            // click listener is set either way.
            findViewById<View>(R.id.cl_prebooking)?.let { preBookingLayout ->
                preBookingLayout.setOnClickListener { v ->
                    onPrebookClicked(this, m, v)
                }
                preBookingLayout.visibility =
                    if (priceTypes["1"] == null && priceTypes["2"] == null) GONE else VISIBLE
            }

            // Type 1 alone shows the access row without the or-group and the payment row. Types 1
            // and 2 together show all three. Type 2 alone shows the payment row and hides the
            // group. With neither type, orGroup1 and prebookPaymentLayout keep their previous
            // visibility, and only the container above is hidden.
            if (priceTypes["1"] != null) {
                prebookAccessLayout?.visibility = VISIBLE
                if (priceTypes["2"] != null) {
                    orGroup1?.visibility = VISIBLE
                    prebookPaymentLayout?.visibility = VISIBLE
                } else {
                    orGroup1?.visibility = GONE
                    prebookPaymentLayout?.visibility = GONE
                }
            } else {
                prebookAccessLayout?.visibility = GONE
                if (priceTypes["2"] != null) {
                    prebookPaymentLayout?.visibility = VISIBLE
                    orGroup1?.visibility = GONE
                }
            }

            findViewById<View>(R.id.btn_prebook)?.let { btn ->
                btn.setOnClickListener { v ->
                    onPrebookButtonClicked(this, m, v)
                }
            }

            walkInAccessView?.text = priceTypes["3"]?.label
            walkInAccessPrompt?.text = priceTypes["3"]?.value

            walkOneOffPaymentView?.text = priceTypes["4"]?.label
            walkOneOffPaymentPrompt?.text = priceTypes["4"]?.value

            findViewById<View>(R.id.cl_walk_in)?.let { walkInLayout ->
                walkInLayout.setOnClickListener { v ->
                    onWalkInClicked(this, m, v)
                }
                walkInLayout.visibility =
                    if (priceTypes["3"] == null && priceTypes["4"] == null) GONE else VISIBLE
            }

            // The same visibility rules as the prebooking block apply here to types 3 and 4,
            // orGroup2 and the walk-in rows.
            if (priceTypes["3"] != null) {
                walkInAccessLayout?.visibility = VISIBLE
                if (priceTypes["4"] != null) {
                    orGroup2?.visibility = VISIBLE
                    walkInPaymentLayout?.visibility = VISIBLE
                } else {
                    orGroup2?.visibility = GONE
                    walkInPaymentLayout?.visibility = GONE
                }
            } else {
                walkInAccessLayout?.visibility = GONE
                if (priceTypes["4"] != null) {
                    walkInPaymentLayout?.visibility = VISIBLE
                    orGroup2?.visibility = GONE
                }
            }

            findViewById<View>(R.id.btn_walk_in)?.let { btn ->
                btn.setOnClickListener { v ->
                    onWalkInButtonClicked(this, m, v)
                }
            }

            // Reached only when at least one of types 1 to 4 exists, so a view hidden by an
            // earlier setup call becomes visible again.
            visibility = VISIBLE
        } ?: run {
            visibility = GONE
        }

        // This also runs for a null entity; the text is then cleared to null and the note hidden.
        priceNoteView?.text = m?.mtpPriceNote
        priceNoteView?.visibility =
            if (TextUtils.isEmpty(m?.mtpPriceNote)) GONE else VISIBLE

        accessFeePrompt?.let {
            // A null mtpNote formats to "*null", but the visibility check on the raw value hides
            // it, so that text never shows.
            it.text = String.format("*%s", m?.mtpNote)
            it.visibility = if (TextUtils.isEmpty(m?.mtpNote)) GONE else VISIBLE
        }
    }
}
