/*
 * A flow-based architecture activity that uses the activity_flow layout and turns on the update
 * check.
 */
package com.lantavo.en.latam.ktx.ui.test

import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACFlowArchActivity
import app.databinding.BaseDataBinding

class FlowActivity : VACFlowArchActivity<BaseDataBinding, FlowViewModelImpl>() {
    override fun isOpenCheckUpdate(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_flow
}
