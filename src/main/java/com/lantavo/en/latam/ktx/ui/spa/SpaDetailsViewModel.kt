/*
 * Loads one spa's details through SpaRepository, turns the response into a SpaDetails value and a
 * styled description line, and handles the favorite and redeem buttons. The screen state lives in
 * LiveData. currentSpa holds the loaded spa that the favorite, redeem and tracking code all read.
 * favoriteState carries the favorite flag, and qrCardData carries the card for the QR dialog.
 * bindView connects these last two to a SpaView, and calls that need a spa do nothing until a load
 * has posted one. Repeated clicks on either button are dropped by the companion's ClickGuard.
 */
package com.lantavo.en.latam.ktx.ui.spa

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.ktx.repository.SpaRepository
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import fonts.FontUtils.getDefaultTypeface
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import app.ext.DistinctLiveData
import app.ext.lookupString
import app.ext.nonLoadingResource
import app.ext.toHtmlWithLineBreaks
import app.ext.successResource
import app.ext.buildStyledText
import javax.inject.Inject
import app.state.LoadingInterceptor
import app.state.LoadingParams
import trace.ClickTrace
import app.vo.SpaDetails

class SpaDetailsViewModel @Inject constructor(private var repository: SpaRepository) :
    AppViewModel() {

    /**
     * Set only from a successful load. The add, remove, redeem and tracking paths read it, and
     * while it is null they skip their work or fall back to empty strings.
     */
    val currentSpa = DistinctLiveData<SpaDetails>()

    /**
     * Holds the experience label, optionally followed by a styled open badge, as built in
     * loadSpaDetails.
     */
    val spaDescription = MutableLiveData<CharSequence>()

    // first: set by loading the details, second: whether the spa is a favorite
    val favoriteState = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Holds the spa name and card from a successful offer fetch, and bindView turns each new value
     * into a QR dialog.
     */
    private var qrCardData = MutableLiveData<Pair<String?, DragonCardEntity>>()

    /**
     * The view's selected state is taken as the current favorite state, so a selected view
     * triggers removal and an unselected one triggers an add.
     */
    val favoriteClickListener = View.OnClickListener {
        // Ignore repeated clicks
        if (clickGuard.isDuplicateClick(
                ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/spa/SpaDetailsViewModel",
                    "onFavoriteClickListener\$lambda\$8",
                    arrayOf<Any?>(it)
                )
            )
        ) {
            return@OnClickListener
        }
        if (it.isSelected) {
            removeFavorite()
        } else {
            addFavorite()
        }
    }

    /**
     * Does nothing when no spa is loaded. Only a success result changes anything: it posts (false,
     * true) so the bound view shows the added tip, updates the repository's favorite flag and logs
     * the change. A failure leaves the state as it was.
     */
    private fun addFavorite() {
        currentSpa.value?.let { spa ->
            observeResourceWithParams(
                repository.addFavorite(spa.code, "4"),
                LoadingParams()
            ) {
                it.successResource()?.let { _ ->
                    favoriteState.postValue(false to true)
                    repository.updateFavorite(true)
                    trackFavoriteChange(true)
                }
            }
        }
    }

    /**
     * Mirrors addFavorite: a success posts (false, false), clears the repository flag and logs the
     * change.
     */
    private fun removeFavorite() {
        currentSpa.value?.let { spa ->
            observeResourceWithParams(
                repository.cancelFavorite(spa.code, "4"),
                LoadingParams()
            ) {
                it.successResource()?.let { _ ->
                    favoriteState.postValue(false to false)
                    repository.updateFavorite(false)
                    trackFavoriteChange(false)
                }
            }
        }
    }

    /**
     * Fetches offers for the loaded spa. Only when the success payload contains a card item does
     * it post the spa name with that card, which makes the bound view open the QR dialog, and then
     * log a redeem event. A missing card or a failed call posts nothing.
     */
    private fun redeemOffer() {
        currentSpa.value?.let { spa ->
            observeResourceWithParams(repository.fetchSpaOffers(spa.code), LoadingParams()) {
                it.successResource()?.data?.payload?.cardItemResp?.let { card ->
                    qrCardData.postValue(spa.name to card)
                    FullStoryTracker.logEvent(
                        "SpaDetail_Redeem", hashMapOf<String, Any?>(
                            "SpaDetail_Redeem_Airport" to (currentSpa.value?.airportName
                                ?: ""),
                            "SpaDetail_Redeem_Code" to (currentSpa.value?.code ?: "")
                        )
                    )
                }
            }
        }
    }

    /**
     * isFavorite is sent as the string "true" or "false", together with the current spa's airport
     * name and code.
     */
    private fun trackFavoriteChange(isFavorite: Boolean) {
        FullStoryTracker.logEvent(
            "SpaDetail_Favourites", hashMapOf<String, Any?>(
                "SpaDetail_Favourites_Airport" to (currentSpa.value?.airportName ?: ""),
                "SpaDetail_Favourites_Code" to (currentSpa.value?.code ?: ""),
                "isFavorite" to isFavorite.toString()
            )
        )
    }

    val redeemClickListener = View.OnClickListener {
        // Ignore repeated clicks
        if (clickGuard.isDuplicateClick(
                ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/spa/SpaDetailsViewModel",
                    "redeemOfferListener\$lambda\$16",
                    arrayOf<Any?>(it)
                )
            )
        ) {
            return@OnClickListener
        }
        redeemOffer()
    }

    /**
     * Returns without registering anything if the view is not a LifecycleOwner, because both
     * observers need an owner to stop with the screen.
     */
    fun bindView(spaView: SpaView) {
        if (spaView !is LifecycleOwner) return

        favoriteState.observe(spaView) {
            // Values whose first element is true come from loading, so loading the details never
            // shows a favorite tip. Only posts from addFavorite or removeFavorite reach the view.
            if (!it.first) {
                spaView.setFavoriteState(it.second)
            }
        }

        qrCardData.observe(spaView) {
            spaView.showQrDialog(it.first, it.second)
        }
    }

    /**
     * Acts only on a result that is not loading, is a success and has a payload; other states post
     * nothing here.
     */
    fun loadSpaDetails(code: String?) {
        observeResourceWithParams(
            repository.fetchSpaDetails(code), LoadingParams(
                loadingInterceptor = object : LoadingInterceptor {
                    // Returns true only for an ERROR while a spa is already loaded, so a failed
                    // first load is never marked for interception.
                    override fun shouldIntercept(status: Status): Boolean {
                        return status === Status.ERROR && currentSpa.value != null
                    }
                })
        ) {
            it.nonLoadingResource()?.let { nonLoading ->
                nonLoading.successResource()?.let { response ->
                    response.data?.payload?.let { detailsData ->
                        val cache = it.data?.isCache == true
                        // 首次进入上报的埋点
                        if (!cache) {
                            // The view event is logged only for data that is not from the cache,
                            // so a cached result followed by a fresh one logs once.
                            FullStoryTracker.logEvent(
                                "SpaDetail_view", hashMapOf<String, Any?>(
                                    "SpaDetail_view_Airport" to (detailsData.sname ?: ""),
                                    "SpaDetail_view_Code" to (detailsData.code ?: "")
                                )
                            )
                        }
                        // 是否收藏
                        favoriteState.postValue(true to (detailsData.isFavorite == true))

                        // The open badge is shown only when the payload sets showOpen and the data
                        // is not from the cache, so a cached result never shows it.
                        val isOpen = if (detailsData.showOpen == true && (!cache)) {
                            true
                        } else {
                            false
                        }

                        // Example: with a non-empty experience label and isOpen true, the text is
                        // the label, then " • ", then the styled open label. With an empty label
                        // the separator is skipped and only the open label remains.
                        val description =
                            SpannableStringBuilder(lookupString("spa_experience") ?: "").apply {
                                if (isOpen) {
                                    if (isNotEmpty()) {
                                        append(" • ")
                                    }
                                    append(
                                        lookupString("open").buildStyledText(
                                            R.color.color_ecfdf3,
                                            4f,
                                            12,
                                            R.color.color_067647,
                                            getDefaultTypeface(),
                                        )
                                    )

                                }
                            }
                        spaDescription.postValue(description)
                        // Each load replaces the whole SpaDetails. Banner images are mapped to
                        // their URLs and stay null when the payload list is null.
                        currentSpa.postValue(
                            SpaDetails(
                                spaName = detailsData.name,
                                code = detailsData.code,
                                name = detailsData.name,
                                redemptionVO = RedemptionVO(
                                    lookupString("spa_treatment"), detailsData.spaNote, detailsData.redeemAble
                                ),
                                note = detailsData.remark,
                                address = detailsData.businesshours.toHtmlWithLineBreaks(),
                                openHours = detailsData.locationguide,
                                terms = ArrayList<CharSequence?>().apply {
                                    // Terms combine fairUsageRules and rule, each added only when
                                    // non-empty, joined by a blank line. For example, A and B give
                                    // "A\n\nB", and only B gives "B". The takeIf below makes terms
                                    // null rather than an empty string when both are empty.
                                    if (!detailsData.fairUsageRules.isNullOrEmpty()) {
                                        add(detailsData.fairUsageRules)
                                    }
                                    if (!detailsData.rule.isNullOrEmpty()) {
                                        add(detailsData.rule)
                                    }
                                }
                                    .joinToString("\n\n")
                                    .takeIf {
                                        detailsData.fairUsageRules.isNullOrEmpty().not()
                                                || detailsData.rule.isNullOrEmpty().not()
                                    },
                                bannerImages = detailsData.productsImageList?.map { data ->
                                    data.url
                                },
                                redeemAvailable = detailsData.redeemAble,
                                offerTips = detailsData.reminder,
                                airportName = detailsData.sname
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * A guard separate from the one in SpaDetailsActivity, shared by the favorite and redeem
         * listeners.
         */
        private val clickGuard by lazy(LazyThreadSafetyMode.NONE) { ClickGuard() }
    }
}
