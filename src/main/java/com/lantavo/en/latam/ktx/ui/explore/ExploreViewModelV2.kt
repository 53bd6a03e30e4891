/*
 * Runs the explore screen: it keeps the current airport, its terminals and filters, asks the
 * repository for benefit listings and turns each response into tab items plus one flat list of
 * titles, product and fast-track cards, banners, prompts and spacers that data-binding adapters
 * draw. fetchTerminals loads terminal names and filter options into terminalNames and filterList.
 * loadListings builds its request from those plus the selected terminal, then replaces listItems
 * and tabItems. switchAirport and refreshForProductType reset this shared state and then call the
 * two loaders. Screen events travel through LiveData fields that initialize ties to an
 * ExploreView, and click objects post back into them.
 */
package com.lantavo.en.latam.ktx.ui.explore

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.ExploreFilterEntity
import com.lantavo.en.latam.ktx.entity.FilterEntityKt
import com.lantavo.en.latam.ktx.entity.TagEntityKt
import com.lantavo.en.latam.ktx.repository.ExploreRepository
import com.lantavo.en.latam.ktx.req.ExploreListingReq
import com.lantavo.en.latam.ktx.util.getApp
import com.lantavo.en.latam.ktx.util.isAirportChanged
import com.lantavo.en.latam.ktx.util.isInvalidAirport
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo
import com.lantavo.en.latam.ktx.vo.PlaceHolderVo
import com.lantavo.en.latam.ktx.vo.TitleContentVO
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.ProductEntity
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.SpanUtils
import guard.ClickGuard
import app.ext.formatAsCharSequenceArgs
import app.ext.lookupString
import app.ext.isPositiveNumber
import app.ext.joinWithSeparator
import app.ext.replaceContents
import app.ext.toHtmlWithLineBreaks
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.ext.formatSpans
import app.ext.drawableSpanText
import app.locale.LanguageManager
import logging.Logger
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import itembinding.ItemHolder
import app.state.LoadingParams
import app.vo.BannerPromptVo
import vo.BenefitTypeItem
import app.vo.BlankVO
import app.vo.DiningTagVO
import app.vo.EmptyResultVo
import app.vo.EmptyVo
import app.vo.FastTrackRule
import app.vo.FastTrackVO
import app.vo.FilterState
import app.vo.ImageTag
import app.vo.LoungeTagVO
import app.vo.ProductTypeListVo
import app.vo.ProductTypeVo
import app.vo.ProductVo
import vo.ScrollToTopVo
import app.vo.SeparatorTagVO
import app.vo.VisaBenefits
import javax.inject.Inject

/**
 * The views bind directly to the observable collections held here, so changing their contents
 * updates the screen without any further call.
 */
