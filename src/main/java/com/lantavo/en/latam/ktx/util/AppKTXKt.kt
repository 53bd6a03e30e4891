/*
 * Collects the app's top-level Kotlin helpers: a price breakdown with entitlements, airport text
 * formatting, device-state queries, cache writes, screen navigation chosen by code strings, and
 * small view utilities. getPriceDetails builds its rows through four private label and fee
 * helpers. Benefit taps go from handleBenefit or handleOtherBenefit through handleBenefitAction
 * into createActionInfo, and the result goes to UIHelper.handleActionInfo. showTips and hideTips
 * share the tipGenerations map, so only the newest tip on a view can hide it.
 */
@file:JvmName("AppKTXKt")

package com.lantavo.en.latam.ktx.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson2.JSONObject
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity
import com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity
import com.lantavo.en.latam.entity.UserInfo
import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity
import com.lantavo.en.latam.ktx.ui.airport.AirportFilterActivity
import com.lantavo.en.latam.ktx.ui.airport.AirportSearchActivityKt
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsActivity
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.BootUpEntity
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.en.latam.net.entity.IndexEntity
import com.lantavo.en.latam.net.entity.JsHandlerEntity
import com.lantavo.en.latam.net.entity.ProductEntity
import com.lantavo.en.latam.net.entity.TripListEntity
import com.lantavo.en.latam.paperutil.BootUpCache
import com.lantavo.en.latam.paperutil.MembershipCardCache
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.AnimationUtils2
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.LoadMasterPool
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.FormatUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.StringUtils
import com.lantavo.intlapp.utils.font.Fonts
import com.lantavo.intlapp.utils.language.LocaleHelper
import com.example.dpnetword.entity.BaseResponseEntity
import com.fullstory.FS
import app.ext.formatString
import app.ext.getSerializableExtraCompat
import app.ext.lookupString
import app.ext.toJsonString
import app.ext.loadImageWithOptions
import app.font.DefaultTypefaceProvider
import app.font.FontManager
import app.font.WeightedFontRequest
import helper.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap
import app.locale.LanguageManager
import logging.Logger
import app.net.NetworkTimingInterceptor
import okhttp3.OkHttpClient
import app.state.LoadingVO
import app.vo.ProductVo
import app.vo.TripVo

/**
 * Builds the price breakdown rows and the formatted total still to be paid.
 * The total is null when the prices cannot be parsed.
 */
fun getPriceDetails(
    passengerNum: Int,
    currentEquity: Int,
    passengerUnitPrice: String?,
    equityUnitPrice: String?,
    currencySymbol: String?,
    equityPerPerson: Int
): Pair<List<Pair<CharSequence, CharSequence>>, String?> {
    // Rows are label/amount pairs in display order: covered passengers, any surcharge on covered
    // passengers, then the passengers who pay in full.
    val list = ArrayList<Pair<CharSequence, CharSequence>>()
    var totalPrice: String? = null
    runCatching {
        val passengerTotal = passengerUnitPrice?.let {
            it.toDouble() * passengerNum
        } ?: 0.0
        val remainingPassengers: Int
        // When one entitlement covers several people, covered passengers are equity times the
        // per-person count, capped at passengerNum. Example: 5 passengers, 2 entitlements, 2 per
        // person gives remaining = max(0, 5 - 4) = 1, and the first row reads 4 passengers with 2
        // entitlements.
        if (currentEquity > 0 && equityPerPerson > 1) {
            remainingPassengers = (passengerNum - currentEquity * equityPerPerson).coerceAtLeast(0)
            list.add(
                Pair(
                    getPassengerLabel(passengerNum - remainingPassengers),
                    getAppliedEntitlementLabel(currentEquity)
                )
            )
        } else {
            // Otherwise each entitlement covers exactly one passenger, so 3 passengers with 1
            // entitlement leaves 2 paying in full.
            if (currentEquity > 0) {
                list.add(Pair(getPassengerLabel(currentEquity), getAppliedEntitlementLabel(currentEquity)))
            }
            remainingPassengers = passengerNum - currentEquity
        }
        if (currentEquity > 0) {
            val equityPrice = equityUnitPrice?.toDouble() ?: 0.0
            val passengerPrice = passengerUnitPrice?.toDouble() ?: 0.0
            // A surcharge row appears only when the full price is above the entitlement price.
            // Example: 30 against 20 charges 10 for each of the 4 covered passengers, giving 40.
            if (passengerPrice > equityPrice) {
                list.add(
                    getAdditionalFee(
                        if (equityPerPerson > 1) passengerNum - remainingPassengers else currentEquity,
                        currencySymbol,
                        passengerPrice - equityPrice
                    )
                )
            }
        }
        if (remainingPassengers > 0) {
            list.add(getPassengerFee(remainingPassengers, currencySymbol, passengerUnitPrice))
        }
        // The credit never covers more passengers than passengerNum. With the numbers above: 5 ×
        // 30 = 150 minus 20 × min(4, 5) = 80 leaves 70, which matches the 40 surcharge plus the 30
        // full fare.
        val equityTotal = equityUnitPrice?.let {
            it.toDouble() * (currentEquity * equityPerPerson).coerceAtMost(passengerNum)
        } ?: 0.0
        // The currency symbol goes straight in front of the number. The difference is clamped at
        // zero, so an entitlement priced above the fare never yields a negative total.
        totalPrice = formatString(
            "%@%@",
            currencySymbol ?: "",
            FormatUtils.formatNumber(
                (passengerTotal - equityTotal).coerceAtLeast(0.0),
                Locale.getDefault(), 2, 2
            )
        )
    }
    return Pair(list, totalPrice)
}

