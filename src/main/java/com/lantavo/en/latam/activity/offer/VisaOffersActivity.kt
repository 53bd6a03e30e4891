/*
 * Shows a list of visa offers for the kind passed in the "type" extra (default 1), with a header
 * holding a search field, a horizontal category tab list and location/sort filter tags. initData
 * loads the tabs and then the offers of the selected tab, and caches the filter options in the
 * background. Tab clicks, typed keywords, location choices and sort choices each build a
 * VisaOfferParamEntity and send it through loadOffers, which cancels the previous list request
 * before posting a new one. The offers field keeps the latest result loaded without a keyword, so
 * clearing the search field can show it again without a request; it is saved and restored across
 * instance state together with filterEntity. The main-thread handler delays keyword searches until
 * typing pauses.
 */
package com.lantavo.en.latam.activity.offer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEndpoints
import app.download.HttpLogger
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace
import com.alibaba.fastjson2.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.adapter.VisaOffersAdapter
import com.lantavo.en.latam.adapter.VisaOffersTabAdapter
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ConditionEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.VisaOfferEntity
import com.lantavo.en.latam.net.entity.VisaOfferFilterEntity
import com.lantavo.en.latam.net.entity.VisaOfferLoadingEntity
import com.lantavo.en.latam.net.entity.VisaOfferParamEntity
import com.lantavo.en.latam.net.entity.VisaOfferTabEntity
import com.lantavo.en.latam.utils.LacPickerHelper
import com.lantavo.en.latam.widget.EmptyView
import com.lantavo.en.latam.widget.FilterTagView
import com.lantavo.en.latam.widget.dialog.DialogGate
import com.lantavo.intlapp.dpviews.LoadMasterPool
import com.lantavo.intlapp.dpviews.picker.options.DpOptionsPickerBuilder
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.font.Fonts
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.common.util.CollectionUtils
import pickerview.OptionsPickerView
import helper.ViewUtils
import guard.ClickGuard

/**
 * desc : Visa benefit
 */
