/*
 * Turns a card entity that may be null into one MembershipQRVO and posts it on cardInfo.
 * updateCard runs the private builders for the two styled label texts and the code line, then
 * posts the result. Because it posts, updateCard can be called off the main thread, and observers
 * only see the latest value. createTimerCallback returns a new callback each time, and each one
 * keeps its own start time.
 */
package com.lantavo.en.latam.ktx.ui.membership

import androidx.lifecycle.MutableLiveData
import app.locale.LanguageManager
import app.vo.MembershipQRVO
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.util.hasNoAccess
import com.lantavo.en.latam.ktx.util.getNoAccessTips
import com.lantavo.en.latam.ktx.util.BiometricAnalytics.logCodeShown
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.SpanUtils

open class MembershipCardViewModel : AppViewModel() {

    val cardInfo = MutableLiveData<MembershipQRVO>()

    /**
     * Gives a grey size-10 label, a line break, then the cardholder name in white at size 14; a
     * null card leaves the second line blank.
     */
    private fun buildCardHolderText(cardEntity: DragonCardEntity?): CharSequence {
        return SpanUtils.buildSpanned(
            "%@\n%@",
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("cardholder_name"))
                .setColorRes(R.color.color_c5cdd3)
                .setTextSize(10),
            SpanUtils.SpanConfig.create().setText(cardEntity?.cardHolder ?: "")
                .setColorRes(R.color.white)
                .setTextSize(14)
        )
    }

    /**
     * Without access, the tip text takes the place of the formatted code; a null card yields null
     * in either branch.
     */
    private fun buildCardCode(defaultCard: DragonCardEntity?): String? {
        return if (defaultCard.hasNoAccess()) {
            defaultCard?.let { it.getNoAccessTips() }
        } else {
            defaultCard?.formattedDragonCode
        }
    }

    private fun buildValidDateText(defaultCard: DragonCardEntity?): CharSequence {
        return SpanUtils.buildSpanned(
            "%@\n%@",
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("entitlement_refresh"))
                .setColorRes(R.color.color_c5cdd3)
                .setTextSize(10),
            SpanUtils.SpanConfig.create().setText(defaultCard?.validDateCompat ?: "")
                .setColorRes(R.color.white)
                .setTextSize(14)
        )
    }

    /**
     * onStart must fire before onComplete, or logCodeShown receives a start time of 0.
     */
    fun createTimerCallback(): QrCodeUtils.QrCodeCallback = object : QrCodeUtils.QrCodeCallback {
        private var startTimeNanos: Long = 0L

        override fun onStart() {
            startTimeNanos = System.nanoTime()
        }

        override fun onComplete() {
            logCodeShown(startTimeNanos)
        }
    }

    /**
     * The first flag is whether a card exists. The last flag is true if the card is on file or its
     * main equity has more than 0 available points; a missing card or equity counts as 0. For
     * example, 5 points with isCardOnFile false gives true.
     */
    fun updateCard(defaultCard: DragonCardEntity?) {
        cardInfo.postValue(
            MembershipQRVO(
                defaultCard != null,
                defaultCard?.qrCode,
                buildCardCode(defaultCard),
                buildCardHolderText(defaultCard),
                buildValidDateText(defaultCard),
                defaultCard.hasNoAccess(),
                defaultCard?.isCardOnFile == true || (defaultCard?.mainEquity?.availablePoint ?: 0) > 0
            )
        )
    }
}
