/*
 * Loads a dining venue's details through DiningRepository and turns them into LiveData for the
 * screen: a styled title, a DiningDetailsVO, a favourite flag pair, a chosen offer and a redeem
 * signal. initialize must be given a view that is also a LifecycleOwner, or the favourite, redeem
 * and offer streams never reach it. loadDetails fills state, and redeem, the favourite toggles and
 * the tracking events later read the code and airport name from it. Both click listeners pass
 * through one shared ClickGuard first. buildRedemptionList turns set meals and discount entries
 * into RedemptionVO rows and preselects at most one selectable row.
 */
package com.lantavo.en.latam.ktx.ui.dining

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import app.ext.DistinctLiveData
import app.ext.formatAsCharSequenceArgs
import app.ext.lookupString
import app.ext.buildSimpleStyledText
import app.ext.toHtmlWithLineBreaks
import app.ext.toMutableArrayList
import app.ext.withDividerSpan
import app.ext.successResource
import app.ext.buildStyledText
import app.state.LoadingInterceptor
import app.state.LoadingParams
import app.vo.DiningDetailsVO
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.DiningDetailsEntity
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.ktx.repository.DiningRepository
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import fonts.FontUtils.getDefaultTypeface
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import trace.ClickTrace
import guard.ClickGuard
import javax.inject.Inject

class DiningDetailsViewModel @Inject constructor(private var repo: DiningRepository) : AppViewModel() {

    /**
     * Holds the latest loaded details. When it is still empty, addFavorite and removeFavorite send
     * no request, and redeem and the tracking events use a null code or an empty airport.
     */
    val state = DistinctLiveData<DiningDetailsVO>()

    val titleText = MutableLiveData<CharSequence>()

    /**
     * The first value is true when loadDetails posts and false when an add or remove succeeds.
     * initialize forwards only the false ones, so the loaded status never triggers
     * onFavouriteChanged.
     */
    val favoriteState = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Only ever set to true by redeemOfferListener. The observer ignores the value and just calls
     * onRedeemClicked.
     */
    private val redeemSuccess = MutableLiveData<Boolean>()

    private val offer = MutableLiveData<DiningOfferEntity>()


    /**
     * A missing airport or code is sent as an empty string, and the flag is sent as the text
     * "true" or "false".
     */
    private fun trackFavourite(isFav: Boolean) {
        FullStoryTracker.logEvent("diningDetail_Favourites", hashMapOf<String, Any?>().apply {
            put("diningDetail_Favourites_Airport", state.value?.airportName ?: "")
            put("diningDetail_Favourites_Code", state.value?.code ?: "")
            put("isFavorite", isFav.toString())
        })
    }

    /**
     * setMeal takes priority over modeType. For example, setMeal true with modeType "MPV" gives
     * "Set meal". A null entity or an unlisted modeType gives "". These labels are fixed English,
     * not looked-up strings.
     */
    fun labelFor(entity: RedemptionVO?): String {
        if (entity?.setMeal == true) {
            return "Set meal"
        }
        return when (entity?.modeType) {
            "discount" -> "Discount"
            "promo" -> "Voucher"
            "MPV" -> "MPV"
            else -> ""
        }

    }

    fun initialize(diningView: DiningView) {
        // Observers are attached only when the callback is also a LifecycleOwner. Otherwise no result reaches
        // the view.
        if (diningView is LifecycleOwner) {
            val owner: LifecycleOwner = diningView
            // The pair is destructured as (source flag, favourite).
            favoriteState.observe(owner) { (hasDeterminedCache, favorite) ->
                if (!hasDeterminedCache) {
                    diningView.onFavouriteChanged(favorite)
                }

            }
            redeemSuccess.observe(owner) {
                diningView.onRedeemClicked()
            }
            offer.observe(owner) {
                diningView.showOfferDialog(it)
            }
        }
    }

    fun redeem(redemptionVO: RedemptionVO?) {
        // A null row sends no request and posts nothing.
        if (redemptionVO == null) return
        observeResourceWithParams(
            repo.fetchDiningOffers(
                state.value?.code,
                redemptionVO.type,
                redemptionVO.modeType,
                redemptionVO.setMeal == true
            ), loadingParams = LoadingParams()) {
            it.successResource()?.data?.payload?.let {
                // Rewrites the offer's modeType to the row the user tapped, with set meals
                // becoming lowercase "setmeal". The dialog therefore sees the tapped mode rather
                // than the one the server returned.
                it.modeType = if (redemptionVO.setMeal == true) "setmeal" else redemptionVO.modeType
                offer.postValue(it)

                FullStoryTracker.logEvent("diningDetail_Redeem", hashMapOf<String, Any?>().apply {
                    put("diningDetail_Redeem_Airport", state.value?.airportName ?: "")
                    put("diningDetail_Redeem_Code", state.value?.code ?: "")
                    put("diningDetail_Redeem_Offer", labelFor(redemptionVO))
                })
            }
        }
    }