/**
 * The amount is the per-passenger price difference times the count, e.g. 10 × 4 = 40. The plural
 * label is used only above one passenger.
 */
private fun getAdditionalFee(passengerNum: Int, currencySymbol: String?, unitPrice: Double?): Pair<String, String> {
    val label = formatString(
        lookupString("dev_x_additional_fees").takeIf { passengerNum > 1 } ?: lookupString("dev_x_additional_fee"),
        passengerNum
    )
    val price = formatString(
        "%@%@",
        currencySymbol ?: "",
        unitPrice?.let { FormatUtils.formatNumber(it * passengerNum, Locale.getDefault(), 2, 2) } ?: "0"
    )
    return Pair(label, price)
}

/**
 * Gives "City, Country", with the comma only when both parts exist. Unlike getCityCountryText, it
 * returns an empty string rather than null when both are empty; it returns null only for a null
 * entity.
 */
fun getAirportLocation(entity: AirportEntity?): String? {
    return entity?.let {
        val builder = StringBuilder()
        val cityName = it.cityName
        if (!TextUtils.isEmpty(cityName)) {
            builder.append(cityName)
        }
        val countryName = it.countryName
        if (!TextUtils.isEmpty(countryName)) {
            if (!TextUtils.isEmpty(cityName)) {
                builder.append(", ")
            }
            builder.append(countryName)
        }
        builder.toString()
    }
}

/**
 * Gives "Name (CODE)" when both parts exist, only the code when the name is empty, and an empty
 * string when both are missing.
 */
fun formatAirportName(airportName: String?, iataCode: String?): String {
    val builder = StringBuilder()
    if (!TextUtils.isEmpty(airportName)) {
        builder.append(airportName)
    }
    if (!TextUtils.isEmpty(iataCode)) {
        if (!TextUtils.isEmpty(builder)) {
            builder.append(String.format(" (%s)", iataCode))
        } else {
            builder.append(iataCode)
        }
    }
    return builder.toString()
}

/**
 * Gives "name - code". A null name still keeps the separator, so the result starts with " - ".
 */
fun getAirportNameWithIata(entity: AirportEntity?): String? {
    return entity?.let {
        val builder = StringBuilder(it.name ?: "")
        val iataCode: CharSequence? = it.iataCode
        if (!iataCode.isNullOrEmpty()) {
            builder.append(" - ")
            builder.append(it.iataCode)
        }
        builder.toString()
    }
}

/**
 * "City, Country" as the airport lists show it. A missing part is left out; with neither, null.
 */
