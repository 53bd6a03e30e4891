/*
 * Shows a full-height bottom sheet where the user picks an app language. The list comes from the
 * fragment arguments or, when that list is empty, is fetched region by region. The fetch loads the
 * regions and sends one language request per region. Once every region has answered, it merges the
 * lists, moves the languages common to all regions to the top under an all-regions heading, writes
 * the merged list back into the arguments and builds the adapter from it. The arguments bundle is
 * the only store of the list, and languageList re-reads it on each access. The selection lives in
 * LanguageAdapter and is reported to OnLanguageSelectedListener when the positive button dismisses
 * the sheet.
 */
package com.lantavo.en.latam.widget.dialog

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guard.ClickGuard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lantavo.en.latam.R
import com.lantavo.en.latam.manager.LanguageManager
import com.lantavo.en.latam.manager.RegionManager
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LanguageSettingItemEntity
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.LoadMasterPool
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.callback.HttpCallBack
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ext.replaceContents
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.http.HttpTask
import locale.LocaleManager
import logging.Logger
import text.TextViewUtils
import trace.ClickTrace
import helper.ViewUtils

class LanguageDialog :
    BaseBottomSheetDialogFragment(),
    LoadMaster.RetryListener,
    BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {
    private var recyclerView: RecyclerView? = null

    private var adapter: LanguageAdapter? = null

    private var languageListener: OnLanguageSelectedListener? = null

    private var clickChecker: ClickGuard? = null

    /**
     * Tasks started for the per-region language requests. Any still listed are cancelled in
     * onDestroy, and the list is cleared once the merge has finished.
     */
    private val requests = arrayListOf<HttpTask?>()

    /**
     * Created only when the list has to be fetched and null otherwise, which is why every use goes
     * through a safe call.
     */
    private var loadMaster: LoadMaster? = null

    /**
     * Re-read from the arguments on every access. A missing key yields a new empty list, which
     * initViews takes as the signal to fetch.
     */
    private val languageList: ArrayList<LanguageSettingItemEntity>
        get() {
            return arguments
                ?.getSerializable(LANGUAGE_LIST) as ArrayList<LanguageSettingItemEntity>? ?: arrayListOf()
        }

    private fun loadLanguages() {
        loadMaster?.showLoading()
        RegionManager.loadCountries(
            object : RegionManager.CountryListCallback {
                override fun onSuccess(
                    regions: List<RegionEntity>,
                    list: List<CountryDTO>,
                ) {
                    // With no regions there is nothing to request, so the error view with its
                    // retry is shown instead of waiting.
                    if (regions.isEmpty()) {
                        loadMaster?.showError()
                        return
                    }

                    // Filled by the per-region callbacks in whatever order they arrive, keyed by
                    // region code with a null code stored under the empty string. Completion is
                    // detected by the map's size, so it relies on each region having a distinct
                    // code.
                    val regionLanguageListMap: MutableMap<String, List<LanguageSettingItemEntity>> = mutableMapOf()

                    regions.forEach { regionDTO ->
                        val taskBuilder =
                            HttpCallBack
                                .CallBackBuilder
                                .create(context)
                                .setShowDialog(false)

                        requests.add(
                            LanguageManager.requestLanguageList(
                                taskBuilder,
                                regionDTO,
                                object : LanguageManager.LanguageListCallback {
                                    override fun onSuccess(result: LanguageSettingListEntity?) {
                                        val languages = result?.list.toMutableArrayList()
                                        // Marks the entry that matches the current locale and
                                        // labels every entry with its region's display name. The
                                        // merge below later keeps that title only at the start of
                                        // each run.
                                        languages.forEach { lang ->
                                            lang.selected =
                                                LocaleManager.getLanguageName() == lang.param
                                            lang.title = getRegionName(regions, regionDTO.regionCode)
                                        }

                                        regionLanguageListMap[regionDTO.regionCode ?: ""] = languages

                                        // The merge runs only when the last region answers, and
                                        // earlier callbacks just log and wait. If one region
                                        // fails, the map stays short, the merge never runs and the
                                        // error view is shown.
                                        if (regionLanguageListMap.size == regions.size) {
                                            // Rebuilt in the order of regions because the
                                            // callbacks filled the map in arrival order.
                                            // mutableMapOf keeps insertion order, so the loop
                                            // below follows the region order.
                                            val sortedMap: MutableMap<String, MutableList<LanguageSettingItemEntity>> =
                                                mutableMapOf()

                                            // Sort the languages by the order of the regions
                                            regions.forEach { dto ->
                                                val regionCode = dto.regionCode ?: ""
                                                val originalList =
                                                    regionLanguageListMap[regionCode]?.toMutableArrayList() ?: mutableListOf()
                                                sortedMap[regionCode] = originalList
                                            }

                                            // Find intersections and remove them from all lists
                                            val intersection: MutableList<LanguageSettingItemEntity> = mutableListOf()
                                            val result = arrayListOf<LanguageSettingItemEntity>()

                                            // First, find items that appear in all lists
                                            var isFirstList = true
                                            // intersection starts as a copy of the first region's
                                            // list and is narrowed by each following list, while
                                            // result collects every list back to back. Items count
                                            // as common when they are equal under the entity's
                                            // equals, and removeAll then drops every such copy
                                            // from result. Example: regions A=[en,es] and
                                            // B=[en,pt], with the two en items equal, give
                                            // intersection [en] and result [en,es,en,pt], which
                                            // removeAll turns into [es,pt].
                                            for ((_, list) in sortedMap) {
                                                if (isFirstList) {
                                                    (intersection as ArrayList<LanguageSettingItemEntity>).replaceContents(list)
                                                    isFirstList = false
                                                } else {
                                                    intersection.retainAll(list.toSet())
                                                }
                                                result.addAll(list)
                                            }

                                            // Remove intersection items from all lists
                                            result.removeAll(intersection.toSet())

                                            // Set title for the first item
                                            intersection.firstOrNull()?.let {
                                                // The common block gets the all-regions heading on
                                                // its first item. In the example, after the prepend
                                                // the list is [en,es,pt] with the titles all
                                                // regions, A and B.
                                                it.title = LocaleManager.getString("all_regions")
                                            }

                                            // Add intersection items to the beginning of all lists
                                            result.addAll(0, intersection)

                                            // Only the first item of a run with the same title keeps it
                                            val indexList = mutableListOf<Int>()
                                            // Indices are collected first and their titles cleared
                                            // afterwards. Clearing during the scan would make the
                                            // next comparison see null, so the titles A, A, A
                                            // would end as A, null, A instead of A, null, null.
                                            result.forEachIndexed { index, entity ->
                                                if (index > 0 && result[index - 1].title == entity.title) {
                                                    indexList.add(index)
                                                }
                                            }

                                            indexList.forEach { index ->
                                                result[index].title = null
                                            }

                                            // Stored in the arguments before setupAdapter because
                                            // the adapter reads its data through languageList. A
                                            // later initViews then finds a non-empty list and
                                            // skips the fetch.
                                            arguments?.putSerializable(LANGUAGE_LIST, result)
                                            setupAdapter()

                                            // Every task has completed by this point, so onDestroy
                                            // has nothing left to cancel.
                                            requests.clear()

                                            // hide loadMaster
                                            loadMaster?.hideLoading()

                                            languageListener?.onLanguagesLoaded(result)
                                        } else {
                                            Logger.e("wait...regionLanguageListMap size:%s", regionLanguageListMap.size)
                                        }
                                    }

                                    override fun onFailure(
                                        error: ErrorEntity?,
                                        result: LanguageSettingListEntity?,
                                    ) {
                                        // Any failing region switches to the error view. Retry
                                        // calls loadLanguages again, which starts a fresh map and
                                        // a new set of requests.
                                        super.onFailure(error, result)
                                        loadMaster?.showError()
                                    }
                                },
                            ),
                        )
                    }
                }

                // The region list itself could not be loaded.
                override fun onFailure() {
                    loadMaster?.showError()
                }
            },
            viewLifecycleOwner,
        )
    }

    /**
     * Builds a new adapter from the current arguments list on every call and keeps a reference for
     * the click handlers. It has no effect until initViews has found the RecyclerView.
     */
    private fun setupAdapter() {
        recyclerView?.apply {
            val adapter = LanguageAdapter(languageList).apply {
                setOnItemChildClickListener(this@LanguageDialog)
            }
            this@LanguageDialog.adapter = adapter
            this.adapter = adapter
        }
    }

    /**
     * Linear lookup of a region's display string by code. Returns the first match, or an empty
     * string when no region matches.
     */
    fun getRegionName(
        regions: List<RegionEntity>,
        regionCode: String?,
    ): String {
        regions.forEach {
            if (it.regionCode == regionCode) {
                return it.regionStr
            }
        }

        return ""
    }

    /**
     * Returns the dialog so the call can be chained after newInstance.
     */
    fun setLanguageListener(languageListener: OnLanguageSelectedListener): LanguageDialog {
        this.languageListener = languageListener
        return this
    }

    override fun getLayoutId(): Int = R.layout.dialog_language_v2

    override fun onClick(v: View?) {
        // The guard is created on the first click and then reused, so rapid repeat clicks are
        // dropped before any button handling.
        val clickGuard = clickChecker ?: ClickGuard().apply { clickChecker = this }
        if (clickGuard.isRapidClick(
                ClickTrace.create(
                    "com/lantavo/en/latam/widget/dialog/LanguageDialog",
                    "onClick",
                    arrayOf<Any?>(v),
                ),
            )
        ) {
            return
        }

        when (v?.id) {
            R.id.btn_positive -> {
                dismiss()
                // Reports the adapter's current selection after dismissing. The selection is null
                // when the adapter was never built, for example while the list is still loading.
                languageListener?.onLanguageSelected(adapter?.selectedItem)
            }

            R.id.btn_negative -> {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any per-region request still listed. After a completed merge the list is already
        // empty.
        requests.forEach {
            it?.cancel()
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        // position indexes the adapter's data. convert wires the row's language text to this
        // handler through addOnClickListener.
        this.adapter?.let {
            it.selectedItem = it.data?.get(position)
        }
    }

    override fun onRetry(v: View?) {
        // Retry from the LoadMaster error view restarts the whole region and language fetch.
        loadLanguages()
    }

    override fun isFullHeight(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()

        (bottomSheetBehavior)?.apply {
            // Opens fully expanded and skips the collapsed state, so dragging down hides the sheet
            // instead of stopping half-way.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(this)

        recyclerView = findViewById(R.id.rv_language)
        recyclerView?.layoutManager = LinearLayoutManager(hostContext)
        recyclerView?.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Adds 20dp of space below the last item only, judged against the item count in
                // state.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val lp: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
                    val pos: Int = lp.viewLayoutPosition
                    if (pos == state.itemCount - 1) {
                        outRect.bottom = ViewUtils.dpToPx(hostContext, 20f)
                    }
                }
            },
        )
        ViewUtils.setNoItemAnimator(this.recyclerView)

        // An empty arguments list means the caller passed nothing, so a 500dp loading view is
        // attached to the content area before the fetch. Otherwise the given list is shown right
        // away.
        if (languageList.isEmpty()) {
            // 1. Show loadMaster
            val master = LoadMasterPool.getInstance().acquire(context)
            loadMaster = master
            val lp = ViewUtils.newMarginLayoutParams().apply { height = 500.dpToPx() }
            ViewUtils.attachLoadMaster(rootView, R.id.content, master, lp, this@LanguageDialog)

            // 2. get data
            loadLanguages()
        } else {
            // 1. setupAdapter
            setupAdapter()
        }
    }

    /**
     * Holds a single selected item and compares it by param, not by identity. An entry with the
     * same param in another region block therefore also shows as selected.
     */
    class LanguageAdapter(list: List<LanguageSettingItemEntity>?) : BaseQuickAdapter<LanguageSettingItemEntity, BaseViewHolder>(
        R.layout.item_languages,
        list,
    ) {
        private var selectedLang: LanguageSettingItemEntity? = null

        var selectedItem: LanguageSettingItemEntity?
            get() = selectedLang
            set(selectLang) {
                // Setting a different item redraws every row, because both the old and the new
                // selection change their bold style and tick. Setting the same item does nothing.
                if (selectedLang != selectLang) {
                    selectedLang = selectLang
                    notifyDataSetChanged()
                }
            }

        init {
            // Starts with the entry whose param matches the current locale. When several entries
            // match, the last one wins because the loop does not stop early.
            list?.forEach {
                if (it.param == LocaleManager.getLanguageName()) {
                    selectedLang = it
                }
            }
        }

        override fun convert(
            helper: BaseViewHolder,
            item: LanguageSettingItemEntity?,
        ) {
            // Uses two lines when langName is present and differs from name: name in dark 16sp,
            // bold if selected, above langName in gray 14sp. Otherwise it shows a single line that
            // is bold or normal.
            if (!item?.langName.isNullOrEmpty() && item?.langName != item?.name) {
                helper.setText(
                    R.id.lang,
                    SpanUtils.buildSpanned(
                        "%@\n%@",
                        SpanUtils.SpanConfig
                            .create()
                            .setText(item?.name ?: "")
                            .setColorRes(R.color.color_111927)
                            .setStyle(if (item?.param == selectedLang?.param) Typeface.BOLD else Typeface.NORMAL)
                            .setTextSize(16),
                        SpanUtils.SpanConfig
                            .create()
                            .setText(item?.langName ?: "")
                            .setColorRes(R.color.color_667077)
                            .setTextSize(14),
                    ),
                )
            } else {
                helper
                    .setText(R.id.lang, item?.name)
                    .setTextColor(R.id.lang, ContextCompat.getColor(mContext, R.color.color_111927))
                helper.getView<TextView>(R.id.lang)?.let {
                    TextViewUtils.setBold(
                        it,
                        item?.param == selectedLang?.param,
                    )
                }
            }

            // In this holder the boolean of setGone means visible, so the heading and its divider
            // line show only when the item still has a title. After the merge that is only at the
            // start of each block.
            helper
                .setText(R.id.lang_title, item?.title)
                .setGone(
                    R.id.lang_title,
                    !item?.title.isNullOrEmpty(),
                ).setGone(R.id.line1, !item?.title.isNullOrEmpty())
                .addOnClickListener(R.id.lang)

            helper.getView<TextView>(R.id.lang)?.apply {
                // The tick at the end edge marks the selected language. Passing 0 clears it on
                // recycled rows.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (item?.param == selectedLang?.param) R.drawable.icon_tick_light_gray else 0,
                    0,
                )
            }
        }
    }

    companion object {
        private const val LANGUAGE_LIST = "language_list"

        /**
         * Copies the list into an ArrayList so it can be stored as Serializable. A null or empty
         * list makes initViews fetch the list itself.
         */
        fun newInstance(list: List<LanguageSettingItemEntity>?): LanguageDialog {
            val args = Bundle().apply {
                putSerializable(LANGUAGE_LIST, list.toMutableArrayList())
            }
            val dialog = LanguageDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * onLanguageSelected fires after the positive button with the current selection, which may be
     * null. onLanguagesLoaded fires once a fetched list has been merged.
     */
    interface OnLanguageSelectedListener {
        fun onLanguageSelected(langItemEntity: LanguageSettingItemEntity?)

        fun onLanguagesLoaded(list: List<LanguageSettingItemEntity>)
    }
}
