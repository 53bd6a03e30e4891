/*
 * Notice screen shown after a membership is removed, with no way back through the back key. The
 * positive button is the only exit, and it finishes the activity. start launches the screen for a
 * result with request code 111 and passes the given callback to IntentHelper.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ext.finishActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.intlapp.utils.AirportSelectUtils
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.BaseRemovedDialogBinding

class MembershipRemovedActivity :
    VACArchActivity<BaseRemovedDialogBinding, MembershipRemovedViewModel>() {

    override fun getLayoutId() = R.layout.activity_membership_removed

    override fun onBackPressed() {
        // Disable backward button
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        getDataBinding().positiveButton.setOnClickListener { finishActivity() }
    }

    companion object {
        @JvmStatic
        fun start(fragmentActivity: FragmentActivity, requestCallBack: AirportSelectUtils.AirportSelectCallback) {
            IntentHelper.startActivityForResult(fragmentActivity, MembershipRemovedActivity::class.java, 111, requestCallBack)
        }
    }
}