fun AirportEntity?.getCityCountryText(): String? {
    return this?.let {
        listOf(it.cityName, it.countryName).filter { part -> !part.isNullOrEmpty() }
            .joinToString(", ").ifEmpty { null }
    }
}

/** Returns the battery level in percent and whether the device is charging. */
fun Context?.getBatteryInfo(): Pair<Int, Boolean>? {
    // Null is returned both for a null context and when the service lookup or property read
    // throws.
    if (this != null) {
        return runCatching {
            val manager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            Pair(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), manager.isCharging)
        }.getOrNull()
    }
    return null
}

/**
 * The boot-up data is cached per agent id, so it follows whichever agent OfflineMembershipUtils
 * reports right now.
 */
fun getBootUpEntity(): BootUpEntity? {
    return BootUpCache.getBootUp(OfflineMembershipUtils.getAgentId())
}

fun getColorCompat(@ColorRes res: Int): Int {
    return ContextCompat.getColor(VACApp.getApp(), res)
}

/**
 * The singular key is used for zero or one entitlement; the plural key only from two up.
 */
private fun getAppliedEntitlementLabel(currentEquity: Int): String {
    return formatString(
        lookupString("dev_applied_entitlement").takeIf { currentEquity <= 1 }
            ?: lookupString("dev_applied_entitlements"),
        currentEquity
    )
}

