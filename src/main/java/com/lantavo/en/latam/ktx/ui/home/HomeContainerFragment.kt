/*
 * Shows exactly one child home screen inside R.id.home_container and re-checks the choice on every
 * resume: PegasusHomeFragment when RegionManager.isPegasus() is true, otherwise HomeFragment. The
 * child is looked up by the tag "current_fragment", so a child of the right type is kept and only
 * a mismatch is replaced.
 */
package com.lantavo.en.latam.ktx.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.utils.RegionManager
import app.databinding.HomeFragmentBinding

class HomeContainerFragment : VACArchFragment<HomeFragmentBinding, HomeViewModel2>() {

    override fun getLayoutId(): Int = R.layout.fragment_home_container

    companion object {}

    override fun onResume() {
        super.onResume()
        val tag = "current_fragment"
        val currentFragment = childFragmentManager.findFragmentByTag(tag)
        if (RegionManager.isPegasus()) {
            if (currentFragment !is PegasusHomeFragment) {
                replaceCurrentFragment(PegasusHomeFragment.newInstance())
            }
        } else {
            if (currentFragment !is HomeFragment) {
                replaceCurrentFragment(HomeFragment.create())
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }


    /**
     * The new child is committed synchronously under the same tag that onResume looks up. Allowing
     * state loss means the commit does not throw after the manager has saved its state.
     */
    private fun replaceCurrentFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.home_container, fragment, "current_fragment")
            .commitNowAllowingStateLoss()
    }
}
