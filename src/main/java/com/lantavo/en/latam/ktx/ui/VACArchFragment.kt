package com.lantavo.en.latam.ktx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.state.LoadingVO
import app.ui.binding.VacArchInflater
import app.ui.binding.ViewBindingCallback
import com.gyf.immersionbar.ImmersionBar
import app.databinding.AppBarBinding
import app.databinding.ToolbarBinding2
import app.databinding.BaseLinearBinding
import com.lantavo.en.latam.ktx.util.applyFragmentLifecycleFeature
import com.lantavo.en.latam.ktx.util.handleLoading
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.DpArchFragment

/**
 * Fragment base of the app's pages, built in the shared shell (layout_vac_arch) like
 * VACArchActivity: optional title bar (titleBarStyle), then the page's layout in a frame that also
 * holds a LoadMaster for pages that use one. The view model is the variable 39 (viewModel).
 */
abstract class VACArchFragment<VB : ViewDataBinding, VM : AppViewModel> : DpArchFragment<VB, VM>(), ScreenHost,
    LoadMaster.OnRetryListener, ViewBindingCallback<VB> {

    /**
     * Set when the shell is built; null when the page uses no LoadMaster.
     */
    var loadMaster: LoadMaster? = null

    private var shellBinding: BaseLinearBinding? = null

    private var dataInitialized = false

    override fun getVariableId(): Int = 39

    override fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    override fun titleBarStyle(): Int = 736

    override fun usesLoadMaster(): Boolean = true

    fun layoutInflater(): LayoutInflater = layoutInflater

    fun viewModelVariableId(): Int = getVariableId()

    fun bindingViewModel(): VM = viewModel

    fun viewModel(): VM = viewModel

    val vm: VM
        get() = viewModel

    fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    fun layoutRes(): Int = getLayoutId()

    val binding: VB
        @JvmName("bindingValue") get() = viewBinding

    fun getBinding(): VB = viewBinding

    fun statusBar(): ImmersionBar = immersionBar

    /**
     * The page's status bar settings, applied on init when enabled (as in the activities).
     */
    fun systemBar(): com.lantavo.intlapp.modules.base.activity.BaseMvcActivity.SystemBar =
        com.lantavo.intlapp.modules.base.activity.BaseMvcActivity.SystemBar(immersionBar)

    fun getPageStateHelper(): PageStateHelper = PageStateHelper(loadMaster)

    /**
     * Shows the page state on the LoadMaster: the loading view, or the content when loading is off.
     */
    class PageStateHelper(private val loadMaster: LoadMaster?) {
        private var loading = true

        fun setLoading(loading: Boolean): PageStateHelper {
            this.loading = loading
            return this
        }

        fun show() {
            if (loading) loadMaster?.showLoading() else loadMaster?.showContent()
        }
    }

    /**
     * Builds the shell; its root is the fragment's view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        VacArchInflater.bindFragment(inflater, container, savedInstanceState, this, this)
        return shellBinding!!.root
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
        this.shellBinding = layoutVacArchBinding
        this.viewBinding = viewBinding
    }

    /**
     * Pages get bus messages in onEventMainThread.
     */
    override fun needsEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyFragmentLifecycleFeature()
    }

    /**
     * Runs the page's view set-up once the shell is in place; pages use whichever of these names
     * they like.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        onInitView(savedInstanceState)
        onInitViews(savedInstanceState)
        setupViews(savedInstanceState)
        setupViews()
        initView(savedInstanceState)
        if (shouldInitOnCreate() || shouldLoadOnCreate()) {
            dataInitialized = true
            initData(savedInstanceState)
        }
    }

    /**
     * Pages that do not load on creation load when first shown.
     */
    override fun onResume() {
        super.onResume()
        if (!dataInitialized) {
            dataInitialized = true
            initData(null)
        }
    }

    open fun onInitView(savedInstanceState: Bundle?) {
    }

    open fun onInitViews(savedInstanceState: Bundle?) {
    }

    open fun setupViews(savedInstanceState: Bundle?) {
    }

    open fun setupViews() {
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    open fun initData(savedInstanceState: Bundle?) {
    }

    override fun showLoading(loadingVO: LoadingVO) {
        super.showLoading(loadingVO)
        handleLoading(loadMaster, loadingVO)
    }

    /**
     * The LoadMaster's retry button.
     */
    override fun onRetry(view: View?) {
        onRetry()
    }

    open fun onRetry() {
    }

    /**
     * Pull to refresh; pages reload their data here (or in onDataRefresh, onRefreshRequested).
     */
    open fun onRefresh() {
        onDataRefresh()
        onRefreshRequested()
    }

    open fun onDataRefresh() {
    }

    open fun onRefreshRequested() {
    }

    open fun isHomePage(): Boolean = false

    open fun isTabbed(): Boolean = false

    open fun isBottomNavVisible(): Boolean = false

    open fun isSwipeRefreshEnabled(): Boolean = false

    /**
     * True loads the page's data (initData) as soon as its views are set up, instead of when the
     * page is first shown.
     */
    open fun shouldInitOnCreate(): Boolean = false

    open fun shouldLoadOnCreate(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        shellBinding = null
        loadMaster = null
    }
}
