/*
 * Backs a lounge details screen: loadDetails fetches the lounge from the repository, and
 * onDetailsResponse turns the payload into a LoungeDetailsVo, business hours and a favorite flag
 * published through LiveData. initialize must be given a LoungeView that is also a LifecycleOwner;
 * it forwards favoriteState and faq changes to that view. FAQ text is loaded silently with the
 * details and cached in faqContent, so a FAQ click either shows the cache or reloads with a
 * dialog. Both click listeners pass through one ClickGuard held in the companion object.
 */
package com.lantavo.en.latam.ktx.ui.lounge

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lantavo.en.latam.R
import app.ext.DistinctLiveData
import app.ext.lookupString
import app.ext.formatString
import app.ext.joinWithSeparator
import app.ext.nonLoadingResource
import app.ext.successResource
import app.ext.drawableSpanText
import app.state.LoadingInterceptor
import app.state.LoadingParams
import app.state.Resource
import app.vo.FacilityVO
import app.vo.LoungeDetailsVo
import trace.ClickTrace
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.entity.BusinessTimeEntity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.repository.LoungeDetailsRepository
import com.lantavo.en.latam.utils.HelpContentLoader
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import javax.inject.Inject
import guard.ClickGuard

class LoungeDetailsViewModel @Inject constructor(
    private var repo: LoungeDetailsRepository,
) : AppViewModel() {

    /**
     * Filled by every FAQ load, silent or not; only non-silent loads and clicks copy it into faq.
     */
    private var faqContent: CharSequence? = null
    private val faq: MutableLiveData<CharSequence> = MutableLiveData()
    val details: DistinctLiveData<LoungeDetailsVo> = DistinctLiveData()
    /**
     * first is true when set from a details load and false after an add or remove succeeds; second
     * is the favorite flag. initialize calls setFavorite only when first is false, so loading
     * details never calls setFavorite.
     */
    val favoriteState: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    val loungeDetails: MutableLiveData<LoungeNetworkDetailsEntity> = MutableLiveData()
    val businessHours: DistinctLiveData<BusinessTimeEntity?> = DistinctLiveData()

    fun initialize(loungeView: LoungeView) {
        // A view that is not a LifecycleOwner gets no observers, so it never receives FAQ text or
        // favorite updates.
        if (loungeView !is LifecycleOwner)
            return
        favoriteState.observe(loungeView, Observer {
            if (!it.first) {
                loungeView.setFavorite(it.second)
            }
        })
        faq.observe(loungeView, Observer {
            loungeView.setFaqText(it)
        })
    }

    fun loadDetails(code: String?, id: String?) {
        // Any ERROR clears businessHours, but interception is requested only when details already
        // hold a value: a failed refresh after a good load returns true, while a failed first load
        // returns false.
        val interceptor = LoadingParams(loadingInterceptor = object : LoadingInterceptor {
            override fun shouldIntercept(status: Status): Boolean {
                if (status == Status.ERROR) {
                    businessHours.value = null
                }
                return status == Status.ERROR && details.value != null
            }
        })
        observeResourceWithParams(
            repo.loadLoungeDetails(code, id),
            interceptor,
            Observer(::onDetailsResponse),
        )
        // Silent preload so a later FAQ click can use faqContent without another request.
        loadFaq(true)
    }

    /**
     * Does nothing until details have loaded, because the lounge code comes from details.value.
     */
    private fun addFavorite() {
        val details = this.details.value
        if (details != null) {
            observeResourceWithParams(
                repo.addFavorite(details.code, "1"),
                LoadingParams.Factory.dialog(),
                Observer(::onAddFavoriteResponse),
            )
        }
    }

    private fun removeFavorite() {
        val details = this.details.value
        if (details != null) {
            observeResourceWithParams(
                repo.cancelFavorite(details.code, "1"),
                LoadingParams.Factory.dialog(),
                Observer(::onRemoveFavoriteResponse),
            )
        }
    }

    private fun onDetailsResponse(resource: Resource<*>) {
        // Only a finished, successful resource whose data is a BaseResponseEntity carrying a
        // LoungeNetworkDetailsEntity is used; anything else leaves all state unchanged.
        resource.nonLoadingResource()?.successResource()?.let { response ->
            (response.data as? BaseResponseEntity<*>)?.let { entity ->
                (entity.payload as? LoungeNetworkDetailsEntity)?.let {

                    val facility: MutableList<FacilityVO> = mutableListOf()
                    // applyItems is split on "||", entries without "http" are dropped, and each
                    // rest is split on "#_#" with part 1 and part 0 passed to FacilityVO, e.g.
                    // "Wifi#_#httpX" gives FacilityVO("httpX", "Wifi"). A missing part becomes
                    // null through getOrNull.
                    it.applyItems?.let {
                        it.split("||")
                            .filter { it.contains("http") }
                            .forEach {
                                val split = it.split("#_#")
                                facility.add(FacilityVO(split.getOrNull(1), split.getOrNull(0)))
                            }
                    }
                    loungeDetails.value = it
                    // first = true marks this as load data, so the initialize observer does not
                    // call setFavorite.
                    favoriteState.value = Pair(true, it.isFavorite == true)
                    // Banners are capped at 10 URLs. additionalFee is null when the fee is null or
                    // empty. showCreditAccessPrompt is true only when allowWriteOff is exactly
                    // false, not when it is null.
                    details.value = LoungeDetailsVo(
                        code = it.code,
                        bannerList = it.imagesList?.map { it.url }?.take(10),
                        loungeName = it.name,
                        location = R.drawable.icon_location_dark.drawableSpanText(
                            it.airportName
                                .joinWithSeparator(it.iataCode, " ")
                                .joinWithSeparator(it.terminal, ", ")
                                .joinWithSeparator(it.type, ", ")
                                .joinWithSeparator(it.inspection, ", ")
                                .joinWithSeparator(it.region, ", "),
                        ),
                        directions = it.location,
                        isFavorite = it.isFavorite,
                        showCreditAccessPrompt = it.allowWriteOff == false,
                        additionalFee = formatString(lookupString("dev_lounge_fee_note"),
                            it.additionalFee.orEmpty())
                            .takeUnless { _ -> it.additionalFee.isNullOrEmpty() },
                        mpvTitle = it.mpvTitle,
                        mpvContent = it.mpvContent,
                        mpvSubContent = it.mpvSubContent,
                        rule = it.rule,
                        facilities = facility
                    )
                    businessHours.value = it.businessHoursVO
                    return
                }
            }
        }
    }

    private fun onAddFavoriteResponse(resource: Resource<*>) {
        resource.successResource()?.let {
            // first = false makes the initialize observer call setFavorite(true); the repository
            // is told the new state only after success.
            favoriteState.value = Pair(false, true)
            repo.updateFavorite(true)
        }
    }

    private fun onRemoveFavoriteResponse(resource: Resource<*>) {
        resource.successResource()?.let {
            favoriteState.value = Pair(false, false)
            repo.updateFavorite(false)
        }
    }

    /**
     * 是否静默加载Faq
     */
    private fun loadFaq(silence: Boolean) {
        // A visible load shows a dialog and publishes to faq when done; a silent load only fills
        // faqContent.
        if (!silence) {
            showDialog(true)
        }
        // The callback's own dialog is off, so showDialog and dismissLoading here are the only
        // loading display.
        val builder = HttpCallBack.CallBackBuilder.create(VACApp.getApp())
            .setShowDialog(false)
        HelpContentLoader.loadHelpContent(
            type = 2,
            builder,
            object : HelpContentLoader.HelpContentCallback {
                override fun onContentLoaded(content: CharSequence?) {
                    faqContent = content
                    if (!silence) {
                        dismissLoading()
                        faq.value = content
                    }
                }
            }
        )
    }

    private val faqClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            // Created lazily in the companion, so both listeners on every instance share one
            // guard.
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/lounge/LoungeDetailsViewModel",
            "onFAQClickListener\$lambda\$14",
            arrayOf<Any?>(view),
        )
        // Drops the click when the guard rejects it
        if (clickGuard!!.isRepeatedClick(trace)) {
            return@OnClickListener
        }
        // A missing or empty cache triggers a visible reload; otherwise the cached text is
        // published again.
        if (faqContent.isNullOrEmpty()) {
            loadFaq(false)

        } else {
            faq.value = faqContent
        }
    }

    fun getFaqClickListener() = faqClickListener

    private val favoriteClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/lounge/LoungeDetailsViewModel",
            "onFavoriteClickListener\$lambda\$7",
            arrayOf<Any?>(view),
        )
        if (clickGuard!!.isRepeatedClick(trace)) {
            return@OnClickListener
        }
        // The view's selected state, not details.value, decides between cancel and add.
        if (view.isSelected) {
            removeFavorite()
        } else {
            addFavorite()
        }
    }

    fun getFavoriteClickListener() = favoriteClickListener

    companion object {
        /**
         * Shared by every instance of this class.
         */
        private var clickGuard: ClickGuard? = null
    }
}
