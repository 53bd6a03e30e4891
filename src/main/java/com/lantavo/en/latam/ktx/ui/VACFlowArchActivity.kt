/*
 * Activity base for screens driven by a FlowViewModel, built in the same shell as VACArchActivity.
 * initViews passes the activity to VacArchInflater.bindFlowActivity as both host and binding
 * callback. The inflater then calls onLoadMasterReady and onBindingCreated, which store the
 * LoadMaster and the screen's binding. Unlike VACArchActivity, it has no title bar or animation
 * hooks.
 */
package com.lantavo.en.latam.ktx.ui

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.VacArchInflater
import app.ui.binding.ViewBindingCallback
import app.databinding.AppBarBinding
import app.databinding.ToolbarBinding2
import app.databinding.BaseLinearBinding
import com.lantavo.en.latam.ktx.util.activityAnimation
import com.lantavo.en.latam.ktx.util.applyActivityLifecycleFeature
import com.lantavo.en.latam.ktx.util.applyImmersionBar
import com.lantavo.en.latam.ktx.util.showAppUpgradeDialog
import com.lantavo.en.latam.net.entity.UpgradeEntity
import com.lantavo.en.latam.widget.UpgradeDialogCallback
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowArchActivity
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowViewModel

/**
 * VACArchActivity for screens driven by a FlowViewModel: the same shell (layout_vac_arch), title
 * bar styles and LoadMaster, with the view model as variable 39 (viewModel).
 */
abstract class VACFlowArchActivity<VB : ViewDataBinding, VM : FlowViewModel> : FlowArchActivity<VB, VM>(), ScreenHost,
    LoadMaster.OnRetryListener, ViewBindingCallback<VB>, UpgradeDialogCallback {

    /**
     * Null until onLoadMasterReady stores what the inflater passes.
     */
    var loadMaster: LoadMaster? = null

    override fun getVariableId(): Int = 39

    /**
     * provideViewModel and viewModel() both go through requireViewModel().
     */
    override fun provideViewModel(): VM = requireViewModel()

    /**
     * Fixed at 736, so no title bar is shown unless a subclass overrides this.
     */
    override fun titleBarStyle(): Int = 736

    override fun usesLoadMaster(): Boolean = true

    fun layoutInflater(): LayoutInflater = layoutInflater

    fun viewModelVariableId(): Int = getVariableId()

    fun viewModel(): VM = requireViewModel()

    fun lifecycleOwner(): LifecycleOwner = this

    fun layoutRes(): Int = getLayoutId()

    override fun initViews() {
        // viewBinding is assigned only inside onBindingCreated during this call, so reading
        // binding before initViews runs finds it unset.
        VacArchInflater.bindFlowActivity(this, this)
    }

    override fun onLoadMasterReady(loadMaster: LoadMaster?) {
        this.loadMaster = loadMaster
    }

    override fun onBindingCreated(
        normalTitleBarBinding: ToolbarBinding2?,
        centerTitleBarBinding: AppBarBinding?,
        layoutVacArchBinding: BaseLinearBinding,
        viewBinding: VB
    ) {
        // Only the screen's own binding is kept; the title bar bindings and the shell binding are
        // not stored.
        this.viewBinding = viewBinding
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        applyActivityLifecycleFeature()
    }

    override fun initImmersionBar() {
        applyImmersionBar()
    }

    /**
     * No open hook chain as in VACArchActivity; subclasses change the transition by overriding
     * this.
     */
    override fun resolveActivityAnim(): ActivityAnim = activityAnimation()

    /**
     * The retry button does nothing unless a subclass overrides this.
     */
    override fun onRetry(view: View?) {
    }

    /**
     * Whether this screen shows the app upgrade prompt when an upgrade check answers while it is
     * on top.
     */
    open fun isOpenCheckUpdate(): Boolean = true

    override fun showUpgradeDialog(data: UpgradeEntity.DataBean?, callback: View.OnLongClickListener?) {
        if (isOpenCheckUpdate()) {
            showAppUpgradeDialog(data, callback)
        }
    }
}
