/*
 * Supplies a base activity that fixes the order of setup and teardown for data-binding screens.
 * attachBaseContext can wrap the context in the saved language. onCreate then sets up the binding,
 * views, status bar, layout direction, secure flag, event bus, transition animation and finally
 * onAfterCreate. A progress dialog is created on demand for DIALOG-type loading states. Touches
 * outside a focused EditText hide the keyboard. onDestroy and finish undo the keyboard, binding,
 * bus, dialog and animation setup.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import event.EventMessage
import bus.MessageBus
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.modules.ktx.vo.LoadingType
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.language.LocaleHelper
import com.gyf.immersionbar.ImmersionBar
import focus.FocusAwareActivity
import focus.WindowFocusListener
import app.ext.setSecureFlag
import app.ext.applyLoadingState
import host.ActivityHost
import logging.Logger
import navigation.BackPressHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.http.DialogProvider
import app.window.SecureWindowHost
import settings.LanguageSettings
import app.state.LoadingVO

/**
 * 基于DataBinding的Activity基类
 */
abstract class ArchActivity<VB : ViewDataBinding> : AppCompatActivity(), BackPressHandler, LoadingObserver,
    DialogProvider, ActivityHost, FocusAwareActivity, SecureWindowHost {

    /**
     * Set from outside through setOnWindowFocusChangedListener and called on every window focus
     * change.
     */
    private var windowFocusListener: WindowFocusListener? = null
    /**
     * Created lazily by providesDialog and reused, so each loading state drives the same dialog.
     */
    private var progressDialog: Dialog? = null

    private var activityAnim: ActivityAnim? = null

    protected open fun setLayoutDirectionLocale() {
        // Lets the content follow the locale's direction, mirroring it for right-to-left
        // languages; the safe call skips it if the content view is missing.
        findViewById<View>(android.R.id.content)?.layoutDirection =
            View.LAYOUT_DIRECTION_LOCALE
    }

    override fun setOnWindowFocusChangedListener(onWindowFocusChangedListener: WindowFocusListener?) {
        windowFocusListener = onWindowFocusChangedListener
    }

    open fun getOnWindowFocusChangedListener(): WindowFocusListener? {
        return windowFocusListener
    }

    /**
     * Holds simple class names; a subclass whose simple name is listed gets the push animation
     * from resolveActivityAnim.
     */
    protected open val noAnimActivities: List<String>
        get() = emptyList()

    override fun isWindowSecure(): Boolean = SecureWindowHost.SecureWindowHelper.isWindowSecureDefault(this)

    /**
     * 视图绑定
     */
    lateinit var viewBinding: VB

    /**
     * Back键回调
     */
    override fun onBackPressed2(value: Any) {
        //就不传递参数了
        onBackPressed()
    }

    override fun showLoading(loadingVO: LoadingVO) {
        val loadingParams = loadingVO.loadingParams
        // Only DIALOG-type states change anything; every other loading type is ignored here.
        when (loadingParams.loadingType) {
            LoadingType.DIALOG -> providesDialog().applyLoadingState(loadingVO)
            else -> {}
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Evaluated before the base context is attached, so an override must not rely on the
        // activity's context or resources.
        val shouldApplyLocale = shouldApplyLocale()
        superAttachBaseContext(
            if (shouldApplyLocale) {
                val language = LanguageSettings.getLocalLanguageValue()
                LocaleHelper.wrapWithLanguage(newBase, language)
            } else newBase
        )
    }

    /**
     * Split out so subclasses can wrap or replace the context before it reaches the framework.
     */
    open fun superAttachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    @CallSuper
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the start of a gesture is checked, and the event is always passed on, so hiding the
        // keyboard never swallows the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun providesDialog(): Dialog {
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.create(this)
        }
        return progressDialog!!
    }

    protected open fun shouldRegisterEventBus(): Boolean {
        return false
    }

    protected open fun init() {
        // Stored so finish can release the same animation later.
        activityAnim = resolveActivityAnim()
        activityAnim?.let { ActivityAnims.applyAnim(this, it) }
    }

    protected open fun resolveActivityAnim(): ActivityAnim {
        // Matches by simple class name, e.g. a subclass named LoginActivity is matched by the
        // entry "LoginActivity".
        for (clsName in noAnimActivities) {
            if (javaClass.simpleName == clsName) {
                return ActivityAnims.getPushAnim()
            }
        }
        // Falls back to the default animation when findAnim returns null, so a non-null animation
        // is always returned.
        return ActivityAnims.findAnim(this) ?: ActivityAnims.defaultAnim()
    }

    open fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    protected open fun shouldInitImmersionBar(): Boolean {
        return true
    }

    protected open fun getImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
    }

    protected open fun initImmersionBar() {
        getImmersionBar()
            .statusBarDarkFont(true)
            .init()
    }

    protected open fun shouldApplyLocale(): Boolean = true

    abstract fun initBinding()

    /**
     * 初始化界面
     */
    abstract fun initViews()

    protected open fun clearWindowBackground() {
        window.setBackgroundDrawable(null)
    }

    protected open fun unbindViewBinding() {
        viewBinding.unbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the window background before super.onCreate removes the window's default
        // background drawable.
        clearWindowBackground()
        super.onCreate(savedInstanceState)
        // initBinding must assign viewBinding; otherwise unbindViewBinding in onDestroy throws
        // because the lateinit property is unset.
        initBinding()
        initViews()
        if (shouldInitImmersionBar()) {
            initImmersionBar()
        }
        // Runs after initViews so the content view set there can be found.
        setLayoutDirectionLocale()
        if (isWindowSecure()) {
            window.setSecureFlag()
        }
        // shouldRegisterEventBus is asked again in onDestroy, so it must give the same answer both
        // times or registration and unregistration will not match.
        if (shouldRegisterEventBus()) {
            MessageBus.register(this)
        }
        init()
        onAfterCreate(savedInstanceState)
    }

    protected open fun onAfterCreate(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.release(this)
        unbindViewBinding()
        if (shouldRegisterEventBus()) {
            MessageBus.unregister(this)
        }
        dismissProgressDialog()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        getOnWindowFocusChangedListener()?.onWindowFocusChanged(hasFocus)
    }

    /**
     * The animation is released after the base finish, and only if init resolved one.
     */
    override fun finish() {
        super.finish()
        if (activityAnim != null) {
            ActivityAnims.releaseAnim(this, activityAnim!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: EventMessage) {
        Logger.log(" receive msg: $event")
    }

    /**
     * 判断触摸点是否在获得焦点的EditText范围以外
     */
    protected open fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            // Both the rectangle and the event's x and y are taken as window coordinates here, the
            // event being seen at activity level.
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            val rectF = RectF(Rect(left, top, right, bottom))
            // 如果点击的不在edittext范围
            return !rectF.contains(event.x, event.y)
        }
        return false
    }

}
