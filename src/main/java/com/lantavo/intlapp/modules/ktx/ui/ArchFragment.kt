/*
 * Base data-binding fragment that fixes the creation order: onCreateView builds the view model
 * through initViewModel and only then asks createView for the view, and onViewCreated follows with
 * the initViews hook. It also shows a lazily created progress dialog for DIALOG-type loading
 * states, sets dark status bar text through ImmersionBar, registers with MessageBus between
 * onCreate and onDestroy when asked, and forwards back requests to the host activity.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.modules.base.fragment.BaseImmersionFragment
import com.lantavo.intlapp.modules.ktx.vo.LoadingType
import com.gyf.immersionbar.ImmersionBar
import event.EventMessage
import bus.MessageBus
import app.ext.applyLoadingState
import app.http.DialogProvider
import inject.ViewInjectable
import logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import progress.ProgressHost
import app.state.LoadingVO
import app.window.SecureWindowHost

abstract class ArchFragment<VB : ViewDataBinding> : BaseImmersionFragment() , ViewInjectable, LoadingObserver, DialogProvider, ProgressHost, SecureWindowHost {
    override fun isWindowSecure(): Boolean {
        return SecureWindowHost.SecureWindowHelper.isWindowSecureDefault(this)
    }


    /**
     * Must be assigned by createView; onDestroyView and clearBinding read it, and reading a
     * lateinit before assignment throws.
     */
    lateinit var viewBinding: VB

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before createView, so the view model already exists when the view is inflated.
        initViewModel()
        return createView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }

    abstract fun initViewModel()

    protected open fun initViews(savedInstanceState: Bundle?) {

    }

    /**
     * The dialog is created on the first call and cached in the private dialog field, so later
     * loading states reuse the same dialog.
     */
    override fun providesDialog(): Dialog {
        var dialog = dialog
        if (dialog == null) {
            dialog = MyProgressDialog.create(context)
            this.dialog = dialog
        }
        return dialog
    }

    protected open val immersionBar: ImmersionBar
        get() = ImmersionBar.with(this)

    override fun initImmersionBar() {
        immersionBar.statusBarDarkFont(true).init()
    }

    /**
     * Read in both onCreate and onDestroy, so an override should return the same value each time
     * for register and unregister to pair up.
     */
    protected open fun needsEventBus(): Boolean {
        return false
    }


    protected open fun clearBinding() {
        viewBinding.unbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needsEventBus()) {
            MessageBus.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needsEventBus()) {
            MessageBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(msg: EventMessage?) {
        Logger.e(" receive msg: $msg")
    }

    /**
     * Only LoadingType.DIALOG is acted on; every other loading type is ignored here.
     */
    override fun showLoading(loadingVO: LoadingVO) {
        when (loadingVO.loadingParams.loadingType) {
            LoadingType.DIALOG -> providesDialog().applyLoadingState(loadingVO)
            else -> {}
        }
    }

    private var dialog: Dialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.unbind()
        clearBinding()
    }

    /**
     * Assumes the fragment's context is a FragmentActivity; the cast throws otherwise.
     */
    override fun onBackPressed2(void: Any) {
        (context as FragmentActivity).onBackPressed()
    }
}