class ExploreViewModelV2 @Inject constructor(
    private var exploreRepo: ExploreRepository
) : AppViewModel() {

    /**
     * Starts from the cached nearby airport. ensureAirport refills it when the code is empty, and
     * switchAirport replaces it only when isAirportChanged reports a different airport.
     */
    private val airportLiveData = MutableLiveData<AirportEntity>().apply {
        value = NearbyAirportCache.getNearbyAirport()
    }
    /**
     * Terminal names from the last filter response. buildListingRequest and isTerminalUnselected
     * treat index 0 (the first name) and -1 (a name not in the list) as no specific terminal.
     */
    private val terminalNames = ObservableArrayList<String>()
    /**
     * Holds the chosen terminal text. A label missing from terminalNames has index -1, so no
     * terminal is sent with the request.
     */
    private val selectedTerminal = MutableLiveData<String>().apply {
        // Runs during construction, so the field never starts out empty.
        selectAllTerminals(this)
    }

    /**
     * Nothing else is tied to this field: any value posted to it only makes the view hide its
     * progress indicator.
     */
    private val scrollVisibleLiveData = MutableLiveData<Boolean>()
    private val scrollTopVisibleLiveData = MutableLiveData<Boolean>()

    // Each click listener is debounced through the shared click guard
    private val searchAirportClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            // The guard sits in the companion object, so it is created lazily once and shared by
            // all three listeners and by every instance of this class.
            clickGuard = ClickGuard()
        }
        // The trace names the listener and carries the view; when the guard intercepts, the click
        // is dropped and nothing is posted.
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/dragonpass/en/latam/ktx/ui/explore/ExploreViewModelV2",
                    "searchAirportClickListener\$lambda\$1",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        // The observer set up in initialize reacts to this by showing progress. postValue delivers
        // on the main thread after the click returns.
        searchTrigger.postValue(true)
    }
    private val terminalClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/dragonpass/en/latam/ktx/ui/explore/ExploreViewModelV2",
                    "terminalClickListener\$lambda\$113",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        // The view is cast to TextView, so attaching this listener to any other view type throws.
        // The posted text reaches showTerminals together with the current terminal names.
        terminalNameLiveData.postValue((view as TextView).text?.toString())
    }
    private val filterClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/dragonpass/en/latam/ktx/ui/explore/ExploreViewModelV2",
                    "filterClickListener\$lambda\$114",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        // The first FilterState flag is false here and true after a type-2 retrieve in
        // fetchTerminals. The live filterList is passed, not a copy.
        filterEventLiveData.postValue(FilterState(false, filterList))
    }
    private val searchTrigger = MutableLiveData<Boolean>()
    /**
     * Posted by the click listener bound into benefitBinding; initialize forwards it to
     * showBenefits.
     */
    internal val benefitLiveData = MutableLiveData<BenefitsEntity?>()
    /**
     * switchAirport posts null here, and the observer then passes null types, null tabs and false
     * to showProductTypes.
     */
    private val listResult = MutableLiveData<ProductTypeListVo?>()
    private val tabItems = ObservableArrayList<ProductTypeVo>()
    /**
     * The flat list the main RecyclerView binds. createItemAdapter must have a mapping for every
     * class put here.
     */
    private val listItems = ObservableArrayList<Any>()
    private val filterList = ObservableArrayList<FilterEntityKt>()
    private val filterCountLiveData = MutableLiveData<Int>()
    /**
     * Becomes true only after a fetchTerminals call with userClickToRetrieveType 1. Its observer
     * then shows the terminal picker for the refreshed names.
     */
    private val refreshing = MutableLiveData<Boolean>()
    /**
     * Holds the negation of isKsa(). When false, updateFilters reports a filter count of 0 and
     * refreshForProductType skips refetching terminals.
     */
    private val noNetworkLiveData = MutableLiveData<Boolean>().apply {
        value = OfflineMembershipUtils.isKsa().not()
    }
    internal val scrollPositionLiveData = MutableLiveData<Int>()
    /**
     * Binds each benefit row inside a VisaBenefits item. Extra 16 carries a listener that forwards
     * the tapped entity to benefitLiveData.
     */
    private val benefitBinding = ItemBinding.of<BenefitsEntity>(
        4,
        R.layout.item_visa_benefits
    ).bindExtra(16, object : BenefitClickListener {
        override fun onClick(benefitsEntity: BenefitsEntity?) {
            benefitLiveData.postValue(benefitsEntity)
        }
    })
    private val tagBinding = ExploreViewModelV2Divider()
    internal val productLiveData = MutableLiveData<ProductVo>()
    internal val ftLiveData = MutableLiveData<FastTrackVO>()
    private val terminalNameLiveData = MutableLiveData<String?>()
    private val filterEventLiveData = MutableLiveData<FilterState>()
    internal val bannerLiveData = MutableLiveData<ExploreBannerVo>()
    internal val localFastPassLiveData = MutableLiveData<BannerPromptVo>()
    internal val fastTrackLiveData = MutableLiveData<FastTrackVO>()
    /**
     * The non-null assertion throws at construction if the drawable cannot be loaded.
     */
    private val divider = DividerDecoration(getApp()).apply {
        setDrawable(ContextCompat.getDrawable(getApp(), R.drawable.shape_flex_spacing)!!)
    }
    /**
     * One shared binding used by every ProductVo for its inner tag row. clearExtras runs before
     * each set so that extras from a different tag class do not linger on the reused binding.
     */
    private val itemAdapter = ItemHolder<Any>()
        .map(LoungeTagVO::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras().set(20, R.layout.item_lounge_tag)
        }
        .map(DiningTagVO::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras().set(8, R.layout.item_dining_tag)
        }
        .map(ImageTag::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras().set(14, R.layout.item_image_tag)
        }
        .map(SeparatorTagVO::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras().set(31, R.layout.item_separator_tag)
        }

    /**
     * Uses setValue, so the change is visible at once and must happen on the main thread.
     */
    private fun selectAllTerminals(terminalLiveData: MutableLiveData<String>) {
        terminalLiveData.value = LanguageManager.getString("all_terminals")
    }

    /**
     * forceRetrieve clears terminals, filters and the count before the request.
     * userClickToRetrieveType 1 or 2 shows a dialog-style loading state. After success, 1 shows
     * the terminal picker and 2 reopens the filter panel with the rebuilt filters. The default -1
     * does neither.
     */
    fun fetchTerminals(
        forceRetrieve: Boolean = true,
        userClickToRetrieveType: Int = -1,
    ) {
        if (forceRetrieve) clearListings()
        // Runs before the request so that the airport code read below is filled when the code was
        // empty.
        ensureAirport()
        observeResourceWithParams(
            exploreRepo.fetchExploreFilter(
                ExploreListingReq(airportLiveData.value?.airportCode?.toString().orEmpty())
            ),
            LoadingParams.selectForDialog(userClickToRetrieveType in arrayOf(2, 1), true),
            {
                // A response with no payload leaves every field unchanged.
                it.data?.payload?.let { payload ->
                    val terminalList = payload.terminalList.toMutableArrayList()
                    // On a non-forced retrieve, an empty terminal list leaves the current
                    // terminals, selection and filters in place.
                    if (!forceRetrieve && terminalList.size == 0) return@observeResourceWithParams

                    terminalNames.replaceContents(terminalList)
                    // Selects the first terminal by posting, so the value changes later. With no
                    // terminals it falls back at once to the all-terminals label.
                    terminalList.firstOrNull()?.also {
                        selectedTerminal.postValue(it)
                    } ?: selectAllTerminals(selectedTerminal)
                    refreshing.postValue(userClickToRetrieveType == 1)
                    // The rebuilt tags all start unselected, so any filter choices made earlier
                    // are dropped here.
                    updateFilters(buildFilterList(payload))
                    if (userClickToRetrieveType == 2) {
                        filterEventLiveData.postValue(FilterState(true, filterList))
                    }
                }
            },
        )
    }

    /**
     * Builds the sections in a fixed order: switch (tag "3"), booking type ("4"), location ("5"),
     * security ("6"). updateFilters and buildListingRequest read each section only by its tag.
     */
    private fun buildFilterList(payload: ExploreFilterEntity): List<FilterEntityKt> {
        val filterList = arrayListOf<FilterEntityKt>()
        // Only an explicit false adds the switch. A null value adds nothing.
        if (payload.noAdditionalFee == false) {
            FilterEntityKt().apply {
                // The two "%@" slots are filled in order: a bold 16-size title on the first line
                // and a 14-size prompt on the second.
                content = "%@\n%@".formatSpans(
                    SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("lounge_no_additional_fee"))
                        .setColorRes(R.color.color_111927).setStyle(Typeface.BOLD).setTextSize(16),
                    SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("lounge_no_additional_fee_prompt"))
                        .setColorRes(R.color.color_4d5761).setTextSize(14),
                )
                tag = "3"
                filterList.add(this)
            }
        }

        // Booking values arrive as "true"/"false" and are shown as the pre-book and walk-in
        // labels. Any other value gets null display text from buildTags.
        buildFilterSection(
            payload.bookableList,
            LanguageManager.getString("lounge_booking_type"),
            "4",
            ArrayMap<String, String?>().apply {
                put("true", LanguageManager.getString("pre_book"))
                put("false", LanguageManager.getString("walk_in"))
            })?.also { it.addIfValid(filterList) }

        // Location and security have no mapping, so their tags carry null display text.
        buildFilterSection(
            payload.locationList,
            LanguageManager.getString("Location"),
            "5",
        )?.also { it.addIfValid(filterList) }

        buildFilterSection(
            payload.securityList,
            LanguageManager.getString("security"),
            "6",
        )?.also { it.addIfValid(filterList) }
        return filterList
    }

    /**
     * A list without entries gives null, and addIfValid then adds no section for it.
     */
    private fun buildFilterSection(
        tags: List<String>?,
        title: String?,
        tag: String,
        mappingValues: ArrayMap<String, String?>? = null,
    ): FilterEntityKt? {
        val list = tags.toMutableArrayList()
        if (list.isNotEmpty()) {
            return FilterEntityKt().apply {
                this.title = title
                // Empty strings are dropped, and every tag starts unselected.
                valueList = buildTags(list, mappingValues)
                this.tag = tag
            }
        }
        return null
    }

    /**
     * The count adds the number of selected values in sections "4", "5" and "6" to the number of
     * switched "3" entries. Example: pre-book selected, two locations selected and the switch on
     * give 1 + 2 + 1 = 4. A null list gives 0.
     */
    fun updateFilters(list: List<FilterEntityKt>?) {
        filterList.replaceContents(list)
        val filterCount = list?.filter {
            if (it.tag == "4" && !it.extractSelectedValues().isNullOrEmpty()) {
                return@filter true
            } else if (it.tag == "5" && !it.extractSelectedValues().isNullOrEmpty()) {
                return@filter true
            } else if (it.tag == "6" && !it.extractSelectedValues().isNullOrEmpty()) {
                return@filter true
            }
            false
        }.toMutableArrayList().sumOf { it.extractSelectedValues()?.size ?: 0 }
            .plus(list?.filter { it.tag == "3" && it.switched }?.size ?: 0)
        // Set synchronously, and forced to 0 whenever noNetworkLiveData is not true.
        filterCountLiveData.value = if (noNetworkLiveData.value == true) filterCount else 0
    }

    fun applyFilters(list: List<FilterEntityKt>?) {
        // Updates the filters before loading, because loadListings builds its request from
        // filterList.
        updateFilters(list)
        // Type 2 keeps the current list on screen with no placeholders, and the result still
        // counts as a clean load.
        loadListings(type = 2)
    }

    /**
     * Does nothing when isAirportChanged says the airport is the same. Otherwise it clears tabs,
     * terminals and filters, then reloads. With onlyLoadCache true, terminals are not fetched and
     * loadListings is told not to hit the network.
     */
    fun switchAirport(
        airportEntity: AirportEntity,
        productTypeToSwitch: String? = null,
        onlyLoadCache: Boolean? = false,
    ) {
        if (isAirportChanged(airportLiveData.value, airportEntity)) {
            // Set synchronously first, so that fetchTerminals and loadListings below read the new
            // airport code.
            airportLiveData.value = airportEntity
            listResult.postValue(null)
            tabItems.clear()
            clearListings()
            refreshing.postValue(false)
            if (onlyLoadCache != true) fetchTerminals()
            // Type 1 shows placeholders right away and, when the result arrives, always reports
            // the list as unchanged.
            loadListings(
                type = 1,
                productTypeToSwitch = productTypeToSwitch,
                onlyLoadCache = onlyLoadCache
            )
        }
    }

    /**
     * Returns true when the current airport was invalid and a switch to the cached nearby airport
     * was attempted. That load only runs if the nearby airport differs from the current one.
     */
    fun refreshForProductType(productTypeToSwitch: String?): Boolean {
        if (isInvalidAirport(airportLiveData.value)) {
            val nearbyAirport = NearbyAirportCache.getNearbyAirport()
            switchAirport(nearbyAirport, productTypeToSwitch)
            return true
        }

        // Filters are refetched only when none are loaded and noNetworkLiveData is true.
        if (filterList.isEmpty() && noNetworkLiveData.value == true)
            fetchTerminals()
        // With items already shown it uses type 0, which keeps them visible. With an empty list it
        // uses type 4, which shows placeholders first.
        val type = if (listItems.isNotEmpty()) 0 else 4
        loadListings(
            type = type,
            productTypeToSwitch = productTypeToSwitch
        )
        return false
    }

    /**
     * Maps each list class to a layout. The entries bound with variable id 0 get no item variable
     * under this binding library, so those layouts show static content. The others go through bind
     * functions that also attach click handlers.
     */
    fun createItemAdapter(): OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(PlaceHolderVo::class.java, 0, R.layout.item_product_loading)
        .map(BlankVO::class.java, 0, R.layout.item_bottom_space_100)
        .map(TitleContentVO::class.java, ::bindTitle)
        .map(EmptyResultVo::class.java, ::bindEmptyResult)
        .map(ProductVo::class.java, ::bindProduct)
        .map(FastTrackVO::class.java, ::bindFastTrack)
        .map(EmptyVo::class.java, 0, R.layout.item_lounge_fee)
        .map(ExploreBannerVo::class.java, ::bindBanner)
        .map(BannerPromptVo::class.java, ::bindLocalFastPass)
        .map(ScrollToTopVo::class.java, ::bindScrollToTop)

    /**
     * Returns the benefit type of the section that holds the item at this position, so a scroll
     * position can be matched to a tab. -1 gives null; any other out-of-range position throws.
     */
    fun getItemType(position: Int): String? {
        if (position == -1) return null
        return listItems[position].run {
            when (this) {
                is TitleContentVO -> type
                is ProductVo -> parentProductType
                is FastTrackVO -> parentProductType
                is ExploreBannerVo -> type
                is BenefitTypeItem -> itemType
                else -> null
            }
        }
    }

    /**
     * Gives -1 when no tab has that benefit type.
     */
    fun indexOfBenefitType(it: String?): Int {
        return tabItems.indexOfFirst { vo -> vo.benefitsEntity?.type == it }
    }

    /**
     * Despite the name, returns true when the listing is narrowed. That means a terminal other
     * than the first is selected (index not 0 or -1), or the filter count is above 0. Example:
     * with [T1, T2], T2 gives true and T1 gives false unless a filter is counted.
     */
    fun isTerminalUnselected(): Boolean {
        return terminalNames.indexOf(selectedTerminal.value.orEmpty())
            .let { it != -1 && it != 0 || (filterCountLiveData.value ?: 0) > 0 }
    }

    private fun ensureAirport() {
        if (airportLiveData.value?.airportCode.isNullOrEmpty())
            airportLiveData.value = NearbyAirportCache.getNearbyAirport()
    }

    /**
     * Types seen here: 0 is a refresh that keeps the items shown, 1 is an airport switch, 2 is an
     * applied filter and 4 is a first load. Types 1 and 4 show placeholders before the request.
     */
    fun loadListings(
        type: Int = 0,
        productTypeToSwitch: String? = null,
        onlyLoadCache: Boolean? = false,
    ) {
        Logger.log("productTypeToSwitch:$productTypeToSwitch")
        ensureAirport()
        // Only a type-0 call with items already shown is not clean. A clean load may show
        // placeholders for an empty cached result.
        val isClean = !(type == 0 && listItems.isNotEmpty())
        if (type == 1 || type == 4)
            addPlaceholderItems()

        // The second flag is true only for a clean load without terminal or filter narrowing. The
        // third is false only when onlyLoadCache is true.
        observeResourceWithParams(
            exploreRepo.fetchExploreListing(
                buildListingRequest(),
                isTerminalUnselected().not() && isClean,
                onlyLoadCache != true
            ),
            LoadingParams.none(),
            {
                // The inner if is the whole body of this one. Only a cached response with an empty
                // payload stops here: it shows placeholders if none are up and waits for the next
                // emission. Non-cached responses always go on.
                if (it.data?.isCache == true)
                    if (it.data?.payload.isNullOrEmpty()) {
                        if (isClean && hasPlaceholders().not())
                            addPlaceholderItems()
                        return@observeResourceWithParams
                    }
                val data = it.data ?: return@observeResourceWithParams
                // Each benefit becomes a tab whose label includes its entry count, unless its type
                // is in benefitTypes.
                val list = data.payload.toMutableArrayList().map {
                    ProductTypeVo(
                        it.logo,
                        resolveBenefitName(it, true),
                        it,
                    )
                }
                // Keeps the earlier tab selected by matching types. When no tab was selected, the
                // previous type is null, so only a benefit with a null type matches.
                val previousTab = tabItems.firstOrNull { it.isSelected }
                list.forEach {
                    it.setSelected(it.benefitsEntity?.type == previousTab?.benefitsEntity?.type)
                }
                var selectedTab = list.firstOrNull { it.isSelected }
                // True when nothing was kept and no type was requested. The posted result then
                // carries a null type to switch to.
                val noTargetType = selectedTab == null && productTypeToSwitch == null
                // Falls back to the requested type, then to the first tab. An empty list leaves
                // nothing selected.
                if (selectedTab == null) {
                    selectedTab = list.firstOrNull { it.benefitsEntity?.type == productTypeToSwitch }
                        ?: list.firstOrNull()
                    selectedTab?.setSelected(true)
                }

                // A second copy of the payload feeds the section builders.
                val response = data.payload.toMutableArrayList()
                val totalList = arrayListOf<Any>()
                buildSections(response, totalList)
                // Reached only when no section produced any item. It then adds the raw entries of
                // each section, plus one fee note if any entry shows a price icon and has an
                // upgrade fee. Once the flag is true, later entries are not checked.
                if (totalList.isEmpty()) {
                    var hasFeeNote = false
                    response.forEach {
                        val sectionItems = it.list.toMutableArrayList()
                        sectionItems.forEach { entity ->
                            if (hasFeeNote.not()) {
                                hasFeeNote = entity.isShowPriceIcon == true &&
                                        !entity.mtpUpgradeFeeAmount.isNullOrEmpty()
                            }
                        }
                        totalList.addAll(sectionItems)
                    }
                    if (hasFeeNote) {
                        totalList.add(EmptyVo())
                    }
                }
                totalList.size
                totalList.lastOrNull()
                // A non-empty list gets a scroll-to-top item, and every list gets two blank
                // spacers. Example: 5 items become 5 + 1 + 2 = 8, while 0 items become 2 blanks.
                val body = appendSpacer(totalList)
                repeat(2) {
                    body.add(BlankVO())
                }
                // The changed flag is what replaceContents returns, but only when items were
                // already shown and this is not an airport switch. Otherwise it is false.
                val changed = if (listItems.isNotEmpty() && type != 1) {
                    listItems.replaceContents(body)
                } else {
                    listItems.replaceContents(body)
                    false
                }
                // listResult is posted only when replaceContents on the tabs returns true, so the
                // view is not rebuilt for an identical tab set.
                if (tabItems.replaceContents(list)) {
                    listResult.postValue(
                        ProductTypeListVo(
                            if (noTargetType) null else productTypeToSwitch,
                            list,
                            changed
                        )
                    )
                }
            }
        )
    }

    /**
     * A terminal is sent only for an index other than 0 or -1. Example: with [T1, T2, T3],
     * choosing T3 sends ["T3"] and choosing T1 sends null.
     */
    private fun buildListingRequest(): ExploreListingReq {
        val terminalIndex = terminalNames.indexOf(selectedTerminal.value.orEmpty())
        val terminal = if (terminalIndex != 0 && terminalIndex != -1) {
            arrayListOf(selectedTerminal.value.orEmpty())
        } else null

        var filterSwitch: Boolean? = null
        var filterType: ArrayList<String>? = null
        var filterZone: ArrayList<String>? = null
        var filterAccess: ArrayList<String>? = null
        // Each tag sets one field, and a later entry with the same tag overwrites an earlier one.
        // The switch is sent as true or null, never false.
        filterList.forEach {
            when (it.tag) {
                "3" -> filterSwitch = if (it.switched) true else null
                "4" -> filterType = it.extractSelectedValues()
                "5" -> filterZone = it.extractSelectedValues()
                "6" -> filterAccess = it.extractSelectedValues()
            }
        }
        val terminalNo = airportLiveData.value?.airportCode?.toString().orEmpty()

        return ExploreListingReq(
            terminalNo,
            terminal,
            filterSwitch,
            filterType,
            filterZone,
            filterAccess
        )
    }

    /**
     * Gives null rather than an empty list when no value is selected. Example: a, b and c with
     * only b selected give ["b"].
     */
    private fun FilterEntityKt.extractSelectedValues(): ArrayList<String>? =
        valueList?.filter { it.selected }?.takeIf { it.isNotEmpty() }
            ?.mapTo(ArrayList<String>()) { it.value }

    /**
     * Inserts the prompt at the head of the section. When the listing is narrowed, it prefers the
     * filter-specific text and falls back to the default text for that type. Unknown types use the
     * generic benefits prompt.
     */
    private fun addEmptyResultPrompt(
        totalItems: ArrayList<Any>,
        isEmptyResultResulted: Boolean,
        productType: String?,
    ) {
        val text = when (productType) {
            "spa" -> {
                if (isEmptyResultResulted) {
                    lookupString("filter_no_spa_results_prompt")
                        ?: lookupString("default_no_spa_results_prompt")
                } else {
                    lookupString("default_no_spa_results_prompt")
                }
            }

            "lounge" -> {
                if (isEmptyResultResulted) {
                    lookupString("filter_no_lounge_results_prompt")
                        ?: lookupString("default_no_lounge_results_prompt")
                } else {
                    lookupString("default_no_lounge_results_prompt")
                }
            }

            "retail" -> {
                if (isEmptyResultResulted) {
                    lookupString("filter_no_retail_results_prompt")
                        ?: lookupString("default_no_retail_results_prompt")
                } else {
                    lookupString("default_no_retail_results_prompt")
                }
            }

            "inspection" -> {
                if (isEmptyResultResulted) {
                    lookupString("filter_no_ft_results_prompt")
                        ?: lookupString("default_no_ft_results_prompt")
                } else {
                    lookupString("default_no_ft_results_prompt")
                }
            }

            "restaurant" -> {
                if (isEmptyResultResulted) {
                    lookupString("filter_no_dining_results_prompt")
                        ?: lookupString("default_no_dining_results_prompt")
                } else {
                    lookupString("default_no_dining_results_prompt")
                }
            }

            else -> {
                lookupString("filter_no_benefits_prompt")
            }
        }

        totalItems.add(0, EmptyResultVo(text, isEmptyResultResulted))
    }

    /**
     * Replaces whatever is shown with six loading rows and one bottom spacer, seven items in all.
     */
    private fun addPlaceholderItems() {
        val body = (0 until 6).map { PlaceHolderVo() }
        listItems.replaceContents(appendBottomSpace(body))
    }

    private fun hasPlaceholders() = listItems.filterIsInstance<PlaceHolderVo>().isNotEmpty()

    /**
     * Always adds one spacer, even to an empty list.
     */
    private fun appendBottomSpace(list: List<Any>): ArrayList<Any> {
        return list.toMutableArrayList().apply {
            add(BlankVO())
        }
    }

    private fun appendSpacer(list: List<Any>): ArrayList<Any> {
        return list.toMutableArrayList().apply {
            if (isNotEmpty()) add(ScrollToTopVo())
        }
    }

    /**
     * Five special types are built by their own helpers and skip the generic path. That path adds
     * an optional title, then the products or an empty prompt, then a fee note. totalItems is
     * passed along so that a title gets top padding only when something comes before it.
     */
    private fun buildSections(
        listShowList: ArrayList<BenefitsEntity>,
        totalItems: ArrayList<Any>,
    ) {
        listShowList.forEach {
            when (it.type) {
                "limousine" -> {
                    totalItems.addAll(
                        buildLimousineBanners(
                            it.list.toMutableArrayList(),
                            it,
                            totalItems
                        )
                    )
                    return@forEach
                }

                "visa benefits" -> {
                    // Adds one VisaBenefits item, or nothing when the section has no entries.
                    val vo = buildVisaBenefits(it)
                    vo?.also { visa -> totalItems.add(visa) }
                    return@forEach
                }

                "flight" -> {
                    totalItems.addAll(
                        buildFlightBanners(
                            it.list.toMutableArrayList(),
                            it,
                            totalItems
                        )
                    )
                    return@forEach
                }

                "fastPass" -> {
                    totalItems.addAll(
                        buildFastPassBanners(
                            it.list.toMutableArrayList(),
                            it,
                            totalItems
                        )
                    )
                    return@forEach
                }

                "local" -> {
                    totalItems.addAll(
                        buildLocalBanners(
                            it.list.toMutableArrayList(),
                            it,
                            totalItems
                        )
                    )
                    return@forEach
                }

                "local-aa2k-fastpass" -> {
                    // Only the title-and-banner part of the pair is used here; the prompt is not
                    // added.
                    buildLocalFastPass(it, totalItems)?.apply {
                        totalItems.addAll(this.first)
                    }
                    return@forEach
                }
            }

            val sectionItems = arrayListOf<Any>()
            var hasFeeNote = false

            it.list.toMutableArrayList().forEach { entity ->
                if (hasFeeNote.not()) {
                    // This check only needs a non-empty upgrade fee, unlike the fallback in
                    // loadListings, which also needs isShowPriceIcon.
                    hasFeeNote = entity.mtpUpgradeFeeAmount.isNullOrEmpty().not()
                }
                if (it.type == "inspection") {
                    // Gets the items built so far, so a direction header can be left out when the
                    // previous card has the same dpType.
                    sectionItems.add(buildFastTrackItem(entity, sectionItems, it.type))
                } else {
                    sectionItems.add(buildProductVo(entity, it.type, it.isShowBookableTag))
                }
            }

            // Unknown types get no title, but their items are still added.
            buildSectionTitle(it, totalItems)?.apply {
                totalItems.add(this)
            }
            val shownItems = if (sectionItems.isEmpty()) {
                appendEmptyState(sectionItems, it.type)
            } else {
                sectionItems
            }

            totalItems.addAll(shownItems)
            if (hasFeeNote) {
                totalItems.add(EmptyVo())
            }
        }
    }

    /**
     * Leaves a copy of the empty list as is for the banner types. Every other type, including
     * null, gets a prompt chosen by whether the listing is narrowed.
     */
    private fun appendEmptyState(sectionItems: ArrayList<Any>, type: String?): ArrayList<Any> {
        val filtered = sectionItems.toMutableArrayList()
        when (type) {
            in getFilterTypes() -> {}
            else -> addEmptyResultPrompt(
                filtered,
                isTerminalUnselected(),
                type,
            )
        }
        return filtered
    }

    // Section types that never show an empty-result prompt
    private fun getFilterTypes() = arrayOf(
        "limousine", "flight", "fastPass", "local", "local-aa2k-fastpass"
    )

    /**
     * Builds a fast-track card with a direction icon and header, a title, three rule lines and the
     * price. Example: two consecutive departures cards give a header on the first only.
     */
    private fun buildFastTrackItem(
        it: ProductEntity,
        sectionItems: ArrayList<Any>,
        type: String?,
    ): FastTrackVO {
        val last = sectionItems.lastOrNull()
        val flightIcon = getFlightIcon(it)
        val headerTitle = getDpTypeLabel(it)
        val header = if (last is FastTrackVO && it.dpType == last.dpType) null else headerTitle
        val audience = it.terminal.orEmpty()
        val title = lookupString("fast_track").joinWithSeparator(
            it.type,
            " • ",
        )
        val child = formatAsCharSequenceArgs(
            lookupString("dev_ft_free_entry_limit"),
            it.childCharges.orEmpty()
        ).toString()
        // The child-entry line always carries its text. Its flag is true only when childCharges is
        // non-empty and positive.
        val rule1 = FastTrackRule(
            R.drawable.icon_check.drawableSpanText(child),
            it.childCharges.isNullOrEmpty().not() && it.childCharges.isPositiveNumber
        )

        // The pre-book hours text is used only when preBook is 1 and bookingHr is a positive
        // number. Otherwise the quick-access text is used.
        val prebook = formatAsCharSequenceArgs(
            lookupString("dev_ft_prebook_ahead"),
            it.bookingHr.orEmpty()
        ).toString().takeIf { _ ->
            it.preBook == 1 && !it.bookingHr.isNullOrEmpty() && it.bookingHr.isPositiveNumber
        } ?: lookupString("quick_access_available")

        val rule2 = FastTrackRule(R.drawable.icon_check.drawableSpanText(prebook))

        // A non-cancellable item gets the non_refundable text, and falls through to the refundable
        // prompt only if that lookup gives null. When cancelHr does not parse as an integer, the
        // raw string is passed instead. Example: "24" shows 48, "72" shows 72 and "abc" shows
        // "abc".
        val icon = if (it.supportCancel) R.drawable.icon_check else R.drawable.icon_x
        // Falls back to the refundable prompt; hours below 48 are raised to 48
        val text = (if (it.supportCancel) null else lookupString("non_refundable"))
            ?: formatAsCharSequenceArgs(
                lookupString("dev_listing_refundable_prompt"),
                runCatching { it.cancelHr?.let { hours -> hours.toInt().coerceAtLeast(48) } }
                    .let { result -> if (result.exceptionOrNull() != null) it.cancelHr else result.getOrNull() }
            )

        val rule3 = FastTrackRule(icon.drawableSpanText(text))

        val price = it.priceDisplay.toHtmlWithLineBreaks()
        val vo = FastTrackVO(
            flightIcon,
            header,
            audience,
            title,
            rule1,
            rule2,
            rule3,
            price,
            it.code,
            it.dpType,
            type,
            it.childCharges,
        )
        return vo
    }

    /**
     * dpType "2" and "1" get the arrival and departure icons. Other values give 0.
     */
    private fun getFlightIcon(itemEntity: ProductEntity) = when {
        itemEntity.dpType == "2" -> R.drawable.icon_flying_in
        itemEntity.dpType == "1" -> R.drawable.icon_flying_out
        else -> 0
    }

    /**
     * Unknown dpTypes use the "others" label, and a missing string becomes empty.
     */
    private fun getDpTypeLabel(itemEntity: ProductEntity) = when (itemEntity.dpType) {
        "1" -> lookupString("departures")
        "2" -> lookupString("arrivals")
        "3" -> lookupString("transits")
        else -> lookupString("others")
    }.orEmpty()

    /**
     * Reads only the first entry of the section. Its first part gives the heading and content, and
     * each item of its second part takes its title and name from its own first list entry. A
     * missing or empty list gives null.
     */
    private fun buildVisaBenefits(item: BenefitsEntity?): VisaBenefits? {
        val entity = item?.list?.firstOrNull() ?: return null
        val list = entity.second.toMutableArrayList()
            .onEach {
                it.title = it.list.firstOrNull()?.title
                it.name = it.list.firstOrNull()?.content
            }

        return VisaBenefits(
            benefitBinding,
            tagBinding,
            entity.first?.title,
            entity.first?.content,
            list
        )
    }

    /**
     * Copying the section type onto each banner lets getItemType and indexOfBenefit find the
     * banner's section.
     */
    private fun ExploreBannerVo.fillBenefitInfo(lb: BenefitsEntity?) {
        type = lb?.type
        url = lb?.url
        actionType = lb?.actionType
        bannerId = lb?.bannerId
    }

    /**
     * One banner per product, using the product's image and name. The section title is added only
     * when at least one banner exists, and a null section gives nothing.
     */
    private fun buildLimousineBanners(
        productList: MutableList<ProductEntity>,
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): List<Any> {
        val items = arrayListOf<Any>()
        if (item != null) {
            productList.forEach {
                ExploreBannerVo(it.imgUrl, it.desc).apply {
                    title = it.name
                    fillBenefitInfo(item)
                    items.add(this)
                }
            }
        }
        return prependTitle(items, item, totalItems)
    }

    private fun buildFlightBanners(
        productList: MutableList<ProductEntity>,
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): List<Any> {
        val items = arrayListOf<Any>()
        if (item != null) {
            // The title goes first, and only when there are products. Every banner uses the
            // section's logo rather than a product image.
            if (productList.isNotEmpty()) buildSectionTitle(item, totalItems)?.also { items.add(it) }
            productList.forEach {
                ExploreBannerVo(item.displayLogo, it.content).apply {
                    title = it.title
                    fillBenefitInfo(item)
                    items.add(this)
                }
            }
        }
        return items
    }

    /**
     * Each banner shows the entry content in bold, then its sub-content lines joined by newlines.
     */
    private fun buildFastPassBanners(
        productList: MutableList<ProductEntity>,
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): List<Any> {
        val items = arrayListOf<Any>()
        if (item != null) {
            productList.forEach {
                ExploreBannerVo(
                    item.displayLogo, "%@\n%@".formatSpans(
                        SpanUtils.SpanConfig.create().setText(it.content.orEmpty()).setTextSize(14)
                            .setStyle(Typeface.BOLD).setColorRes(R.color.color_4a5561),
                        SpanUtils.SpanConfig.create()
                            .setText(it.subContent?.joinToString("\n").orEmpty())
                            .setTextSize(14).setColorRes(R.color.color_4a5561),
                    )
                ).apply {
                    title = it.title
                    fillBenefitInfo(item)

                    items.add(this)
                }
            }
        }
        return prependTitle(items, item, totalItems)
    }

    /**
     * Unlike the other builders, this one builds banners even for a null section. Their section
     * fields are then null and no title is added.
     */
    private fun buildLocalBanners(
        productList: MutableList<ProductEntity>,
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): List<Any> {
        val items = arrayListOf<Any>()
        productList.forEach {
            ExploreBannerVo(
                it.imgUrl,
                "%@\n%@".formatSpans(
                    SpanUtils.SpanConfig.create().setText(it.airportName.orEmpty()).setTextSize(14)
                        .setStyle(Typeface.BOLD).setColorRes(R.color.color_4a5561),
                    SpanUtils.SpanConfig.create()
                        .setText(it.terminalAndDpTypeList?.joinToString("\n").orEmpty())
                        .setTextSize(14).setColorRes(R.color.color_4a5561),
                ),
                it.type,
            ).apply {
                fillBenefitInfo(item)
                title = it.name
                items.add(this)
            }
        }
        return prependTitle(items, item, totalItems)
    }

    /**
     * Uses only the first entry of the section. The pair holds the optional title and the banner,
     * plus a prompt whose text is that entry's title formatted with its content and which points
     * at the same banner. A null section gives null.
     */
    private fun buildLocalFastPass(
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): Pair<List<Any>, BannerPromptVo>? =
        item?.run {
            val banner = ExploreBannerVo(
                displayLogo,
                "%@\n%@".formatSpans(
                    SpanUtils.SpanConfig.create().setText(list?.firstOrNull()?.content.orEmpty())
                        .setTextSize(14).setStyle(Typeface.BOLD)
                        .setColorRes(R.color.color_4a5561),
                    SpanUtils.SpanConfig.create()
                        .setText(list?.firstOrNull()?.subContent?.joinToString("\n").orEmpty())
                        .setTextSize(14).setColorRes(R.color.color_4a5561),
                )
            ).apply {
                title = LanguageManager.getString("visa_fast_pass")
                fillBenefitInfo(this@run)
            }
            val items = arrayListOf<Any>()
            buildSectionTitle(this, totalItems)?.also { items.add(it) }
            items.add(banner)
            val prompt = BannerPromptVo(
                list?.firstOrNull()?.title.orEmpty().formatSpans(
                    SpanUtils.SpanConfig.create()
                        .setText(list?.firstOrNull()?.content.orEmpty()).setTextSize(14)
                        .setStyle(Typeface.BOLD).setColorRes(R.color.color_4a5561),
                ), banner
            )
            Pair(items, prompt)
        }

    /**
     * Inserts the title at index 0 only when items exist and the section type has a known title.
     */
    private fun prependTitle(
        items: ArrayList<Any>,
        item: BenefitsEntity?,
        totalItems: List<Any>,
    ): ArrayList<Any> {
        if (items.isNotEmpty()) {
            buildSectionTitle(item, totalItems)?.also {
                items.add(0, it)
            }
        }
        return items
    }

    fun createTabAdapter(): OnItemBindClass<ProductTypeVo> {
        return OnItemBindClass<ProductTypeVo>().also {
            it.map(ProductTypeVo::class.java, ::bindProductType)
        }
    }

    /**
     * A blank type gives null. An unmapped type returns null from the whole function through the
     * non-local return in the when. Example: "restaurant" looks up "dining" and
     * "dining_listing_prompt". The 8 dp top padding applies only when items come before the title.
     */
    private fun buildSectionTitle(item: BenefitsEntity?, totalItems: List<Any>): TitleContentVO? =
        item?.takeIf { it.type.orEmpty().isNotBlank() }
            ?.run {
                val prefix = when (type) {
                    "limousine" -> "transport"
                    "fastPass" -> "local_benefits"
                    "local" -> "local_benefits"
                    "local-aa2k-fastpass" -> "local_benefits"
                    "dining" -> "dining"
                    "restaurant" -> "dining"
                    "lounge" -> "lounge"
                    "retail" -> "retail"
                    "spa" -> "spa"
                    "inspection" -> "fast_track"
                    else -> return null
                }

                TitleContentVO(
                    lookupString(prefix),
                    lookupString("${prefix}_listing_prompt"),
                    type,
                    if (totalItems.isNotEmpty()) 8.dpToPx() else null
                )
            }

    private fun FilterEntityKt?.addIfValid(list: ArrayList<FilterEntityKt>?) {
        if (this != null && list != null) {
            list.add(this)
        }
    }

    /**
     * Linear scan that returns the first item of any class carrying the same section type, or -1
     * when there is none.
     */
    fun indexOfBenefit(benefitsEntity: BenefitsEntity): Int {
        listItems.forEachIndexed { index, it ->
            if (
                (it is TitleContentVO && it.type == benefitsEntity.type) ||
                (it is ProductVo && it.parentProductType == benefitsEntity.type) ||
                (it is FastTrackVO && it.parentProductType == benefitsEntity.type) ||
                (it is ExploreBannerVo && it.type == benefitsEntity.type) ||
                (it is BenefitTypeItem && it.itemType == benefitsEntity.type)
            ) {
                return index
            }
        }
        return -1
    }

    /**
     * For productType "5" the subtitle joins the terminal with a newline and an empty second
     * value. Other types join the terminal and type with " • ". Each card shares itemAdapter and
     * divider.
     */
    private fun buildProductVo(
        itemEntity: ProductEntity,
        type: String?,
        isShowBookableTag: Boolean?
    ): ProductVo {
        return ProductVo(
            itemEntity.productType,
            itemEntity.name,
            when (itemEntity.productType) {
                "5" -> itemEntity.terminal.joinWithSeparator("\n", "")
                else -> itemEntity.terminal.joinWithSeparator(itemEntity.type, " • ")
            },
            buildProductItems(itemEntity, isShowBookableTag),
            itemAdapter,
            divider,
            itemEntity.imgUrl,
            itemEntity.code,
            itemEntity.id,
            itemEntity.retailCodes,
            itemEntity.sid,
            type,
        )
    }

    /**
     * For types "6" and "2", tags are separated by "•" items, so [A, B, C] becomes five items.
     * Type "1" gets a booking label and an optional price icon only when the section shows
     * bookable tags. Other types get no tags.
     */
    private fun buildProductItems(itemEntity: ProductEntity, isShowBookableTag: Boolean?): List<Any> =
        when (itemEntity.productType) {
            "6" -> {
                val items = mutableListOf<Any>()
                itemEntity.tagList.toMutableArrayList().forEach {
                    if (items.isNotEmpty()) items.add(SeparatorTagVO("•"))
                    items.add(DiningTagVO(it))
                }
                items
            }

            "1" -> {
                val items = mutableListOf<Any>()
                if (isShowBookableTag == true) {
                    items.add(
                        LoungeTagVO(
                            LanguageManager.getString(
                                if (itemEntity.bookable == true) "walk_in_or_prebook" else "walk_in"
                            )
                        )
                    )
                    if (itemEntity.isShowPriceIcon == true &&
                        !itemEntity.mtpUpgradeFeeAmount.isNullOrEmpty()
                    )
                        items.add(ImageTag(R.drawable.icon_price_new))
                }
                items
            }

            "2" -> {
                val items = mutableListOf<Any>()
                itemEntity.tagList.toMutableArrayList().forEach {
                    if (items.isNotEmpty()) items.add(SeparatorTagVO("•"))
                    items.add(DiningTagVO(it))
                }
                items
            }

            else -> {
                emptyList()
            }
        }

    /**
     * The mapping supplies display text by value, and a missing key gives null.
     */
    private fun buildTags(tags: List<String>, mapping: ArrayMap<String, String?>?): List<TagEntityKt> {
        val list = mutableListOf<TagEntityKt>()
        tags.filter { it.isNotEmpty() }.forEach {
            list.add(
                TagEntityKt(
                    it,
                    mapping?.getOrDefault(it, null),
                    false
                )
            )
        }
        return list
    }

    /**
     * Clears terminals and filters only. listItems and tabItems stay, so the old listing remains
     * visible until a new load.
     */
    private fun clearListings() {
        terminalNames.clear()
        selectAllTerminals(selectedTerminal)
        filterList.clear()
        filterCountLiveData.postValue(0)
    }

    /**
     * Sets the terminal synchronously, so the comparison sees the new value. Returns true when the
     * selection actually changed.
     */
    fun selectFirstTerminal(): Boolean {
        val oldSelection = selectedTerminal.value
        terminalNames.firstOrNull()?.apply {
            selectedTerminal.value = this
        } ?: selectAllTerminals(selectedTerminal)

        refreshing.postValue(false)
        return oldSelection != selectedTerminal.value
    }

    /**
     * These getters return the live fields themselves, so callers change the same collections the
     * adapters bind.
     */
    fun getSearchAirportClickListener() = searchAirportClickListener
    fun getTerminalClickListener() = terminalClickListener
    fun getFilterClickListener() = filterClickListener
    fun getTabItems() = tabItems
    fun getFilterList() = filterList
    fun getFilterCount() = filterCountLiveData
    /**
     * Throws for a position out of range, while the OrNull variant below maps -1 to null.
     */
    fun getTabItem(position: Int) = tabItems[position]
    fun getTabItemOrNull(position: Int) = if (position == -1) null else tabItems[position]
    fun getSelectedTab() = tabItems.firstOrNull { it.isSelected }
    fun indexOfSelectedTab(): Int = tabItems.indexOfFirst { it.isSelected }

    fun getListItems() = listItems
    fun getTerminalNames() = terminalNames
    fun getAirportLiveData() = airportLiveData
    fun getTerminalLiveData() = selectedTerminal

    fun getNoNetworkLiveData() = noNetworkLiveData

    /**
     * Posted, so an updateFilters call made right after may still read the old value.
     */
    fun refreshNoNetwork() {
        noNetworkLiveData.postValue(OfflineMembershipUtils.isKsa().not())
    }

    /**
     * Returns the index of the previously selected tab, or -1 when none. Every tab is relabelled
     * with or without counts, and a position out of range deselects them all.
     */
    fun selectTab(position: Int, showNum: Boolean): Int {
        val jumpIndex = tabItems.indexOfFirst { it.isSelected }
        tabItems.forEachIndexed { index, it ->
            it.setSelected(index == position)
            updateTabLabel(it, showNum)
        }
        return jumpIndex
    }

    private fun updateTabLabel(
        it: ProductTypeVo,
        showNum: Boolean
    ) {
        it.setTypeName(resolveBenefitName(it.benefitsEntity, showNum))
    }

    /**
     * Types in benefitTypes show their plain name. Others show "name (count)" when showNum is
     * true. Example: a lounge section with three entries gives "Lounge (3)". A benefitTypes
     * section with a null name falls to the later forms.
     */
    private fun resolveBenefitName(
        item: BenefitsEntity?,
        showNum: Boolean
    ): String {
        val label = when {
            item?.type in benefitTypes -> item?.name
            else -> null
        } ?: "${item?.name.orEmpty()} (${item?.list?.size ?: 0})".takeIf { showNum }
        ?: item?.name.orEmpty()
        return label
    }

    /**
     * Observers are only registered when the view is a LifecycleOwner. Each call adds another set
     * of observers.
     */
    fun initialize(exploreView: ExploreView) {
        if (exploreView is LifecycleOwner) {
            searchTrigger.observe(exploreView) { exploreView.showProgress() }
            productLiveData.observe(exploreView, exploreView::showProduct)
            ftLiveData.observe(exploreView, exploreView::showFastTrack)
            scrollVisibleLiveData.observe(exploreView) { exploreView.hideProgress() }
            terminalNameLiveData.observe(exploreView) { exploreView.showTerminals(terminalNames, it) }
            filterEventLiveData.observe(exploreView, exploreView::showFilterVo)
            benefitLiveData.observe(exploreView, exploreView::showBenefits)
            bannerLiveData.observe(exploreView, exploreView::showBanner)
            localFastPassLiveData.observe(exploreView, exploreView::showLocalFastPass)
            refreshing.observe(exploreView) { exploreView.showTerminalsForRetrieve(terminalNames, selectedTerminal.value, it) }
            // A null result reaches the view as null types, null tabs and false.
            listResult.observe(exploreView) { exploreView.showProductTypes(it?.productTypeList, it?.productTypeToSwitch, it?.listChanged == true) }
            fastTrackLiveData.observe(exploreView, exploreView::showFastTrackDetail)
            scrollTopVisibleLiveData.observe(exploreView) { exploreView.hideProgress() }
            scrollPositionLiveData.observe(exploreView, exploreView::scrollToPosition)
        }
    }

    fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationImpl()
    }

    fun createTopDecorationCompat(): RecyclerView.ItemDecoration = ProductDecoration()

    /**
     * The binding adapter uses layout ids as view types, so these limits apply to product and
     * fast-track rows. Each call installs a new pool.
     */
    fun setupRecyclerPool(recyclerView: RecyclerView) {
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(R.layout.item_explore_product, 20)
        pool.setMaxRecycledViews(R.layout.item_explore_ft, 10)
        recyclerView.setRecycledViewPool(pool)
    }

    /**
     * Extra 16 carries a click handler built around this view model. Only bindFastTrack also sets
     * extra 6, for its detail action.
     */
    private fun bindScrollToTop(
        itemBinding: ItemBinding<*>,
        i: Int,
        item: ScrollToTopVo,
    ) {
        itemBinding.clearExtras().set(30, R.layout.item_explore_scroll_to_top)
            .bindExtra(16, ScrollTopClick(this))
    }

    private fun bindTitle(
        itemBinding: ItemBinding<*>,
        i: Int,
        item: TitleContentVO,
    ) {
        itemBinding.clearExtras().set(35, R.layout.item_explore_title_content)
    }

    private fun bindEmptyResult(
        itemBinding: ItemBinding<*>,
        i: Int,
        item: EmptyResultVo
    ) {
        itemBinding.clearExtras().set(10, R.layout.item_explore_empty_result_v2)
            .bindExtra(16, EmptyResultClick(this))
    }

    private fun bindProduct(itemBinding: ItemBinding<*>, i: Int, item: ProductVo) {
        itemBinding.clearExtras().set(26, R.layout.item_explore_product)
            .bindExtra(16, ProductClick(this))
    }

    private fun bindFastTrack(itemBinding: ItemBinding<*>, i: Int, item: FastTrackVO) {
        itemBinding.clearExtras().set(26, R.layout.item_explore_ft).bindExtra(6, FastTrackDetailClick(this))
            .bindExtra(16, FastTrackClick(this))
    }

    private fun bindBanner(
        itemBinding: ItemBinding<*>,
        i: Int,
        item: ExploreBannerVo
    ) {
        itemBinding.clearExtras().set(4, R.layout.item_benefit_banner)
            .bindExtra(16, BannerClick(this))
    }

    private fun bindLocalFastPass(
        itemBinding: ItemBinding<*>,
        i: Int,
        bindingInfo: BannerPromptVo
    ) {
        itemBinding.clearExtras().set(18, R.layout.item_local_fass_pass)
            .bindExtra(16, LocalFastPassClick(this))
    }

    private fun bindProductType(
        itemBinding: ItemBinding<*>,
        i: Int,
        item: ProductTypeVo
    ) {
        itemBinding.clearExtras().set(27, R.layout.item_product_type)
            .bindExtra(16, ProductTypeClick(this))
    }

    /**
     * Implemented by the listener bound into benefitBinding.
     */
    interface BenefitClickListener {
        fun onClick(benefitsEntity: BenefitsEntity?)
    }

    interface ClickListener {
        fun onClick()
    }

    companion object {
        /**
         * Shared by every instance, so debouncing spans all explore screens in the process.
         */
        private var clickGuard: ClickGuard? = null

        /**
         * Tabs of these types never show an entry count.
         */
        private val benefitTypes = arrayOf("limousine", "flight", "visa benefits")
    }
}