/** Returns the fair use title and prompt, or null when no end time is set. */
fun getFairUsePrompt(fairUsageStartTime: Long?, fairUsageEndTime: Long?): Pair<String, String>? {
    // The times are epoch milliseconds, which SimpleDateFormat accepts as a Number, shown in the
    // device's zone and locale.
    return runCatching {
        val format = SimpleDateFormat("HH:mm, dd MMM yyyy", Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        val startTime = fairUsageStartTime ?: 0L
        // A missing or zero end time means no restriction, so no prompt is returned.
        if ((fairUsageEndTime ?: 0L) == 0L) {
            null
        } else {
            // With no start time the prompt reads as "after the end time"; otherwise it shows the
            // start to end range.
            val prompt = if (startTime == 0L) {
                formatString(lookupString("dev_ft_fair_use_after_prompt"), format.format(fairUsageEndTime))
            } else {
                formatString(
                    lookupString("dev_ft_fair_use_range_prompt"),
                    format.format(fairUsageStartTime),
                    format.format(fairUsageEndTime)
                )
            }
            Pair(lookupString("fair_use_restriction_in_effect"), prompt)
        }
    }.getOrNull()
}

private fun getPassengerLabel(entitlementAppliedPassengers: Int): String {
    return formatString(
        lookupString(if (entitlementAppliedPassengers > 1) "dev_x_passengers" else "dev_x_passenger"),
        entitlementAppliedPassengers
    )
}

/**
 * The amount is the unit price times passengerNum. A null price shows "0", and an unparsable one
 * throws into getPriceDetails' runCatching.
 */
private fun getPassengerFee(passengerNum: Int, currencySymbol: String?, passengerUnitPrice: String?): Pair<String, String> {
    val label = formatString(
        lookupString(if (passengerNum > 1) "dev_x_passengers" else "dev_x_passenger"),
        passengerNum
    )
    val price = formatString(
        "%@%@",
        currencySymbol ?: "",
        passengerUnitPrice?.let {
            FormatUtils.formatNumber(it.toDouble() * passengerNum, Locale.getDefault(), 2, 2)
        } ?: "0"
    )
    return Pair(label, price)
}

fun getCurrentCountryCode(): String? {
    return LacUtils.getCountryCode()
}

/** Registers the Open Sans typefaces with the font manager. */
fun Context.initFonts() {
    val provider = object : DefaultTypefaceProvider() {
        // Ids returned here are the ones createBaseTypeface maps to asset files: bold style 1
        // gives 8 and italic style 2 gives 14. Any other style, including bold-italic 3 and a null
        // request, gives 5.
        override fun getFontId(defaultTypeface: WeightedFontRequest?): Int {
            if (defaultTypeface == null) {
                return 5
            }
            return when (defaultTypeface.typeface?.style) {
                1 -> 8
                2 -> 14
                else -> 5
            }
        }

        override fun createBaseTypeface(newTypeface: Int, style: Int): Typeface {
            val assets = this@initFonts.assets
            // Ids without an asset fall back to the platform typeface for the requested style.
            return when (newTypeface) {
                5 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-Regular.ttf")
                6 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-SemiBold.ttf")
                7 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-ExtraBold.ttf")
                8 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-Bold.ttf")
                14 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-Italic.ttf")
                15 -> FS.typefaceCreateFromAsset(assets, "fonts/OpenSans-Bold-Italic.ttf")
                else -> Typeface.defaultFromStyle(style)
            }
        }
    }
    FontManager.getInstance().setProvider(provider)
}

fun DragonCardEntity.isSelectedCard(): Boolean {
    // Only the exact string "1" counts as selected.
    return "1" == getIsSelected()
}

fun String?.isInteger(): Boolean {
    // A null receiver is parsed as an empty string and fails, as do values outside the Int range,
    // so both give false.
    return runCatching {
        Integer.parseInt(this ?: "")
        true
    }.getOrDefault(false)
}

fun Context?.isPowerSaveMode(): Boolean {
    if (this != null) {
        // False covers both a null context and any failure while reading the service.
        return runCatching {
            (getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
        }.getOrDefault(false)
    }
    return false
}

/** Responses count as successful for the states "11" and "1"; any other non-null object does too. */
fun Any?.isSuccessResponse(): Boolean {
    if (this is BaseResponseEntity<*>) {
        return state == "11" || state == "1"
    }
    return this != null
}

fun ImageView?.loadImage(url: String?) {
    this.loadImageWithOptions(this?.context, url, R.drawable.empty_img, R.drawable.empty_img)
}

fun getCurrentUserInfo(): UserInfo? {
    return LoginUtils.getCurrentUser()
}

/**
 * The signed-in user's session token; the cache keys of per-user data are scoped by it.
 */
val cachedAccessToken: String?
    get() = LoginUtils.getCurrentUser()?.sessionId

/**
 * Renumbers one code set into another: "3" becomes "4", "4" becomes "6" and "5" becomes "3".
 * Unknown input gives null, unlike toServiceType, which passes it through.
 */
fun String?.toServiceProductType(): String? {
    return when (this) {
        "1" -> "1"
        "2" -> "2"
        "3" -> "4"
        "4" -> "6"
        "5" -> "3"
        else -> null
    }
}

/** Merges both lists, dropping entries of the full list that also appear in the simple list. */
fun mergeAirportList(
    simpleFuzzyAirportList: ArrayList<AirportEntity?>?,
    fullFuzzyAirportList: ArrayList<AirportEntity?>?
): List<AirportEntity?>? {
    // With one list missing, the other is returned as the same instance, not a copy.
    if (simpleFuzzyAirportList == null) {
        return fullFuzzyAirportList
    }
    if (fullFuzzyAirportList == null) {
        return simpleFuzzyAirportList
    }
    val list = ArrayList<AirportEntity?>()
    // Each simple entry removes at most one full-list entry with an equal id. The caller's full
    // list is changed in place. Null entries and null ids compare equal to each other here.
    for (entity in simpleFuzzyAirportList) {
        val iterator = fullFuzzyAirportList.iterator()
        while (iterator.hasNext()) {
            val other = iterator.next()
            if (entity?.id == other?.id) {
                iterator.remove()
                break
            }
        }
    }
    // The result lists all simple entries first, then whatever is left of the full list.
    list.addAll(simpleFuzzyAirportList)
    list.addAll(fullFuzzyAirportList)
    return list
}

fun Intent?.getAirport(): AirportEntity? {
    // Reads the serializable extra stored under the key "airport".
    return this?.let { it.getSerializableExtraCompat("airport", AirportEntity::class.java) }
}

fun DragonCardEntity?.hasNoAccess(): Boolean {
    // Statuses "7" and "8" deny access whatever else the card holds.
    if (this?.status == "7" || this?.status == "8") {
        return true
    }
    // A missing card, or one not on file, also denies access when it has no available points left.
    // A null receiver therefore always returns true.
    if (this == null || !getIsCardOnFile()) {
        if ((this?.mainEquity?.availablePoint ?: 0) <= 0) {
            return true
        }
    }
    return this != null && isDuringPreReg()
}

fun DragonCardEntity?.getNoAccessTips(): String {
    // The pre-registration message is chosen under the same isDuringPreReg condition that
    // hasNoAccess checks last.
    return LanguageManager.getString(
        if (this != null && isDuringPreReg()) "no_access_duringPreReg" else "no_access"
    )
}

private fun handleBenefitAction(context: Context?, benefitsBean: BenefitsEntity, url: String?, airport: AirportEntity?) {
    UIHelper.handleActionInfo(context, createActionInfo(benefitsBean, url, airport))
}

fun DragonCardListEntity.saveCardList() {
    // The whole list is cached as JSON first. The selected card is stored separately only when one
    // is marked "1"; otherwise the stored membership card is left as it was.
    ResponseCache.saveCardCache(this.toJsonString())
    list?.let {
        it.getSelectedCard()?.let { card -> MembershipCardCache.setMembershipCard(card) }
    }
    Logger.info("CardList saved successfully.")
}

fun IndexEntity.saveIndex(airportId: String?) {
    // Home data is cached per airport id, so each airport keeps its own entry.
    ResponseCache.saveHomeData(airportId, this.toJsonString())
}

/** Capitalizes the first letter of every word typed into the field. */
fun EditText?.addCapitalizeWatcher(): TextWatcher? {
    return this?.let {
        val watcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    // Splitting only on single spaces keeps runs of spaces, because they produce
                    // empty words that join back unchanged.
                    val afterText = s.split(' ').joinToString(" ") { k -> StringUtils.capitalize(k) }
                    // The inequality check stops the loop: once the text is already capitalized,
                    // nothing is rewritten.
                    if (afterText.isNotEmpty() && afterText != s.toString()) {
                        ViewUtils.setTextSilently(it, afterText, this)
                    }
                }
            }
        }
        it.addTextChangedListener(watcher)
        // The watcher is returned so the caller can remove it later; a null field gets none and
        // returns null.
        watcher
    }
}