    /**
     * Returns through the LiveData fields rather than a value. Each success posts the favourite
     * pair, the title and the state, in that order.
     */
    fun loadDetails(code: String?, id: String?) {
        observeResourceWithParams(
            repo.fetchDiningDetails(code, id),
            loadingParams = LoadingParams(loadingInterceptor = object : LoadingInterceptor {
                override fun shouldIntercept(status: Status): Boolean {
                    // Intercepts only errors that arrive once earlier details are already in
                    // state. An error on the very first load is not intercepted.
                    return status == Status.ERROR && state.value != null
                }
            }),
        ) { resource ->
            resource.successResource()?.data?.payload?.let { details ->
                // 收藏状态
                favoriteState.postValue(true to (details.isFavorite == true))

                // The open badge needs showOpen true and data that is not from cache. A cached
                // result never shows it, and a null showOpen counts as false.
                val isOpen: Boolean = (details.showOpen ?: false) && resource.data?.isCache() != true

                // 标题
                val title = details.clazz ?: ""
                // Example: clazz "Cafe" while open gives "Cafe • " followed by the styled open
                // badge. An empty clazz gives the badge alone, and when closed the title is just
                // clazz.
                titleText.postValue(SpannableStringBuilder(title).apply {
                    if (isOpen) {
                        if (title.isNotEmpty()) {
                            append(" • ")
                        }
                        append(
                            lookupString("open").buildStyledText(
                                R.color.color_ecfdf3,
                                backgroundRadius = 4f,
                                textSize = 12,
                                textColorRes = R.color.color_067647,
                                typeface = getDefaultTypeface()
                            )
                        )
                    }
                })

                val redemptionList: List<RedemptionVO> = details.buildRedemptionList()

                this.state.postValue(
                    DiningDetailsVO(
                        code = details.code,
                        name = details.name,
                        useMethodList = redemptionList,
                        rule = details.remark,
                        hoursOfOperation = details.businessHours.toHtmlWithLineBreaks(),
                        location = details.locationGuide,

                        terms = listOf(details.fairUsageRules, details.rule)
                            .filter { !it.isNullOrEmpty() }
                            .joinToString(separator = "\n\n").takeIf {
                                // Example: both texts present give "A\n\nB", and only one present
                                // gives that one alone. When both are null or empty, terms becomes
                                // null instead of an empty string.
                                !(details.fairUsageRules.isNullOrEmpty() && details.rule.isNullOrEmpty())
                            },

                        images = details.productsImageList?.map { it.url },
                        redeemAble = details.redeemAble == true && redemptionList.isNotEmpty(),
                        barcodeList = details.reminder,
                        terminal = details.trafficsite?.name,
                        airportName = details.airportName

                    )
                )
                // The view event is logged only for non-cache data, so a cached result still
                // updates the screen but is not counted.
                if (resource.data?.isCache() != true) {
                    FullStoryTracker.logEvent("diningDetail_view", hashMapOf<String, Any?>().apply {
                        put("diningDetail_view_Airport", details.airportName ?: "")
                        put("diningDetail_view_Code", details.code ?: "")
                        // Uses the label of the first row, which is an empty string when there are
                        // no rows.
                        put("diningDetail_view_Offer", labelFor(redemptionList.firstOrNull()))
                    })
                }
            }
        }
    }

