package com.lantavo.en.latam.activity.fasttrack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity
import com.lantavo.en.latam.net.entity.FastTrackBookingDetailsEntity
import com.lantavo.en.latam.net.entity.LabelValueEntity
import helper.ViewUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.font.Fonts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lantavo.en.latam.R
import guard.ClickGuard
import trace.ClickTrace
import app.locale.LanguageManager

/**
 * 详情
 */
class FastTrackBookingDetailsActivity : BaseLatamActivity() {
    /**
     * Created on the first click and kept for this instance, so every later click is checked
     * against the same guard.
     */
    private var clickGuard: ClickGuard? = null

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            fastTrackBookingDetailsEntity: FastTrackBookingDetailsEntity,
        ) {
            // The extra key must match the one read in initView; otherwise the screen finds no
            // entity and fills nothing in.
            context.startActivity(Intent(context, FastTrackBookingDetailsActivity::class.java)
                .putExtra("booking_details", fastTrackBookingDetailsEntity))
        }
    }

    override fun getLayoutId() = R.layout.activity_fast_track_booking_details

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // The trace names this method and the clicked view, which is what the guard compares to
        // spot a repeated click.
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/activity/fasttrack/FastTrackBookingDetailsActivity",
            "onClick",
            arrayOf<Any?>(v))
        // Ignore clicks that the guard rejects as repeated
        if (clickGuard!!.isRepeatedClick(trace)) {
            return
        }
        // Only the back button is handled; clicks on any other id do nothing.
        when (v?.id) {
            R.id.btn_back -> {
                AnalyticsTracker.logEvent("fast_track_access_code_back", Bundle())
                onBackPressed()
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        statusBar().titleBar(R.id.coordinator)
            .init()
    }

    override fun initView() {
        val mIvQrcode = findViewById<ImageView>(R.id.iv_qrcode)
        val llDetails = findViewById<LinearLayout>(R.id.ll_details)

        // If the extra is missing, the whole block below is skipped and the layout keeps its
        // default content.
        val bookingDetails =
            intent.getParcelableExtra<FastTrackBookingDetailsEntity>("booking_details")

        // qrCodeType picks how the first code is shown: "str" is drawn as a QR code from text,
        // "imgQrCode" is loaded as an image, and any other value hides the image view.
        bookingDetails?.let { entity ->
            when (entity.qrCodeType) {
                "str" -> {
                    // Only the first entry is used; a null or empty list leaves the image view
                    // untouched.
                    entity.listQRCode?.firstOrNull()?.let {
                        QrCodeUtils.showQrCode(
                            it,
                            mIvQrcode,
                            object : QrCodeUtils.QrCodeCallback {
                                // Set in onStart, so the tracked duration uses System.nanoTime
                                // time from the start of drawing to onComplete.
                                var startTime = 0L
                                override fun onStart() {
                                    startTime = System.nanoTime()
                                }

                                override fun onComplete() {
                                    BiometricAnalytics.trackDuration(startTime)
                                }
                            })
                    }
                }
                "imgQrCode" -> entity.listQRCode?.firstOrNull()?.let {
                    GlideUtils.loadImage(this@FastTrackBookingDetailsActivity, it, mIvQrcode)
                }
                else -> {
                    mIvQrcode?.isVisible = false
                }
            }

            // Shown for every type, including when the image is hidden; it falls back to "" when
            // there is no code.
            findViewById<TextView>(R.id.tv_qr_number)?.text =
                entity.listQRCode?.firstOrNull() ?: ""

            // This flag controls both whether the note row is added and how the last row is styled
            // in bind.
            val hasNote = !entity.qrCodeNote.isNullOrEmpty()

            val list = mutableListOf<LabelValueEntity>().apply {
                add(LabelValueEntity(
                    LanguageManager.getString("PassengerName"),
                    String.format("%s %s", entity.firstName, entity.lastName)))
                add(LabelValueEntity(
                    LanguageManager.getString("airport"),
                    entity.airportName))
                add(LabelValueEntity(
                    LanguageManager.getString("Terminal"),
                    entity.terminal))
                add(LabelValueEntity(
                    LanguageManager.getString("operating_hours"),
                    entity.businessHours))
                add(LabelValueEntity(
                    LanguageManager.getString("number_of_passengers"),
                    entity.passengers.toString()))

                // The note row is added last, so with a note it is always at index list.size - 1,
                // which bind relies on.
                if (hasNote) {
                    add(LabelValueEntity(
                        LanguageManager.getString("ft_attention:"),
                        entity.qrCodeNote))
                }
            }

            val paddings = floatArrayOf(0f, 0f, 0f, 0f)

            ViewUtils.populateLabels(
                layoutInflater, llDetails, true, R.color.transparent, paddings, 16f,
                object : ViewUtils.ItemCallback {
                    override fun bind(itemView: View?, position: Int) {
                        itemView?.findViewById<TextView>(R.id.tv_label)?.apply {
                            setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.txt_black_normal))
                            // The note row reverses the usual style: a bold label over a regular
                            // value, instead of a regular label over a bold value.
                            typeface = if (hasNote &&
                                position == list.size - 1
                            ) {
                                Fonts.defaultBoldTypeface()
                            } else {
                                Fonts.defaultTypeface()
                            }
                        }

                        itemView?.findViewById<TextView>(R.id.tv_value)?.apply {
                            setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.txt_black_normal))
                            // With a note the list has 6 rows, so only index 5 gets the 12f value
                            // text; all other rows use 16f.
                            textSize = if (hasNote &&
                                position == list.size - 1) {
                                12f
                            } else {
                                16f
                            }
                            typeface = if (hasNote &&
                                position == list.size - 1) {
                                Fonts.defaultTypeface()
                            } else {
                                Fonts.defaultBoldTypeface()
                            }
                        }
                    }
                },
                CommonLabelValueEntity(list))
        }
    }
}
