/*
 * Shows biometric settings as a ViewPager2 of one or two fragments that the user cannot swipe
 * between. An enable page is put first only when biometrics were never opened before and biometric
 * login is not allowed. The state page is always last. showEnabledDialog moves the pager one page
 * forward and shows the enabled dialog, while the page callback blanks the title on the enable
 * page.
 */
package com.lantavo.en.latam.activity.biometric

import adapter.SearchTabAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.fragment.biometric.BiometricEnableFragment
import com.lantavo.en.latam.fragment.biometric.BiometricStateFragment
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.widget.dialog.BiometricEnabledDialog
import app.locale.LanguageManager

class BiometricSettingsActivity : BaseLatamActivity() {

    private var viewPager: ViewPager2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_biometric_settings
    }

    override fun isTitleBarVisible() = true

    override fun initView() {
        titleView?.text = LanguageManager.getString("biometrics")
        viewPager = findViewById(R.id.viewpager2)
        // Swiping is turned off, so only showEnabledDialog changes the page.
        viewPager?.isUserInputEnabled = false
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val datas = mutableListOf<SearchTabAdapter.TabItem>()
        if (!AppBiometricManager.isBiometricOpenedBefore() && !AppBiometricManager.isBiometricLoginAllow()) {
            datas.add(SearchTabAdapter.TabItem("", BiometricEnableFragment.newInstance()))
        }
        datas.add(SearchTabAdapter.TabItem("", BiometricStateFragment.newInstance()))
        viewPager?.adapter = SearchTabAdapter(this, datas)

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The title is blank only on page 0 of a two-page list, which is the enable page.
                // For example, moving from page 0 to page 1 restores "biometrics".
                titleView?.text = if (position == 0 && datas.size == 2) "" else LanguageManager.getString("biometrics")
            }
        })
    }

    fun showEnabledDialog() {
        viewPager?.let {
            it.currentItem = it.currentItem + 1
        }
        BiometricEnabledDialog.create().show(supportFragmentManager, BiometricEnabledDialog::class.java.simpleName)
    }
}
