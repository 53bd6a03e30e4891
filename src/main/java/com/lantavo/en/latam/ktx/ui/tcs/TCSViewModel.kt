package com.lantavo.en.latam.ktx.ui.tcs

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * Terms and conditions: the terms of the app's current region, or, before a region is chosen, the
 * list of regions to pick one from. The choice goes to the attached view.
 */
class TCSViewModel @Inject constructor() : AppViewModel() {

    private var view: TermsViewCallback? = null

    /**
     * The regions offered for choosing; empty while the current region is known.
     */
    val regions: ObservableArrayList<RegionEntity> = ObservableArrayList()

    private val adapterState: AdapterState =
        AdapterState.of(29, R.layout.item_region)
            .bindExtra(16, TcsAction { region -> view?.onRegionSelected(region) })

    fun attachView(view: TermsViewCallback) {
        this.view = view
    }

    /**
     * With a current region its terms are shown at once; otherwise the configured regions are
     * listed, and a single one is taken without asking.
     */
    fun loadRegion() {
        val current = RegionManager.getCurrentRegion()
        if (!RegionManager.isRegionEmpty(current)) {
            regions.clear()
            view?.onRegionSelected(current)
            return
        }
        val available = com.lantavo.en.latam.manager.RegionManager.getRegionsOrDefault()
        regions.clear()
        regions.addAll(available)
        if (available.size == 1) {
            view?.onRegionSelected(available[0])
        }
    }

    fun getAdapterState(): AdapterState = adapterState

    fun getItemDecorations(): List<RecyclerView.ItemDecoration> = emptyList()

    fun getBackClickListener(): View.OnClickListener = View.OnClickListener { view?.onBackRequested() }

    /**
     * The second icon of the header closes the screen.
     */
    fun getHelpClickListener(): View.OnClickListener = View.OnClickListener { view?.onFinishRequested() }

    override fun onCleared() {
        super.onCleared()
        view = null
    }

    /**
     * A tap on a region of the list.
     */
    fun interface TcsAction {
        fun perform(regionEntity: RegionEntity?)
    }
}