fun getSemiBoldTypeface(): Typeface {
    // Asks for id 6, which initFonts' createBaseTypeface maps to the SemiBold asset.
    return Fonts.getTypefaceByStyle(6, Typeface.BOLD)
}

fun ViewGroup.addLoadMaster(
    onRetryListener: LoadMaster.OnRetryListener?,
    lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ),
    index: Int = -1
): LoadMaster {
    // An index of -1 appends the view as the last child, and the default layout params make it
    // fill the parent.
    val master = context.createLoadMaster(onRetryListener)
    addView(master, index, lp)
    return master
}

fun TextView.setHighlightText(textToSet: String?, highlightText: String?, listener: View.OnClickListener?) {
    // The phrase becomes the "%@" slot that setClickableText fills with the styled span.
    SpanUtils.setClickableText(
        this,
        (textToSet ?: "").replaceFirst(highlightText ?: "", "%@"),
        SpanUtils.SpanConfig.create()
            .setText(highlightText ?: "")
            .setStyle(Typeface.BOLD)
            .setColorRes(R.color.color_2f3438)
            .setClickSpan(object : ColorClickableSpan(false) {
                // Taps on the span go to the listener; a null listener makes them do nothing.
                override fun onClick(widget: View) {
                    listener?.onClick(widget)
                }
            })
    )
}

/** Other benefits take a full row; the rest share a row unless there is only one item. */
fun RecyclerView.setupBenefitGrid(dataList: List<Any>) {
    // The span lookup indexes dataList by adapter position, so it must be the same list the
    // adapter shows. Example: [A, B, Other] puts A and B side by side and Other on its own row.
    ViewUtils.resetRecyclerView(this)
    val manager = GridLayoutManager(context, 2)
    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (dataList[position] is OtherBenefitEntity) {
                return 2
            }
            return if (dataList.size == 1) 2 else 1
        }
    }
    layoutManager = manager
}

fun OkHttpClient.Builder.addTimingInterceptor() {
    addInterceptor(NetworkTimingInterceptor())
}

