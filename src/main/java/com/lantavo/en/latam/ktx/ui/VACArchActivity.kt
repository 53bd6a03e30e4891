package com.lantavo.en.latam.ktx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.LoadingVO
import app.ui.binding.VacArchInflater
import app.ui.binding.ViewBindingCallback
import com.gyf.immersionbar.ImmersionBar
import app.databinding.AppBarBinding
import app.databinding.ToolbarBinding2
import app.databinding.BaseLinearBinding
import com.lantavo.en.latam.net.entity.UpgradeEntity
import com.lantavo.en.latam.ktx.util.activityAnimation
import com.lantavo.en.latam.ktx.util.applyActivityLifecycleFeature
import com.lantavo.en.latam.ktx.util.applyImmersionBar
import com.lantavo.en.latam.ktx.util.handleLoading
import com.lantavo.en.latam.ktx.util.showAppUpgradeDialog
import com.lantavo.en.latam.widget.UpgradeDialogCallback
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.DpArchActivity
import com.lantavo.intlapp.modules.ktx.vo.Status

/**
 * Activity base of the app's screens. The content sits in the shared shell (layout_vac_arch):
 * an optional title bar (titleBarStyle: 734 normal, 735 centred, 736 none), then the screen's
 * layout in a frame that also holds a LoadMaster for screens that use one. The view model is the
 * variable 39 (viewModel) of every binding in the shell.
 */
