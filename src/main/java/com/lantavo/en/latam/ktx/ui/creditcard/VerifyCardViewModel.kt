/*
 * Holds the state of the card verification screen. It posts a localized notice when created and
 * loads countries into countryList through RegionManager. On a guarded click it emits either that
 * list or a no-countries event, and initialize forwards these to a VerifyCardView that is also a
 * LifecycleOwner. A country chosen on SearchCountryActivity comes back through onActivityResult,
 * which stores it for the code and channel getters and updates countryName. loadRegions must have
 * succeeded before a click, or the click reports no countries.
 */
package com.lantavo.en.latam.ktx.ui.creditcard

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.ktx.repository.ApiDependencies
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity
import com.lantavo.en.latam.manager.RegionManager
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import app.ext.replaceContents
import javax.inject.Inject
import app.locale.LanguageManager

/**
 * desc   : VerifyCard 信用卡认证 VM
 */
class VerifyCardViewModel @Inject constructor(private var verifyCardRepo: ApiDependencies) :
    AppViewModel() {

    companion object {
        /**
         * One guard for all instances, created lazily on the first click.
         */
        private var clickGuard: ClickGuard? = null
    }

    var notification: MutableLiveData<Notification> = MutableLiveData()
        private set

    val countryName: MutableLiveData<String> = MutableLiveData()

    private val noCountriesEvent = MutableLiveData<Any>()

    private val countries = MutableLiveData<List<CountryDTO>>()

    val searchCountryClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // 点击拦截检查：被拦截时不处理本次点击
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/creditcard/VerifyCardViewModel",
            "searchCountryClickListener\$lambda\$2",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.isBlocked(trace)) {
            return@OnClickListener
        }
        // countryList is read at click time, so declaring it after this listener does no harm. An
        // empty list, as before loadRegions succeeds, posts the no-countries event instead.
        if (countryList.isNotEmpty()) {
            countries.postValue(countryList)
        } else {
            noCountriesEvent.postValue(Any())
        }
    }

    private val countryList: ObservableArrayList<CountryDTO> = ObservableArrayList()

    init {

        notification.postValue(Notification().apply {
            level = 2
            title = LanguageManager.getString("action_required")
            content = LanguageManager.getString("reenter_card_details_prompt")
        })
    }

    private var selectedCountry = MutableLiveData<CountryDTO>()

    fun getSelectedCountryCode(): String? {
        return selectedCountry.value?.countryCode
    }

    fun getSelectedChannel(): String? {
        return selectedCountry.value?.channel
    }

    fun initialize(view: VerifyCardView) {
        if (view is LifecycleOwner) {

            noCountriesEvent.observe(view, {
                view.showNoCountries()
            })

            countries.observe(view) {
                // it!! relies on countries only ever receiving the non-empty list posted by the
                // click listener.
                view.showCountries(it!!)
            }
        }
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SearchCountryActivity.getCountryResult(requestCode, resultCode, data)?.let {
            // setValue updates selectedCountry at once, so the code and channel getters see the
            // choice right after this call. countryName is posted instead and reaches observers
            // later.
            selectedCountry.setValue(it)
            countryName.postValue(it.name)
        }
    }

    fun loadRegions(callback: RegionManager.CountryListCallback? = null) {
        RegionManager.loadCountries(
            object : RegionManager.CountryListCallback {
                override fun onFailure() {
                    callback?.onFailure()
                }

                override fun onSuccess(
                    regions: List<RegionEntity>,
                    list: List<CountryDTO>
                ) {
                    // The list is replaced before the caller's callback runs, so by the time
                    // onSuccess fires, a click already sees the new countries.
                    countryList.replaceContents(list)
                    callback?.onSuccess(regions, list)
                }

            }, lifecycleOwner
        )
    }
}