fun LoadingVO.showErrorToast(context: Context?) {
    // Only errors the loading params ask to handle are shown. The context must be non-null, and
    // any failure while building the message is swallowed.
    if (status == Status.ERROR && loadingParams.handleError && context != null) {
        runCatching {
            UIHelper.showMessage(context, LacHttpCallback2.fromResult(this).errMsg)
        }
    }
}

fun getApp(): VACApp {
    return VACApp.getApp()
}

fun LoadingVO.showErrorToast(fragment: Fragment) {
    // Same rule as the Context version, but the message appears as an alert attached to the
    // fragment.
    if (status == Status.ERROR && loadingParams.handleError) {
        runCatching {
            UIHelper.showFragmentAlert(fragment, LacHttpCallback2.fromResult(this).errMsg)
        }
    }
}

fun maskAccount(account: String?): CharSequence? {
    return LacUtils.maskEmail(account)
}

fun Context?.openMainTab(tab: String?) {
    // A null context does nothing.
    if (this != null) {
        MainActivity.startWithTab(this, tab)
    }
}

fun maskName(name: String?): CharSequence? {
    return LacUtils.maskName(name)
}

fun BenefitsEntity?.handleBenefit(context: Context?, airport: AirportEntity? = null) {
    if (this != null) {
        Logger.debug("type=%s", type)
        // The "delay" type goes through LacUtils.runWithCheck first; every other type acts at
        // once. The benefit type is passed as the fallback url.
        if (type == "delay") {
            LacUtils.runWithCheck(context) { handleBenefitAction(context, this, type, airport) }
        } else {
            handleBenefitAction(context, this, type, airport)
        }
    }
}

fun maskPhone(areaCode: String?, phone: String?, blurry: Boolean): CharSequence? {
    return LacUtils.formatPhoneNumber(areaCode, phone, blurry)
}

/** Wraps data in a successful response marked as cached. */
fun <T> createCacheResponse(t: T): BaseResponseEntity<T> {
    // State "11" makes isSuccessResponse true. The value is put in every payload field so any
    // accessor the consumer reads finds it.
    val entity = BaseResponseEntity<T>()
    entity.setState("11")
    entity.setData(t)
    entity.setPayload(t)
    entity.setList(t)
    entity.setResult(t)
    entity.setCache(true)
    return entity
}

fun isAirportChanged(source: AirportEntity?, compare: AirportEntity? = NearbyAirportCache.getNearbyAirport()): Boolean {
    // Five text fields are compared and the id is not. Two null airports count as unchanged. The
    // default compares against the cached nearby airport.
    return source?.code != compare?.code ||
        source?.name != compare?.name ||
        source?.countryName != compare?.countryName ||
        source?.cityName != compare?.cityName ||
        source?.iataCode != compare?.iataCode
}

fun openExplore(context: Context?, productType: String?) {
    // Inside MainActivity the explore tab opens with productType as arguments. From any other
    // context only the tab "604" is passed, and productType is not used.
    if (context is MainActivity) {
        context.selectTabWithExtras("604", ExploreFragmentV2.newArguments(productType))
    } else {
        MainActivity.startWithTab(context, "604")
    }
}

fun Context.openFastTrackDetails(code: String?) {
    FastTrackDetailsActivity.start(this, code)
}

fun String?.toServiceType(): String? {
    // Unknown or null types are returned unchanged.
    return when (this) {
        "transport" -> "limousine"
        "cip" -> "inspection"
        "dining" -> "restaurant"
        else -> this
    }
}

fun Bundle?.toStringMap(): HashMap<String, String>? {
    return this?.let { bundle ->
        val map = HashMap<String, String>()
        // Keys that are null or empty are skipped, and null values become empty strings.
        for (key in bundle.keySet()) {
            if (!key.isNullOrEmpty()) {
                map[key] = bundle.get(key)?.toString() ?: ""
            }
        }
        map
    }
}

fun Context.createLoadMaster(onRetryListener: LoadMaster.OnRetryListener?): LoadMaster {
    // The LoadMaster comes from the shared pool. The listener, possibly null, is set on the
    // returned instance.
    return LoadMasterPool.getInstance().acquire(this).apply {
        setOnRetryListener(onRetryListener)
    }
}