    /**
     * The guard is created lazily. It lives in the companion object, so both listeners and every
     * instance of this view model share it.
     */
    val onFavoriteClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // The trace combines a fixed class path, a label and the clicked view. The guard uses it
        // to decide whether this click repeats an earlier one and should be dropped.
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/ktx/ui/dining/DiningDetailsViewModel",
            "onFavoriteClickListener\$lambda\$22",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.isRepeated(trace)) {
            return@OnClickListener
        }
        // A selected view is treated as already a favourite, so the click removes it; otherwise
        // the click adds it.
        if (view.isSelected)
            removeFavorite()
        else
            addFavorite()
    }

    val redeemOfferListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/ktx/ui/dining/DiningDetailsViewModel",
            "redeemOfferListener\$lambda\$30",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.isRepeated(trace)) {
            return@OnClickListener
        }
        // Only signals the view through initialize's observer; no repository call is made here.
        redeemSuccess.postValue(true)
    }


    private fun addFavorite() {
        // With no details loaded there is no code, so the block is skipped entirely.
        state.value?.apply {
            observeResourceWithParams(
                repo.addFavorite(code, "2"),
                loadingParams = LoadingParams()) { resource ->
                resource.successResource()?.also {
                    // Posting false as the first value lets initialize's observer pass the new
                    // status to the view.
                    favoriteState.postValue(false to true)
                    repo.updateFavorite(true)
                    //收藏
                    trackFavourite(true)
                }
            }
        }
    }


    private fun removeFavorite() {
        state.value?.apply {
            observeResourceWithParams(
                repo.cancelFavorite(code, "2"),
                loadingParams = LoadingParams()) { resource ->
                resource.successResource()?.also {
                    favoriteState.postValue(false to false)
                    repo.updateFavorite(false)
                    //取消收藏
                    trackFavourite(false)
                }
            }
        }
    }

    /**
     * Set-meal rows always come before discount rows. Because each selected expression
     * short-circuits on hasSelected, only the first selectable row ends up selected.
     */
    private fun DiningDetailsEntity?.buildRedemptionList(): List<RedemptionVO> {
        val list = mutableListOf<RedemptionVO>()
        // Null and empty type names are dropped. Matching against this list ignores case.
        val selectableList = this?.optionalTypeList.toMutableArrayList().filter { !it.isNullOrEmpty() }
        // Only the first selectable offer is preselected
        var hasSelected = false
        // When issetmeal is -1, a single generic set-meal row is built. Otherwise there is one row
        // per setMealList entry, and all those rows share the same enabled state.
        if (this?.issetmeal == -1) {
            list.add(RedemptionVO(
                title = lookupString("set_meal"),
                content = lookupString("set_meal_prompt"),
                enabled = "SET_MEAL".isSelectableIn(selectableList),
                type = null,
                modeType = "SET_MEAL",
                setMeal = true,
                selected = "SET_MEAL".isSelectableIn(selectableList).also { hasSelected = it }
            ))
        } else {
            // Each row's content is built from combo details grouped by groupCode. A group's
            // header is the first item's group, or else the key, or else "". A newline follows,
            // then the items.
            this?.setMealList.toMutableArrayList().forEach {
                list.add(
                    RedemptionVO(
                        title = it.name,
                        content = joinWithNewlines(it.comboDetailList.toMutableArrayList()
                            .groupBy { it.groupCode }.map {
                                (it.value.firstOrNull()?.group ?: it.key ?: "").buildSimpleStyledText(
                                    textSize = 14,
                                    textColorRes = R.color.color_705831,
                                    typeface = getDefaultTypeface()
                                )?.append('\n')?.apply {
                                    it.value.forEachIndexed { index, entity ->
                                        if (index != 0) {
                                            append(' ')
                                            // The joining word depends on the later item: "all"
                                            // gives AND, anything else gives OR. For example,
                                            // Burger then Fries with code "all" reads "Burger AND
                                            // Fries".
                                            append(lookupString("AND").takeIf { entity.availableNumCode == "all" } ?: lookupString("OR"))
                                            append(' ')
                                        }
                                        // A count prefix appears only when the number is above 1,
                                        // so number 2 gives "2 x Burger". A null number or 1 shows
                                        // the plain name.
                                        append(
                                            (String.format(
                                                    "%s x %s",
                                                    entity.number,
                                                    entity.name.orEmpty()
                                                ).takeIf { (entity.number ?: 0) > 1 } ?: entity.name.orEmpty()).withDividerSpan(
                                                gapWidth = 20,
                                                startMargin = 20
                                            )
                                        )
                                    }
                                }
                            }),
                        enabled = "SET_MEAL".isSelectableIn(selectableList),
                        type = null,
                        modeType = "SET_MEAL",
                        setMeal = true,
                        selected = !hasSelected && "SET_MEAL".isSelectableIn(selectableList).also { hasSelected = it }
                    )
                )
            }
        }

        // MPV entries get a promo-off title filled with the discount value, or "" if there is
        // none, and a fixed prompt as content.
        this?.productsDiscountList.toMutableArrayList().forEach {
            if (it.modeType == "MPV") {
                list.add(
                    RedemptionVO(
                        title = formatAsCharSequenceArgs(
                            lookupString("dev_get_promo_off"),
                            it.discount ?: ""
                        ),
                        content = lookupString("use_entitlement_cover_bill_prompt"),
                        enabled = (it.modeType ?: "").isSelectableIn(selectableList),
                        type = it.type,
                        modeType = it.modeType,
                        setMeal = false,
                        selected = !hasSelected && (it.modeType ?: "").isSelectableIn(selectableList).also { hasSelected = it }
                    )
                )
            } else {
                // Other entries use the discount prompt as title, or the promo string when
                // modeType is "promo". The entry's note is used as content.
                list.add(
                    RedemptionVO(
                        title = lookupString("enjoy_discount_prompt").takeIf { _ -> it.modeType != "promo" }
                            ?: lookupString("promo"),
                        content = it.note,
                        enabled = (it.modeType ?: "").isSelectableIn(selectableList),
                        type = it.type,
                        modeType = it.modeType,
                        setMeal = false,
                        selected = !hasSelected && (it.modeType ?: "").isSelectableIn(selectableList).also { hasSelected = it }
                    )
                )
            }
        }
        return list
    }

    private fun String.isSelectableIn(selectableList: List<String?>): Boolean {
        // Case-insensitive, so "set_meal" in the list matches "SET_MEAL".
        return selectableList.any { it?.equals(this, true) == true }
    }

    /**
     * Example: [a, b, c] gives "a\nb\nc", and an empty list gives an empty builder.
     */
    private fun joinWithNewlines(list: List<CharSequence?>): SpannableStringBuilder {
        val builder = SpannableStringBuilder("")
        list.forEachIndexed { index, charSequence ->
            if (index != 0) {
                builder.append("\n")
            }
            builder.append(charSequence)
        }
        return builder
    }

    companion object {
        /**
         * A single guard for the whole process, created on the first click by either listener.
         */
        private var clickGuard: ClickGuard? = null
    }
}
