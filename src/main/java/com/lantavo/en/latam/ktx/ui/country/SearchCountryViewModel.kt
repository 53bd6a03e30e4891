package com.lantavo.en.latam.ktx.ui.country

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import collection.RecyclerItemBinder
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The country picker: the full list comes with the screen's intent, and search narrows it to the
 * countries whose name contains the typed text. With no match, the list holds one row carrying the
 * no-result text and no country code, which selectCountry ignores.
 */
class SearchCountryViewModel @Inject constructor() : AppViewModel() {

    private val allCountries = ArrayList<CountryDTO>()

    val countries = ObservableArrayList<CountryDTO>()

    private var activity: SearchCountryActivity? = null

    /** The back button closes the picker without a result. */
    val navigationClickListener = View.OnClickListener { activity?.finish() }

    /** A tap on a row returns that country. */
    val countrySearchState = object : CountrySearchState {
        override fun onCountryClick(country: CountryDTO?) {
            activity?.selectCountry(country)
        }
    }

    /** Each row is an item_country bound to its country, with taps going to countrySearchState. */
    val itemBinding = RecyclerItemBinder(
        ItemBinding.of<CountryDTO>(7, R.layout.item_country).bindExtra(16, countrySearchState)
    )

    /** Rows draw their own separator, so the list adds no decoration. */
    val itemDecorations: List<RecyclerView.ItemDecoration> = emptyList()

    fun initialize(activity: SearchCountryActivity) {
        this.activity = activity
        allCountries.clear()
        allCountries.addAll(SearchCountryActivity.getCountries(activity))
        countries.clear()
        countries.addAll(allCountries)
    }

    fun search(activity: SearchCountryActivity, keyword: CharSequence?, noResultText: String?) {
        this.activity = activity
        val text = keyword?.toString()?.trim().orEmpty()
        val matches = if (text.isEmpty()) allCountries else allCountries.filter {
            it.countryName?.contains(text, ignoreCase = true) == true
        }
        countries.clear()
        if (matches.isEmpty()) {
            countries.add(CountryDTO().apply { countryName = noResultText })
        } else {
            countries.addAll(matches)
        }
    }

    interface CountrySearchState {
        fun onCountryClick(country: CountryDTO?)
    }
}