fun OtherBenefitEntity?.handleOtherBenefit(context: Context?, airport: AirportEntity?) {
    if (this != null) {
        // Service types "97" and "100" open their own screens directly. All others go through the
        // generic action path.
        when (serviceType) {
            "97" -> FastPassActivity.startFromAirport(context, airport)
            "100" -> AirportParkingActivity.loadParkingList(context, airport)
            else -> {
                // Two type names are renamed to their native route names; any other type is used
                // as the url as it stands.
                val url = when (type) {
                    "fastPass" -> "FastTrack"
                    "local-aa2k-fastpass" -> "aep_fastpass_service_native"
                    else -> type
                }
                val entity = BenefitsEntity()
                // With actionType "native", createActionInfo takes the url argument rather than
                // the entity's url. bannerId stays unset, so the "id" field gets whatever the new
                // entity defaults to.
                entity.actionType = "native"
                entity.url = url
                handleBenefitAction(context, entity, url, airport)
            }
        }
    }
}

fun getCurrentLanguage(): String? {
    return LanguageManager.getLanguage()
}

fun Context?.openProductDetails(productEntity: ProductEntity?) {
    if (this == null || productEntity == null) {
        return
    }
    // Types "4" and "5" both open retail. Any other type, including null, opens nothing.
    when (productEntity.productType) {
        "1" -> LoungeDetailsActivityKt.start(this, productEntity.code)
        "2" -> {
            val code = productEntity.code
            DiningDetailsActivityKt.start(
                this,
                if (!code.isNullOrEmpty()) code else productEntity.id.toString()
            )
        }
        "3" -> FastTrackDetailsActivity.start(this, productEntity.code)
        "4", "5" -> RetailDetailsActivity.startWithCodes(this, productEntity.retailCodes, productEntity.sid)
        "6" -> SpaDetailsActivity.launch(this, productEntity.code)
    }
}

fun List<DragonCardEntity>?.getSelectedCard(): DragonCardEntity? {
    if (this != null) {
        for (i in 0 until size) {
            // Returns the first card marked "1". Later selected cards are ignored, and an empty
            // list gives null.
            if (get(i).getIsSelected() == "1") {
                return get(i)
            }
        }
    }
    return null
}

fun Context?.openProductDetails(productVO: ProductVo?) {
    if (this == null || productVO == null) {
        return
    }
    // Follows the same type table as the ProductEntity overload.
    when (productVO.productType) {
        "1" -> LoungeDetailsActivityKt.start(this, productVO.code)
        "2" -> {
            val code = productVO.code
            DiningDetailsActivityKt.start(
                this,
                if (!code.isNullOrEmpty()) code else productVO.id.toString()
            )
        }
        "3" -> openFastTrackDetails(productVO.code)
        "4", "5" -> RetailDetailsActivity.startWithCodes(this, productVO.retailCodes, productVO.sid)
        "6" -> SpaDetailsActivity.launch(this, productVO.code)
    }
}

fun Context?.handleJsModule(jsHandlerEntity: JsHandlerEntity?) {
    // Only the "contactUs" module is handled; every other module is ignored.
    if (jsHandlerEntity?.appModule == "contactUs") {
        IntentHelper.openActivity(this, ContactFeedbackActivity::class.java)
    }
}

fun Fragment.openAirportSearch(requestCallBack: ActivityResultHelper.RequestCallBack) {
    // The feature flag decides between the filter screen and the plain search screen. Both report
    // back through the same callback.
    if (LacUtils.isAirportFilterEnabled()) {
        AirportFilterActivity.start(this, requestCallBack)
    } else {
        AirportSearchActivityKt.start(this, requestCallBack)
    }
}

