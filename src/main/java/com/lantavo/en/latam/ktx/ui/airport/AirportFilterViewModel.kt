package com.lantavo.en.latam.ktx.ui.airport

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import app.ext.replaceContents
import app.vo.AirportFilterVo
import app.vo.EmptyResultVo
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.util.getAirportNameWithIata
import com.lantavo.en.latam.manager.AirportManager
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import itembinding.ItemHolder
import javax.inject.Inject

/**
 * The airport filter screen: every airport of the programme, narrowed by the keyword typed above
 * the list. Picking one is passed to the screen through [FilterSelectListener].
 */
class AirportFilterViewModel @Inject constructor() : AppViewModel() {

    private var filterSelectListener: FilterSelectListener? = null

    private val airports = ArrayList<AirportFilterVo>()

    private var keyword: String? = null

    private val items = ObservableArrayList<Any>()

    private val itemHolder = ItemHolder<Any>()
        .map(EmptyResultVo::class.java, 0, R.layout.item_airport_filter_empty)
        .map(AirportFilterVo::class.java, this::bindAirportItem)

    fun bindView(listener: FilterSelectListener) {
        filterSelectListener = listener
    }

    /**
     * Loads the airport list (from the device, or downloaded when it changed) and shows it,
     * filtered by the current keyword.
     */
    fun loadData() {
        AirportManager.requestAllAirports(object : AirportManager.AllAirportsListener {
            override fun onStart() {
            }

            override fun onFailure(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                showFiltered()
                return false
            }

            override fun onSuccess(airportListEntity: List<AirportEntity>?) {
                airports.clear()
                airportListEntity?.filter { !it.name.isNullOrEmpty() }?.forEach {
                    airports.add(AirportFilterVo(getAirportNameWithIata(it), it))
                }
                showFiltered()
            }
        })
    }

    /**
     * Keeps the airports whose name, IATA code, city or country contains the keyword (ignoring
     * case); an empty keyword keeps all of them.
     */
    fun filterByKeyword(s: CharSequence?) {
        keyword = s?.toString()?.trim()
        showFiltered()
    }

    private fun showFiltered() {
        val key = keyword
        val result = if (key.isNullOrEmpty()) airports else airports.filter { vo ->
            val airport = vo.airportEntity
            listOf(airport?.name, airport?.iataCode, airport?.cityName, airport?.countryName)
                .any { it?.contains(key, ignoreCase = true) == true }
        }
        val list = ArrayList<Any>(result)
        if (list.isEmpty()) {
            list.add(EmptyResultVo(null))
        }
        items.replaceContents(list)
    }

    private fun bindAirportItem(itemBinding: AdapterState, position: Int, item: AirportFilterVo) {
        itemBinding.binding
            .setLayout(1, R.layout.item_airport_filter)
            .setVariable(16, object : FilterResultListener {
                override fun onFilterResult(airportFilterVO: AirportFilterVo?) {
                    filterSelectListener?.onFilterSelected(airportFilterVO)
                }
            })
    }

    fun getClickListener() = onBackOrCloseClickListener

    fun getItemDecorations(): List<RecyclerView.ItemDecoration> = emptyList()

    fun getItemHolder() = itemHolder

    fun getItems() = items
}
