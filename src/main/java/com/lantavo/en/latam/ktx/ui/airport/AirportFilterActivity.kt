/*
 * Shows a list of airports that can be narrowed by typing, and moves on once an entry carrying an
 * airport is chosen. In initViews the activity hands itself to the view model through bindView,
 * starts loadData, and sends every change in the search box to filterByKeyword. When
 * onFilterSelected receives an entry with an airport entity, that airport is logged as a page name
 * and saved to NearbyAirportCache. The value read back from the cache is then passed under the
 * "airport" key to startWithBundle. The Launcher companion opens the screen from a fragment and
 * hands over a result callback.
 */
package com.lantavo.en.latam.ktx.ui.airport

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.analytics.PageNameResolver
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.AirportFilterBinding
import app.ext.startWithBundle
import app.vo.AirportFilterVo

class AirportFilterActivity :
    VACArchActivity<AirportFilterBinding, AirportFilterViewModel>(), FilterSelectListener {

    override fun getLayoutId() = R.layout.activity_airport_filter

    companion object Launcher {
        /**
         * Opens this screen on top of the given fragment through
         * IntentHelper.startFragmentForResult and passes requestCallBack along with it.
         */
        fun start(
            context: Fragment,
            requestCallBack: ActivityResultHelper.ActivityResultCallback,
        ) {
            IntentHelper.startFragmentForResult(
                context,
                AirportFilterActivity::class.java,
                111,
                requestCallBack
            )
        }
    }

    override fun onFilterSelected(airportFilterVO: AirportFilterVo?) {
        // A null entry, or one without airportEntity, is ignored, so nothing is cached and no
        // navigation happens.
        airportFilterVO?.airportEntity?.let { airport ->
            PageNameResolver.resolvePageName(
                airport.iataCode, airport.iataCode, "airport"
            )
            // The bundle carries what getNearbyAirport returns after this save, not the selected
            // entity itself.
            NearbyAirportCache.saveAirport(airport)
            val bundle = Bundle()
            bundle.putSerializable(
                "airport",
                NearbyAirportCache.getNearbyAirport()
            )
            startWithBundle(bundle)
        }
    }

    override fun configureBar() {
        super.configureBar()
        // Applied after super.configureBar so the base setup runs first and the dark font is set
        // on top of it.
        getStatusBarConfig().statusBarDarkFont(true).init()
    }

    override fun getEnterAnim(): ActivityAnim = ActivityAnims.getPushAnim()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // bindView runs before loadData, so the activity is attached to the view model before any
        // loading starts.
        viewModel.bindView(this)
        viewModel.loadData()

        val editText = getBinding().searchEdit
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
                // Every edit re-filters, including one that clears the box, and the nullable
                // Editable is passed on unchanged.
                viewModel.filterByKeyword(s)
            }
        })
    }
}
