/*
 * Supplies a base dialog fragment with a fixed setup and teardown order for data-binding dialogs.
 * onCreate may register on the event bus. onGetLayoutInflater sets the no-title style before the
 * dialog is created, and onCreateDialog may override the window animation. onCreateView prepares
 * the binding and window before asking the subclass for content, then onViewCreated runs initData.
 * Teardown unbinds in onDestroyView and unregisters in onDestroy. Loading states of DIALOG type
 * are shown on a lazily created progress dialog.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.ViewDataBinding
import event.EventMessage
import bus.MessageBus
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.base.CompatDialogFragment
import com.lantavo.intlapp.modules.ktx.vo.LoadingType
import app.ext.applyLoadingState
import host.ActivityHost
import logging.Logger
import navigation.BackPressHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.http.DialogProvider
import app.state.LoadingVO

abstract class ArchDialogFragment<VB : ViewDataBinding> : CompatDialogFragment(), BackPressHandler,
    LoadingObserver, DialogProvider,
    ActivityHost {

    /**
     * 视图绑定
     */
    lateinit var viewBinding: VB

    private var progressDialog: Dialog? = null

    /**
     * Called after the base dismiss handling whenever it is set.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Zero means the dialog keeps its own window animation; any other value replaces it in
     * onCreateDialog.
     */
    private var windowAnimations = 0

    /**
     * Back键回调
     */
    override fun onBackPressed2(value: Any) {
        //就不传递参数了
        dismiss()
    }

    override fun showLoading(loadingVO: LoadingVO) {
        val loadingParams = loadingVO.loadingParams
        when (loadingParams.loadingType) {
            // Other loading types are ignored, as in the activity base class.
            LoadingType.DIALOG -> providesDialog().applyLoadingState(loadingVO)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must answer the same way in onDestroy so the bus registration is undone.
        if (shouldRegisterEventBus()) {
            MessageBus.register(this)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // The style is set before the base call, which builds the dialog, so the dialog gets no
        // title bar.
        setStyle(STYLE_NO_TITLE, 0)
        return super.onGetLayoutInflater(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initViewBinding runs first so onCreateContentView can return the binding's root view.
        initViewBinding()
        // The window may be null, for example when no dialog exists, and setupWindow accepts that.
        setupWindow(dialog?.window)
        return onCreateContentView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subclass hook runs after the binding is unbound, so it must not use viewBinding.
        viewBinding.unbind()
        onViewDestroyed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (shouldRegisterEventBus()) {
            MessageBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: EventMessage) {
        Logger.log(" receive msg: $event")
    }

    override fun providesDialog(): Dialog {
        // Returns the existing dialog when there is one, so only the first call creates a new
        // dialog.
        progressDialog?.run {
            return this
        }
        val progressDialog = MyProgressDialog.create(context)
        this.progressDialog = progressDialog
        return progressDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only touches the window attributes when an animation was chosen, copying and writing
            // them back.
            if (windowAnimations != 0) {
                window?.run {
                    val attr = this.attributes
                    attr.windowAnimations = windowAnimations
                    this.attributes = attr
                }
            }
        }
    }

    open fun setupWindow(window: Window?) {
        // A transparent background lets the content draw its own shape, and the dialog spans the
        // full width with wrap-content height.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    protected open fun shouldRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 初始化 view binding
     */
    abstract fun initViewBinding()

    protected open fun onViewDestroyed() {
    }

    protected open fun initData(savedInstanceState: Bundle?) {}

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
}
