/*
 * Runs the airport search screen, whose search box stays disabled until the view model enables it.
 * Typed text is forwarded to searchByKeyword. The view model receives this activity as its
 * AirportSearchListener and is then asked to check for and load recently viewed airports. Through
 * that listener, enableSearch switches the box on and shows the keyboard, and onAirportSelected
 * saves the chosen airport to NearbyAirportCache. The cached value is then passed on under the
 * "airport" key through startWithBundle.
 */
package com.lantavo.en.latam.ktx.ui.airport

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.addLoadMaster
import com.lantavo.en.latam.ktx.util.getColorCompat
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.analytics.PageNameResolver
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.AirportSearchBinding
import app.ext.lookupString
import app.ext.startWithBundle
import text.TextViewUtils

class AirportSearchActivityKt :
    VACArchActivity<AirportSearchBinding, AirportSearchViewModel>(),
    AirportSearchListener {

    override fun getLayoutId() = R.layout.activity_airport_search_kt

    companion object Launcher {
        fun start(
            context: Fragment,
            requestCallBack: ActivityResultHelper.ActivityResultCallback,
        ) {
            IntentHelper.startFragmentForResult(
                context,
                AirportSearchActivityKt::class.java,
                111,
                requestCallBack
            )
        }
    }

    override fun getPageId() = 734

    override fun onAirportSelected(airportEntity: AirportEntity?) {
        // A null airport is ignored, so nothing is saved and no navigation happens.
        airportEntity?.let {
            // The airport is saved first, and the bundle then carries what getNearbyAirport
            // returns rather than the selected entity.
            NearbyAirportCache.saveAirport(it)
            PageNameResolver.resolvePageName(it.iataCode, it.iataCode, "airport")
            val bundle = Bundle()
            bundle.putSerializable(
                "airport",
                NearbyAirportCache.getNearbyAirport()
            )
            startWithBundle(bundle)
        }
    }

    override fun enableSearch() {
        val editText = getBinding().searchBar.searchEditText
        editText.isEnabled = true
        // The keyboard is requested only after the box is enabled, because initViews leaves it
        // disabled.
        TextViewUtils.showKeyboard(editText)
    }

    override fun configureBar() {
        super.configureBar()
        getStatusBarConfig().navigationBarDarkIcon(false).init()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A load overlay is attached to contentLayout, given a grey loading background, and stored
        // in the loadMaster property.
        getBinding().contentLayout.addLoadMaster(this).apply {
            loadingView.setBackgroundColor(getColorCompat(R.color.color_grey))
        }.also { loadMaster = it }

        // The toolbar binding may be null, and in that case the subtitle text and header
        // background are left as they are.
        getToolbarBinding()?.apply {
            subtitleView.apply {
                textSize = 22f
                text = lookupString("search_airport")
            }
            headerLayout.setBackgroundResource(R.drawable.bg_full_grey_r29_0)
        }
        val editText = getBinding().searchBar.searchEditText
        // Typing is impossible until enableSearch is called.
        editText.isEnabled = false
        editText.hint = lookupString("HomePage_searchairport_title")
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.searchByKeyword(s)
            }
        })

        // initialize receives the listener before checkAndLoadRecentlyViewed runs, and both run
        // after the TextWatcher is attached.
        viewModel.initialize(this)
        viewModel.checkAndLoadRecentlyViewed(this)
    }
}
