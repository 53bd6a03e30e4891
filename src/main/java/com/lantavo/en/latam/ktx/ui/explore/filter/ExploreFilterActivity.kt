/*
 * Shows a list of filter categories for editing and hands the edited list back to the caller.
 * startForFilters bundles the caller's list under "filters" and launches this screen with request
 * code 111, and initViews reads that list into the adapter. The view model's apply and clear
 * clicks then call finishWithFilters or refreshTags, both working on the adapter's data. The
 * caller uses parseFilterResult to read the list back from the result intent.
 */
package com.lantavo.en.latam.ktx.ui.explore.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.databinding.ExploreFilterBinding
import ext.getParcelableArrayListExtra
import app.ext.startWithBundle
import app.ext.toMutableArrayList
import com.lantavo.en.latam.R
import com.lantavo.en.latam.adapter.ExploreFilterAdapter
import com.lantavo.en.latam.ktx.entity.FilterEntityKt
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import helper.ViewUtils

/**
 * Needed for the cast of the adapter data to ArrayList<FilterEntityKt> in finishWithFilters.
 */
@Suppress("UNCHECKED_CAST")
class ExploreFilterActivity :
    VACArchActivity<ExploreFilterBinding, ExploreFilterViewModel>(),
    ExploreFilterView {

    /**
     * Set in initViews; finishWithFilters and refreshTags read it, so they must not run before
     * initViews.
     */
    private lateinit var filterTagAdapter: ExploreFilterAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_explore_filter
    }

    override fun loadData() {
        super.loadData()
        statusBar().statusBarDarkFont(false).init()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Subscribes this activity, as a LifecycleOwner, to the view model's click events.
        viewModel().initialize(this)

        binding().recyclerView.apply {
            ViewUtils.initRecyclerView(this)
            // Null when the activity has no intent, in which case the adapter is built with null.
            val filters = intent?.let {
                getParcelableArrayListExtra(
                    it,
                    "filters",
                    FilterEntityKt::class.java
                )
            }
            filterTagAdapter = ExploreFilterAdapter(filters)
            adapter = filterTagAdapter
        }
    }

    override fun getPageAnim(): ActivityAnim = ActivityAnims.getPushAnim()

    override fun finishWithFilters() {
        var finalReturnBundle = Bundle().apply {
            // If the conversion or cast throws, an empty list is put in the bundle instead.
            putParcelableArrayList("filters", runCatching { filterTagAdapter.data.toMutableArrayList() as ArrayList<FilterEntityKt> }.getOrElse { arrayListOf() })
        }
        startWithBundle(finalReturnBundle)
    }

    override fun refreshTags() {
        // Clears the flags on the adapter's own objects in place, so only a redraw is needed
        // afterwards.
        resetFilterSelections(filterTagAdapter.data)
        filterTagAdapter.notifyDataSetChanged()
    }

    companion object {
        fun parseFilterResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): List<FilterEntityKt>? {
            // Only request code 111, the one startForFilters uses, together with RESULT_OK yields
            // a list; anything else returns null.
            return if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
                data?.let { getParcelableArrayListExtra(it, "filters", FilterEntityKt::class.java) }
            } else {
                null
            }
        }

        /**
         * 重置所有筛选分类及其子项的选中状态
         */
        @JvmStatic
        fun resetFilterSelections(entities: List<FilterEntityKt>): List<FilterEntityKt> {
            // 遍历所有主 Filter 分类
            entities.forEach { mainFilter ->
                mainFilter.apply {
                    // 重置主 Filter 分类自身的选中状态
                    switched = false

                    // 遍历并重置所有子项的选中状态
                    valueList?.forEach { child ->
                        child.apply {
                            // Items are changed in place, so the caller's objects lose their
                            // selection too; an entry with a null valueList still has its switched
                            // flag cleared.
                            selected = false
                        }
                    }
                }
            }
            // Returns the same list it was given; an empty list comes back unchanged.
            return entities
        }

        fun startForFilters(
            fragment: Fragment,
            list: List<FilterEntityKt>?,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            val bundle = Bundle().apply {
                putParcelableArrayList(
                    "filters",
                    list.toMutableArrayList()
                )
            }
            // Launches with request code 111, which parseFilterResult checks, and routes the
            // result to requestCallBack.
            IntentHelper.startFragmentForResultWithBundle(
                fragment,
                ExploreFilterActivity::class.java,
                bundle,
                111,
                requestCallBack::onActivityResult,
            )
        }
    }
}