class VisaOffersActivity : BaseLatamActivity(), BaseQuickAdapter.OnItemClickListener, TextWatcher,
    FilterTagView.FilterTagCallback {

    companion object {

        /**
         * Lives in the companion, so one guard is shared by every instance of this activity; it is
         * created lazily on the first clear-button click.
         */
        private var tracer: ClickGuard? = null

        @JvmStatic
        fun start(context: Context, type: Int) {
            // The "type" value stored here is read back with a default of 1 by initViews,
            // loadTabs, loadFilterOptions and loadOffers.
            val bundle = Bundle()
            bundle.putInt("type", type)
            IntentHelper.openActivityWithBundle(context, VisaOffersActivity::class.java, bundle)
        }
    }

    /**
     * Assigned in initViews; its rows are either VisaOfferEntity items or a single
     * VisaOfferLoadingEntity placeholder that stands in for the whole list while a page loads or
     * after it fails.
     */
    private var adapter: VisaOffersAdapter? = null
    private var searchEditText: EditText? = null
    /**
     * Copy of the last list loaded with an empty keyword; set to null on a tab change and restored
     * from saved instance state.
     */
    private var offers: ArrayList<VisaOfferEntity>? = null
    /**
     * Filter options from the benefitFilter endpoint; while it is null, onFilterClick and
     * onGateClick fetch it first and open their picker afterwards.
     */
    private var filterEntity: VisaOfferFilterEntity? = null
    private var filterTagView: FilterTagView? = null
    /**
     * Built on the first showLocationPicker call and reused after that.
     */
    private var locationPicker: OptionsPickerView<String>? = null
    private var tabAdapter: VisaOffersTabAdapter? = null
    /**
     * Handle of the latest list request; it is passed to HttpLogger.cancelRequest before each new
     * list request and on every text change.
     */
    private var offersRequest: HttpTask? = null
    private var clearButton: ImageView? = null

    /**
     * Used only to delay keyword searches; its pending callbacks are cleared on every text change
     * and in onDestroy.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Passes the four default localized labels to the filter tag view; called when the header is
     * built and again on each tab change.
     */
    private fun updateFilterTags() {
        filterTagView?.setTagTexts(
            LanguageManager.getString("filter"),
            LanguageManager.getString("all_locations"),
            LanguageManager.getString("sort_by"),
            LanguageManager.getString("newest")
        )
    }

    /**
     * Inflates the header with the list as layout parent but not attached, so the adapter can add
     * it as a header view. It also wires the search field to this TextWatcher, the tab list to
     * this item-click listener and the tag view to this FilterTagCallback.
     */
    private fun createHeaderView(recyclerView: RecyclerView): View {
        val layout = R.layout.layout_visa_offers_header
        val headerView: View =
            layoutInflater.inflate(layout, recyclerView, false)

        searchEditText = headerView.findViewById(R.id.et_search)
        searchEditText?.isFocusable = true
        searchEditText?.isFocusableInTouchMode = true
        searchEditText?.requestFocus()
        searchEditText?.hint = LanguageManager.getString("search")
        searchEditText?.addTextChangedListener(this)

        clearButton = headerView.findViewById(R.id.iv_clear)
        clearButton?.setOnClickListener {
            if (tracer == null) {
                tracer = ClickGuard()
            }
            // ignore clicks the guard rejects
            if (tracer!!.shouldBlock(
                    ClickTrace.of(
                        "com/lantavo/en/latam/activity/offer/VisaOffersActivity",
                        "initHeaderView\$lambda\$1",
                        arrayOf<Any?>(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            // Setting empty text runs afterTextChanged, which shows the cached offers or searches
            // again without a keyword.
            searchEditText?.setText("")
        }

        val tabsRecyclerView: RecyclerView? = headerView.findViewById(R.id.rv_tabs)
        tabsRecyclerView?.addItemDecoration(TabItemDecoration())
        tabAdapter = VisaOffersTabAdapter()
        // onItemClick serves both adapters and tells them apart by type.
        tabAdapter?.setOnItemClickListener(this)
        tabsRecyclerView?.layoutManager =
            object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {}
        tabsRecyclerView?.adapter = tabAdapter

        filterTagView = headerView.findViewById(R.id.filter_tag_view)
        // Enabling both clear actions lets the tag view call onFilterClear and onGateClear.
        filterTagView?.setFilterClearEnable(true)
        filterTagView?.setGateClearEnable(true)
        updateFilterTags()
        filterTagView?.setOnClickCallback(this)

        return headerView
    }

    /**
     * Shows the full-page loading view and asks for the categories of the current kind. A failed
     * request, a null payload and an empty list all end in the error view, whose retry runs
     * loadTabs again through onRetry.
     */
    private fun loadTabs() {
        loadMaster?.showLoading()
        val requestParams = RequestParams(ApiEndpoints.benefitCategory)
        requestParams.putParam("kind", intent.getIntExtra("type", 1))
        HttpRequests.post(
            requestParams,
            object : LacHttpCallback2<BaseResponseEntity<MutableList<VisaOfferTabEntity>>>(
                this,
                false
            ) {
                // Shows the error view, then lets the base callback decide the return value.
                override fun shouldHandleError(
                    entity: ErrorEntity?,
                    result: BaseResponseEntity<MutableList<VisaOfferTabEntity>>?
                ): Boolean {
                    loadMaster?.showError()
                    return super.shouldHandleError(entity, result)
                }

                override fun onSuccess(response: BaseResponseEntity<MutableList<VisaOfferTabEntity>>?) {
                    if (response?.payload == null) {
                        loadMaster?.showError()
                        return
                    }
                    val list = response.payload
                    if (list.isEmpty()) {
                        loadMaster?.showError()
                        return
                    }

                    tabAdapter?.replaceData(list)
                    val params = VisaOfferParamEntity()
                    val listt = tabAdapter?.data
                    listt?.let {
                        // The category comes from the tab at the adapter's selected position
                        // within the list just set.
                        val selectedIndex = tabAdapter!!.getSelectedPosition()
                        val selectedItem = it[selectedIndex]
                        val tabEntity = selectedItem as VisaOfferTabEntity?
                        params.category = tabEntity?.title
                    }

                    // isRefresh is true so that progress and errors use the full-page views rather
                    // than the placeholder row.
                    loadOffers(params, true)
                }
            })
    }

    /**
     * Loads the filter options. [action] "1" only caches them, "2" then opens the
     * location picker and "3" then opens the sort dialog.
     */
    private fun loadFilterOptions(action: String) {
        val requestParams = RequestParams(ApiEndpoints.benefitFilter)
        requestParams.putParam("kind", intent.getIntExtra("type", 1))
        // False only for action "1", so the background caching call passes false as the callback's
        // second argument and the picker-opening calls pass true.
        val showLoading = action != "1"
        HttpRequests.post(
            requestParams,
            object : LacHttpCallback2<BaseResponseEntity<VisaOfferFilterEntity>>(this, showLoading) {
                override fun onSuccess(response: BaseResponseEntity<VisaOfferFilterEntity>?) {
                    // Stored before the action is checked, so each action updates the cache; a
                    // null payload also clears the cache.
                    filterEntity = response?.payload
                    if (action == "1") {
                        return
                    }
                    if (filterEntity == null) {
                        return
                    }
                    if (action == "2") {
                        showLocationPicker()
                    } else if (action == "3") {
                        showSortDialog()
                    }
                }
            })
    }

    /**
     * Installs the empty view on first use, shows progress, cancels the previous list request,
     * fills in kind and a default sort, and posts the params as a JSON body. A tab click, for
     * example, passes isRefresh false, so the list is first replaced by a single loading row.
     */
    private fun loadOffers(params: VisaOfferParamEntity, isRefresh: Boolean) {
        // The empty view is set only once; setHeaderAndEmpty(true) keeps the header visible while
        // the empty view is shown.
        if (adapter?.emptyView == null) {
            adapter?.setHeaderAndEmpty(true)
            adapter?.setEmptyView(
                EmptyView(this)
                    .setIcon(R.drawable.empty_no_item_found)
                    .setMessage(LanguageManager.getString("v3_productList_nodate"))
                    .setTypeface(Fonts.defaultBoldTypeface())
            )
        }

        // A non-refresh load replaces all rows with a loading row (state 1); a refresh uses the
        // full-page loading view instead.
        if (!isRefresh) {
            showLoadingFooter()
        } else {
            loadMaster?.showLoading()
        }
        HttpLogger.cancelRequest(offersRequest, requestTag)
        val requestParams = RequestParams(ApiEndpoints.benefitListByCondition)
        // kind is always overwritten from the "type" extra, whatever the caller set.
        params.kind = intent.getIntExtra("type", 1)
        // With no sort chosen, the localized "newest" label is sent as the sort value.
        if (TextUtils.isEmpty(params.sort)) {
            params.sort = LanguageManager.getString("newest")
        }
        requestParams.setJsonBody(JSON.toJSONString(params))
        offersRequest =
            HttpRequests.postJson(
                requestParams,
                false,
                object : LacHttpCallback2<BaseResponseEntity<List<VisaOfferEntity>?>>(
                    this,
                    false
                ) {
                    override fun shouldHandleError(entity: ErrorEntity?,
                        result: BaseResponseEntity<List<VisaOfferEntity>?>?): Boolean {
                        // On a non-refresh load, the rows are replaced by one loading entity with
                        // state 2 (showLoadingFooter uses 1); on a refresh, the full-page error
                        // view is shown.
                        if (!isRefresh) {
                            adapter?.apply {
                                val list: MutableList<MultiItemEntity> = ArrayList()
                                val loadingEntity = VisaOfferLoadingEntity()
                                loadingEntity.state = 2
                                list.add(loadingEntity)
                                replaceData(list)
                            }
                        } else {
                            loadMaster?.showError()
                        }
                        return super.shouldHandleError(entity, result)
                    }

                    override fun onSuccess(response: BaseResponseEntity<List<VisaOfferEntity>?>?) {
                        val list = response?.payload
                        // A null payload leaves the current rows, including any loading row, in
                        // place, but content is still shown.
                        if (list != null) {
                            // Keeps a copy of the latest result loaded without a keyword so that
                            // clearing the search field can show it again without a request.
                            if (TextUtils.isEmpty(params.search)) {
                                offers = ArrayList()
                                offers?.addAll(list)
                            }
                            adapter?.replaceData(list as MutableList<VisaOfferEntity>)
                        }
                        loadMaster?.showContent()
                    }
                })
    }

    /**
     * Combines the selected tab's title, the location and sort only when their tags are selected,
     * and a non-empty keyword into a new param set, then runs a non-refresh load. If the tab
     * adapter or its data is null, only the defaults added by loadOffers are sent.
     */
    private fun search(key: String?) {
        val params = VisaOfferParamEntity()
        tabAdapter?.let {
            val list = it.data
            list?.let {
                val selectedIndex = it[tabAdapter!!.getSelectedPosition()] as VisaOfferTabEntity?
                params.category = selectedIndex?.title

                filterTagView?.let {
                    if (it.isFilterSelected()) {
                        params.location = it.filterValue
                    }
                    if (it.isGateSelected()) {
                        params.sort = it.gateValue
                    }
                }

                // An empty key leaves search unset, so loadOffers caches the result in offers.
                if (!TextUtils.isEmpty(key)) {
                    params.search = key
                }
            }
        }
        loadOffers(params, false)
    }

    /**
     * Preselects the entry that equals the current filter value (index 0 when none matches; the
     * last match wins if there are duplicates). Picking an entry updates the filter tag and
     * searches again.
     */
    private fun showLocationPicker() {
        filterEntity?.let {
            val locations = it.location
            if (locations == null) {
                return
            }
            var selectedIndex = 0
            for (i in locations.indices) {
                val location = locations[i]
                if (filterTagView?.filterValue == location) {
                    selectedIndex = i
                }
            }
            // The picker and its selection callback are created only once, using the location list
            // available at that moment.
            if (locationPicker == null) {
                locationPicker =
                    LacPickerHelper.createOptionsPicker(
                        this@VisaOffersActivity, LanguageManager.getString("filter_by_location"),
                        null, null,
                        { options1, _, _, _ ->
                            filterTagView?.updateFilterTag(
                                locations[options1],
                                LanguageManager.getString("all_locations")
                            )
                            search(null)
                        }, { _, layoutRes ->
                            DpOptionsPickerBuilder.setupCustomLayout<String>(
                                locationPicker,
                                layoutRes
                            )
                        }, locations, null)
            }

            // The preselected index is set again before each show, so it follows the current
            // filter value.
            locationPicker?.setSelectOptions(selectedIndex)
            locationPicker?.show()
        }
    }

    /**
     * Replaces all rows with one loading entity in state 1; does nothing before the adapter
     * exists.
     */
    private fun showLoadingFooter() {
        if (adapter == null) {
            return
        }
        val data: MutableList<MultiItemEntity> = ArrayList()
        val loadingEntity = VisaOfferLoadingEntity()
        loadingEntity.state = 1
        data.add(loadingEntity)
        adapter?.replaceData(data)
    }

    /**
     * Opens a new DialogGate each time, preset with the current sort value and the cached sort
     * list. The chosen value becomes the gate tag, with "newest" as its default label, and a new
     * search follows.
     */
    private fun showSortDialog() {
        filterEntity?.let {
            val sorts = it.sort
            if (sorts == null) {
                return
            }
            val dialogGate = DialogGate.newInstance()
            val entity = ConditionEntity()
            entity.selectValue = filterTagView?.gateValue
            entity.valueList = sorts
            dialogGate.setCondition(entity).setListener {
                filterTagView?.updateGateTag(it?.selectValue, LanguageManager.getString("newest"))
                search(null)
            }.show(supportFragmentManager, DialogGate::class.java.getSimpleName())
        }

    }

    /**
     * Clears the search text through ViewUtils.setTextQuietly, passing this watcher, resets the
     * tag labels, drops the cached offers and loads the new category with no location, sort or
     * keyword.
     */
    private fun loadCategory(category: String?) {
        if (!TextUtils.isEmpty(ViewUtils.getText(searchEditText))) {
            ViewUtils.setTextQuietly(searchEditText!!, "", this)
        }
        updateFilterTags()
        // Dropping the cache stops a later clearing of the search field from showing the previous
        // tab's list.
        offers = null
        val params = VisaOfferParamEntity()
        params.category = category
        loadOffers(params, false)
    }

    /*
     * on Activity
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_visa_offers
    }

    /**
     * Restores the two values written by onSaveInstanceState, under the same keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            offers = savedInstanceState.getParcelableArrayList("initialOffers")
            filterEntity = savedInstanceState.getParcelable("visaOfferFilterEntity")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending delayed search so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /*
     * on Event Listener
     */
    override fun isTouchOutsideEdit(view: View?, event: MotionEvent?): Boolean {
        return false
    }

    /*
     * on Item Click Listener
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A tab click changes the selected tab and loads its category; an offer row opens its
        // details by id; loading rows do nothing.
        if (adapter is VisaOffersTabAdapter) {
            adapter.setSelectedPosition(position)
            loadCategory(adapter.data[position].title)
        } else if (adapter is VisaOffersAdapter) {
            val item = adapter.data[position] as MultiItemEntity
            if (item is VisaOfferEntity) {
                VisaOfferDetailsActivity.start(this, item.id)
            }
        }
    }

    /*
     * on Retry Listener
     */
    override fun onRetry(view: View?) {
        super.onRetry(view)
        // Retry starts again from the tabs, which then load the offers.
        loadTabs()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("initialOffers", offers)
        outState.putParcelable("visaOfferFilterEntity", filterEntity)
    }

    /*
     * on Text Watcher
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Shows the clear button only while there is text, drops any pending search and cancels the
     * running list request. Empty text shows the cached offers when no filter or sort is selected
     * and the cache is non-empty; otherwise it searches without a keyword. Non-empty text searches
     * 500 ms after the last change: typing "a" and then "b" 200 ms later cancels the first search
     * and runs one for "ab" 700 ms after the "a".
     */
    override fun afterTextChanged(s: Editable?) {
        if ((s?.length ?: 0) > 0) {
            clearButton?.visibility = View.VISIBLE
        } else {
            clearButton?.visibility = View.GONE
        }
        handler.removeCallbacksAndMessages(null)
        HttpLogger.cancelRequest(offersRequest, requestTag)
        if (TextUtils.isEmpty(s)) {
            val hasFilterOrSortCondition = filterTagView?.hasSelection() == true
            if (!hasFilterOrSortCondition && !CollectionUtils.isEmpty(offers)) {
                adapter?.replaceData(offers ?: ArrayList())
            } else {
                search(null)
            }
        } else {
            handler.postDelayed({ search(s?.toString()) }, 500L)
        }
    }

    /*
     * on Load Initial Data
     */
    override fun initData() {
        // The filter options are fetched alongside the tabs with action "1", so they are cached
        // without opening anything.
        super.initData()
        loadTabs()
        loadFilterOptions("1")
    }

    /*
     * on Init Status Layout
     */
    override fun initStatusBar() {
        super.statusBar().titleBar(R.id.layout_root).init()
    }

    override fun onFilterClear() {
        filterTagView?.updateFilterTag(null, LanguageManager.getString("all_locations"))
        search(null)
    }

    /**
     * Opens the sort dialog at once when the options are cached; otherwise it fetches them with
     * action "3", which opens the dialog when they arrive.
     */
    override fun onGateClick() {
        filterEntity?.let {
            showSortDialog()
        }?: loadFilterOptions("3")
    }

    override fun onGateClear() {
        filterTagView?.updateGateTag(null, LanguageManager.getString("newest"))
        search(null)
    }

    /**
     * Same as onGateClick, but for the location picker through action "2".
     */
    override fun onFilterClick() {
        filterEntity?.let { showLocationPicker() }
            ?: loadFilterOptions("2")
    }

    /**
     * Picks the title by type (1 gives "visa_offers", any other value gives "visa_benefits"). It
     * then binds a pooled load view over cl_content with this activity as the retry listener and
     * sets up the offers list.
     */
    override fun initViews() {
        val titleResId =
            if (intent.getIntExtra("type", 1) == 1) "visa_offers" else "visa_benefits"
        titleView?.text = LanguageManager.getString(titleResId)
        loadMaster = LoadMasterPool.getInstance().acquire(this)
        loadMaster?.loadingView?.setBackgroundResource(R.color.color_grey)
        ViewUtils.bindLoadMaster(this, R.id.cl_content, loadMaster, ViewUtils.defaultOptions(), this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@VisaOffersActivity)
            addItemDecoration(OffersItemDecoration())
            adapter =
                VisaOffersAdapter().also { this@VisaOffersActivity.adapter = it }.apply {
                addHeaderView(createHeaderView(recyclerView))
                setOnItemClickListener(this@VisaOffersActivity)
            }
        }
    }
}