/** Slides the tips in from the top and hides them again after three seconds. */
fun TextView?.showTips(tips: String?) {
    if (this != null) {
        // The view stays disabled while the tip shows; hideTips enables it again.
        isEnabled = false
        // Cancels a slide still running from an earlier call, so the new one starts from the top.
        clearAnimation()
        val set = AnimationSet(false)
        set.addAnimation(AnimationUtils2.createTranslateAnimation(0.0f, 0.0f, -1.0f, 0.0f, 500))
        set.addAnimation(AnimationUtils2.createFadeAnimation(0.0f, 1.0f, 500))
        visibility = View.VISIBLE
        text = tips
        startAnimation(set)
        // Each call posts its own hide, and only the hide of the latest call takes effect. A
        // second call within 3 s therefore shows its tip for the full three seconds.
        val generation = (tipGenerations[this] ?: 0) + 1
        tipGenerations[this] = generation
        // The hide runs only when no newer call has raised this view's counter in the meantime.
        postDelayed({ if (tipGenerations[this] == generation) hideTips(this) }, 3000L)
    }
}

fun Context?.openTripDetails(tripVO: TripVo?) {
    // A null trip or a trip without an entity does nothing.
    val entity = tripVO?.tripEntity ?: return
    val dto = TripListEntity.TripsDTO()
    dto.setOrderNo(entity.orderNo)
    dto.setOrderType(entity.orderType)
    dto.setViewable(entity.viewable == true)
    // Status 1 is sent as 0, a null status as 0, and any other value unchanged, e.g. 3 stays 3. A
    // null viewable counts as false.
    val orderStatus = if (entity.orderStatus == 1) 0 else entity.orderStatus ?: 0
    UIHelper.openTripOrderDetails(this, dto, orderStatus)
}

/**
 * Weak keys let a view's counter disappear once the view itself is collected, so the map does not
 * keep views alive.
 */
private val tipGenerations = WeakHashMap<TextView, Int>()

/**
 * Undoes the disabled state and visibility that showTips set.
 */
private fun hideTips(view: TextView) {
    view.isEnabled = true
    view.visibility = View.GONE
}

fun CountryDTO?.getHostUrl(): String? {
    // regionHost is used only when host is null; an empty host is still returned.
    return this?.host ?: this?.regionHost
}

fun CharSequence?.isSameText(other: CharSequence?): Boolean {
    // Compares plain text only, so spans and styling are ignored, and two nulls count as equal.
    return this?.toString() == other?.toString()
}

/** Formats "available/max", reversed for right-to-left layouts. */
fun Context.formatProgress(available: Int, max: Int): StringBuilder {
    val builder = StringBuilder()
    val rtl = LocaleHelper.isRtl(this)
    // Example: 3 of 10 gives "3/10", and "10/3" in a right-to-left locale.
    return builder.append(if (rtl) max.toString() else available.toString())
        .append("/")
        .append(if (rtl) available.toString() else max.toString())
}

fun Context.formatProgressText(available: String, max: String): String {
    return runCatching {
        formatProgress(available.toInt(), max.toInt()).toString()
    }.getOrElse {
        String.format("%s/%s", available, max)
    }
}

fun Bundle.logEvent(event: String?) {
    val builder = StringBuilder()
    builder.append("eventName:")
    builder.append(event ?: "")
    builder.append('\n')
    for (key in keySet()) {
        // Each bundle entry becomes one "key:value" line under the event name, logged only at
        // verbose level.
        builder.append(String.format("%s:%s\n", key, get(key)))
    }
    Logger.verbose("GA LogTime:\n%s", builder.toString())
}

fun createActionInfo(benefitsBean: BenefitsEntity, url: String?, airport: AirportEntity?): BaseResponseEntity.ActionInfo {
    val json = JSONObject()
    // Missing airport fields become empty strings, so every key is always present in the param
    // JSON. The key "citName" is used as it stands.
    json.put("airport_id", airport?.id?.toString() ?: "")
    json.put("airportName", airport?.name ?: "")
    json.put("citName", airport?.cityName ?: "")
    json.put("iataCode", airport?.iataCode ?: "")
    json.put("id", benefitsBean.bannerId)
    json.put("airportCode", airport?.airportCode ?: "")
    val info = BaseResponseEntity.ActionInfo()
    info.setClose(true)
    // Web and deep-link benefits use their own url; all other action types use the url argument,
    // which the callers pass as the benefit type or mapped route.
    info.setUrl(
        if ("web" == benefitsBean.actionType || "deepLink" == benefitsBean.actionType) benefitsBean.url else url
    )
    info.setType(benefitsBean.actionType)
    info.setParam(json.toJSONString())
    return info
}