abstract class VACArchActivity<VB : ViewDataBinding, VM : AppViewModel> : DpArchActivity<VB, VM>(), ScreenHost,
    LoadMaster.OnRetryListener, ViewBindingCallback<VB>, UpgradeDialogCallback {

    /**
     * Set when the shell is built; null when the screen uses no LoadMaster.
     */
    var loadMaster: LoadMaster? = null

    private var normalTitleBarBinding: ToolbarBinding2? = null
    private var centerTitleBarBinding: AppBarBinding? = null

    override fun getVariableId(): Int = 39

    /**
     * The screen's layout. Screens give it here or through getLayoutResId.
     */
    override fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    /**
     * A screen picks its title bar here, through one of getPageId, getScreenId or pageId, or with
     * shouldShowToolbar (or isCustomTitleEnabled, showTitleBar) for the normal bar.
     */
    override fun titleBarStyle(): Int {
        val style = getPageId().takeIf { it != 0 } ?: getScreenId().takeIf { it != 0 } ?: pageId()
        if (style != 0) return style
        return if (shouldShowToolbar() || isCustomTitleEnabled() || showTitleBar()) 734 else 736
    }

    open fun getPageId(): Int = 0

    open fun getScreenId(): Int = 0

    open fun pageId(): Int = 0

    /**
     * True shows the normal title bar above the content.
     */
    open fun shouldShowToolbar(): Boolean = false

    open fun isCustomTitleEnabled(): Boolean = false

    open fun showTitleBar(): Boolean = false

    override fun usesLoadMaster(): Boolean = true

    fun layoutInflater(): LayoutInflater = layoutInflater

    fun viewModelVariableId(): Int = getVariableId()

    fun viewModel(): VM = viewModel

    fun requireViewModel(): VM = viewModel

    val vm: VM
        get() = viewModel

    fun lifecycleOwner(): LifecycleOwner = this

    fun layoutRes(): Int = getLayoutId()

    val binding: VB
        @JvmName("bindingValue") get() = viewBinding

    fun binding(): VB = viewBinding

    fun getBinding(): VB = viewBinding

    fun getDataBinding(): VB = viewBinding

    /**
     * The normal title bar, when titleBarStyle is 734.
     */
    fun getToolbarBinding(): ToolbarBinding2? = normalTitleBarBinding

    fun statusBar(): ImmersionBar = getImmersionBar()

    fun getStatusBar(): ImmersionBar = getImmersionBar()

    fun getStatusBarConfig(): ImmersionBar = getImmersionBar()

    /** Looks up the screen's views by id; viewFinder() is the same helper. */
    val viewHelper: ScreenViewFinder get() = ScreenViewFinder(window.decorView)

    fun viewFinder(): ScreenViewFinder = viewHelper

    class ScreenViewFinder(private val root: View) {
        fun findRefreshLayout(id: Int): RefreshLayoutRef = RefreshLayoutRef(root.findViewById(id))
    }

    class RefreshLayoutRef(private val view: View?) {
        /** Stops the pull-to-refresh indicator; a view that is no SwipeRefreshLayout shows none. */
        fun finishRefresh() {
            (view as? SwipeRefreshLayout)?.isRefreshing = false
        }
    }

    /**
     * Builds the shell instead of the plain content view.
     */
    override fun initViews() {
        VacArchInflater.bindActivity(this, this)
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
        this.normalTitleBarBinding = normalTitleBarBinding
        this.centerTitleBarBinding = centerTitleBarBinding
        this.viewBinding = viewBinding
    }

    /**
     * Screens get bus messages in onEventMainThread.
     */
    override fun shouldRegisterEventBus(): Boolean = registerEventBus()

    open fun registerEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyActivityLifecycleFeature()
    }

    /**
     * Runs once the shell, the status bar and the animation are set up.
     */
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        initTitleBar()
        initToolbar()
        setupToolbar()
        setupHeader()
        onInitView(savedInstanceState)
        initView(savedInstanceState)
        initViews(savedInstanceState)
        loadData()
    }

    /**
     * Loads the screen's data once the views are set up.
     */
    open fun loadData() {
    }

    open fun onInitView(savedInstanceState: Bundle?) {
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    open fun initViews(savedInstanceState: Bundle?) {
    }

    open fun initTitleBar() {
    }

    open fun initToolbar() {
    }

    open fun setupToolbar() {
    }

    open fun setupHeader() {
    }

    override fun initImmersionBar() {
        initStatusBar()
        configureBar()
        initNavigation()
        setupNavController()
    }

    open fun setupNavController() {
    }

    open fun configureBar() {
    }

    open fun initNavigation() {
    }

    /**
     * Dark status bar text; with a title bar, the bar is padded below the status bar.
     */
    open fun initStatusBar() {
        applyImmersionBar()
    }

    override fun resolveActivityAnim(): ActivityAnim = getActivityAnim()

    /**
     * The screen's transition; screens give it here or through activityAnim, getEnterAnim,
     * getPageAnim or pageAnim. The default follows the layout direction.
     */
    open fun getActivityAnim(): ActivityAnim = activityAnim()

    open fun activityAnim(): ActivityAnim = getEnterAnim()

    open fun getEnterAnim(): ActivityAnim = getPageAnim()

    open fun getPageAnim(): ActivityAnim = pageAnim()

    open fun pageAnim(): ActivityAnim = activityAnimation()

    /**
     * A back or close request from the view model.
     */
    override fun onBackPressed2(value: Any) {
        onExit(value)
    }

    open fun onExit(void: Any) {
        onBackPressed()
    }

    override fun showLoading(loadingVO: LoadingVO) {
        super.showLoading(loadingVO)
        handleLoading(loadMaster, loadingVO)
        if (loadingVO.status == Status.SUCCESS) loadingVO.data?.let { onSuccess(it) }
        if (loadingVO.status != Status.LOADING) {
            hideLoading()
            finishRefreshing()
        }
    }

    /**
     * Called when a request observed with loading ends in success, with its source.
     */
    open fun onSuccess(data: Any) {
    }

    /**
     * Called when a loading state ends (success or error), e.g. to stop a pull-to-refresh.
     */
    open fun hideLoading() {
    }

    open fun finishRefreshing() {
    }

    /**
     * Hides the loading dialog of the view model.
     */
    fun dismissLoading() {
        viewModel.dismissLoading()
    }

    /**
     * The LoadMaster's retry button.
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

    open fun isBackEnabled(): Boolean = false

    open fun shouldEnableBack(): Boolean = false

    open fun isFullScreen(): Boolean = false

    open fun isSwipeBackEnabled(): Boolean = false

    open fun canSwipeBack(): Boolean = false

    open fun isSwipeEnabled(): Boolean = false
}
