/*
 * Runs a three-page horizontal walkthrough in a ViewPager2 built from localized title and content
 * strings, then leads to card verification. The positive button moves forward one page, or opens
 * CardVerificationActivityV2 on the last page; skip opens it at once. A back button inside each
 * page, reported through the adapter's child-click listener, steps back one page, or leaves the
 * screen from the first page. A page-change callback relabels the positive button so it reads done
 * only on the last page.
 */
package com.lantavo.en.latam.activity.user

import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.adapter.WalkThroughAdapter
import com.lantavo.en.latam.net.entity.WalkThroughEntity
import com.lantavo.intlapp.utils.IntentHelper
import guard.ClickGuard

class WalkThroughActivity : BaseLatamActivity() {
    private var viewPager: ViewPager2? = null
    private var adapter: WalkThroughAdapter? = null
    private var nextButton: Button? = null
    private var clickGuard: ClickGuard? = null

    /**
     * Does nothing until the adapter and pager exist. From page 0 it hands off to onBackPressed;
     * otherwise it smooth-scrolls back one page, for example from 2 to 1.
     */
    private fun goToPreviousPage() {
        if (adapter?.data == null || viewPager == null) return
        if (viewPager?.currentItem == 0) {
            onBackPressed()
        } else {
            viewPager?.setCurrentItem(viewPager?.currentItem!! - 1, true)
        }
    }

    private fun openCardVerification() {
        IntentHelper.openActivity(this, CardVerificationActivityV2::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_walk_through
    }

    override fun onClick(view: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/user/WalkThroughActivity",
            "onClick",
            arrayOf<Any?>(view),
        )
        // Skip the click when the guard rejects it
        if (clickGuard!!.shouldSkip(trace)) {
            return
        }
        super.onClick(view)
        if (view?.id == R.id.btn_skip) {
            openCardVerification()
        } else if (view?.id == R.id.btn_positive) {
            if (adapter?.data == null || viewPager == null) return

            // With three entries the last index is 2, so a click on page 2 opens card verification
            // and a click on page 0 or 1 moves forward by one.
            if (viewPager?.currentItem == adapter?.data?.size!! - 1) {
                openCardVerification()
            } else {
                viewPager?.setCurrentItem(viewPager?.currentItem!! + 1, true)
            }
        }
    }

    override fun initView() {
        bindClick(R.id.btn_skip, true)
        nextButton = bindClick(R.id.btn_positive, true) as Button?
        viewPager = findViewById(R.id.viewpager2)
        // A limit of 2 keeps up to two pages on each side of the current one created, which with
        // three pages covers them all.
        viewPager?.offscreenPageLimit = 2
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                nextButton?.let {
                    // Reads the adapter at selection time. If it is missing, count is 0, so the
                    // compared index is -1 and the label stays next.
                    val count = adapter?.data?.size ?: 0
                    it.text = LanguageManager.getString(if (position == count - 1) "done" else "next")
                }
            }
        })

        val walkThroughEntities = mutableListOf<WalkThroughEntity>()
        walkThroughEntities.add(WalkThroughEntity().apply {
            title = LanguageManager.getString("welcomt_prompt_1")
            content = LanguageManager.getString("welcomt_prompt_1_promt")
            itemType = 1
        })
        walkThroughEntities.add(WalkThroughEntity().apply {
            title = LanguageManager.getString("welcomt_prompt_2")
            content = LanguageManager.getString("welcomt_prompt_2_promt")
            itemType = 2
        })
        walkThroughEntities.add(WalkThroughEntity().apply {
            title = LanguageManager.getString("welcomt_prompt_3")
            content = LanguageManager.getString("welcomt_prompt_3_promt")
            itemType = 3
        })

        adapter = WalkThroughAdapter(walkThroughEntities)
        adapter?.setOnItemChildClickListener { _, view, _ ->
            if (view?.id == R.id.btn_back) {
                goToPreviousPage()
            }
        }
        viewPager?.adapter = adapter
    }
}
