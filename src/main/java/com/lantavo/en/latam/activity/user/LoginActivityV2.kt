/*
 * Runs a login screen: it checks the region, account and password fields, then sends a first login
 * request whose OTP answer either opens an OTP or password-change screen or leads to a second
 * login request. A successful second request goes through loadLanguageAndNavigate,
 * navigateByIngenicoType, navigateAfterLogin and navigateToLanding. That chain applies the
 * language list, may divert to card screens, fetches the user's cards and opens MainActivity.
 * These companion steps take an explicit activity, so other screens can run them too, with an
 * optional MainNavigationInterceptor that can stop the chain before the landing step. The account
 * field can show a masked value while the real account is kept in its view tag R.id.tag_account.
 * LoginTextWatcher, the focus listener and togglePasswordVisibility keep the text and the tag in
 * step. The region list panel is built on demand and closed by a touch outside it or by back.
 */
package com.lantavo.en.latam.activity.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.GuideActivity
import com.lantavo.en.latam.activity.LoadingActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.MembershipActivity
import com.lantavo.en.latam.activity.card.UpdateCardActivity
import com.lantavo.en.latam.activity.profile.OTPCodeActivity
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity
import com.lantavo.en.latam.entity.UserInfo
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.ktx.util.getSelectedCard
import com.lantavo.en.latam.manager.LanguageManager
import com.lantavo.en.latam.manager.RegionManager as RegionListManager
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity
import com.lantavo.en.latam.net.entity.LoginParamsReq
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.OtpInfoEntityKt
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.paperutil.MembershipCardCache
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.paperutil.UserLoginListCache
import com.lantavo.en.latam.utils.AreaUtils
import com.lantavo.en.latam.utils.DragonCardHelper
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.PushNotificationManager
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.ClearEditText
import com.lantavo.intlapp.dpviews.DpTextView
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.SafeFileUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.font.Fonts
import com.lantavo.intlapp.utils.network.NetworkUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import app.dialog.DialogUtils
import event.EventMessage
import bus.MessageBus
import app.locale.LanguageManager as Translations
import org.greenrobot.eventbus.EventBus
import popup.PopupBuilder
import trace.ClickTrace
import helper.ViewUtils
import app.ext.dpToPx

/**
 * The network listener is registered in onCreate and unregistered in onDestroy, so it only reacts
 * while the activity exists.
 */
class LoginActivityV2 : BaseLatamActivity() {

    /**
     * The text may be a masked account while the real one sits in the tag R.id.tag_account; code
     * that reads the account must check for a wildcard and fall back to the tag.
     */
    private var accountInput: ClearEditText? = null
    private var passwordInput: EditText? = null
    private var passwordToggleButton: ImageButton? = null
    /**
     * Its checked state is never read: each change simply flips the password field between hidden
     * and plain text.
     */
    private var passwordCheckBox: CheckBox? = null

    /**
     * These error labels are shown by submitLogin or navigateToResetPassword and hidden again by
     * LoginTextWatcher as the user types.
     */
    private var accountErrorView: TextView? = null
    private var passwordErrorView: TextView? = null
    private var loginErrorView: TextView? = null
    private var regionErrorView: TextView? = null

    private var regionTextView: TextView? = null
    /**
     * Set from onPopupCreated in showRegionPicker; it stays null until the picker has been opened
     * once, so the touch and back handlers do nothing before then.
     */
    private var regionPanel: View? = null

    private var offlineMembershipView: View? = null

    private var contentLayout: ConstraintLayout? = null
    private var scrollView: NestedScrollView? = null

    /**
     * Filled by loadRegions or RegionLoadCallback; while it is null or empty, a tap on the region
     * label loads the list from the network behind a modal dialog.
     */
    private var regions: ArrayList<RegionEntity>? = null

    private var popupWindow: PopupWindow? = null

    /**
     * Reused buffer for getLocationInWindow; index 1 holds the window y of the account title and
     * drives the keyboard padding.
     */
    private val locationInWindow = IntArray(2)

    /**
     * Created on the first click and reused, so duplicate taps on any view handled by onClick are
     * dropped.
     */
    private var onClickGuard: ClickGuard? = null

    /**
     * Kept so the ViewUtils text helpers can replace the account text without the watcher clearing
     * the real-account tag.
     */
    private var accountWatcher: TextWatcher? = null
    private var faqPopup: PopupBuilder? = null

    /**
     * otpKey and startTimeMillis are filled from the OTP screen's result and copied into the next
     * MfaCodeParamReq; -1 means no time has been received yet.
     */
    private var otpKey: String? = null

    private var startTimeMillis: Long = -1

    /**
     * On connect the offline membership entry is always hidden; on disconnect
     * OfflineMembershipUtils decides its visibility.
     */
    private val networkListener = object : NetworkUtils.NetworkStatusListener {
        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            offlineMembershipView?.visibility = View.GONE
        }

        override fun onDisconnected() {
            updateOfflineMembershipVisibility()
        }
    }

    companion object {
        /**
         * These guards live in the companion, so they are shared by every instance and created on
         * first use.
         */
        private var regionClickGuard: ClickGuard? = null
        private var faqCloseClickGuard: ClickGuard? = null

        /**
         * 获取语言设置后，根据用户信息跳转
         */
        @JvmStatic
        fun loadLanguageAndNavigate(
            context: FragmentActivity,
            progressDialog: MyProgressDialog?,
            userInfo: UserInfo?,
            onNavigateToMainInterceptor: MainNavigationInterceptor? = null,
            startTime: Long? = null
        ) {
            // With no user there is nothing to route, so only the dialog is dismissed and no
            // screen is opened.
            if (userInfo == null) {
                progressDialog?.dismiss()
                return
            }
            val builder = HttpCallBack.CallBackBuilder.create(context)
                .setShowDialog(false)
            // Success and failure both continue to navigateByIngenicoType; on failure the result
            // may be null, and switchLanguage then receives a null list.
            LanguageManager.fetchLanguageList(builder, object : LanguageManager.LanguageListCallback {
                override fun onSuccess(result: LanguageSettingListEntity?) {
                    navigateByIngenicoType(
                        context, result, userInfo, progressDialog,
                        onNavigateToMainInterceptor, startTime
                    )
                }

                override fun onFailure(errorEntity: ErrorEntity?, result: LanguageSettingListEntity?) {
                    super.onFailure(errorEntity, result)
                    navigateByIngenicoType(
                        context, result, userInfo, progressDialog,
                        onNavigateToMainInterceptor, startTime
                    )
                }
            })
        }

        /**
         * 显示区域列表
         */
        @JvmStatic
        fun displayRegionsV2(
            tvSelectRegion: TextView?,
            activity: FragmentActivity,
            list: List<RegionEntity>,
            popupWindowCreateListener: PopupCreateListener?,
            saveRegionWhenClick: Boolean = true
        ) {
            // Both views are looked up in the given activity's layout; if ll_region is missing, no
            // rows are added, and if the content view is missing, nothing is shown.
            val llRegion = activity.findViewById<LinearLayout>(R.id.ll_region)

            val contentView =
                activity.findViewById<View?>(R.id.view_select_region_content)

            // The list is rebuilt only while the panel is not visible, so a second tap while it is
            // open does not add duplicate rows.
            if (contentView == null || contentView.visibility != View.VISIBLE) {

                // Removes the rows from a previous opening before adding the current list.
                llRegion?.removeAllViews()

                // 9dp of vertical padding goes above and below each row's text.
                val paddingVertical = ViewUtils.dpToPx(activity, 9f)

                // Each region adds a 1dp divider and then its row, so n regions give 2n children,
                // with a divider above the first row too.
                for ((i, region) in list.withIndex()) {

                    val regionText = region.regionStr
                    val textView = DpTextView(activity).apply {
                        text = regionText
                        textSize = 16f
                        typeface = Fonts.getTypefaceByStyle(6, Typeface.BOLD)
                        setPaddingRelative(0, paddingVertical, 0, paddingVertical)
                        setTextColor(
                            ContextCompat.getColor(activity, R.color.white)
                        )
                        // A row tap passes the shared duplicate guard, optionally saves the
                        // region, writes the label, hides the panel, then calls onRegionSelected.
                        setOnClickListener { clickedView ->
                            if (regionClickGuard == null) regionClickGuard = ClickGuard()
                            if (regionClickGuard!!.isDuplicate(
                                    ClickTrace.create(
                                        "com/lantavo/en/latam/activity/user/LoginActivityV2\$Companion",
                                        "displayRegionsV2\$lambda\$4",
                                        arrayOf<Any?>(clickedView)
                                    )
                                )
                            ) return@setOnClickListener
                            if (saveRegionWhenClick) {
                                RegionManager.saveRegion(region)
                            }
                            // Inside apply, text is this row's own text, which is the region's
                            // regionStr.
                            tvSelectRegion?.text = text
                            contentView?.visibility = View.GONE
                            popupWindowCreateListener?.onRegionSelected(region)
                        }
                    }

                    val textViewParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Every row but the first gets 3dp on top and the last gets 11dp below; a
                        // single-region list gets only the 11dp bottom margin.
                        if (i != 0) topMargin = ViewUtils.dpToPx(activity, 3f)
                        if (i == list.size - 1) bottomMargin = ViewUtils.dpToPx(activity, 11f)
                    }

                    // Add Divider
                    val divider = View(activity).apply {
                        setBackgroundColor(
                            ContextCompat.getColor(activity, R.color.color_5d5d5d)
                        )
                    }

                    llRegion?.addView(
                        divider,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(activity, 1f)
                        )
                    )

                    llRegion?.addView(textView, textViewParams)
                }

                // The listener receives the panel before it is made visible, and the panel may be
                // null.
                popupWindowCreateListener?.onPopupCreated(contentView)

                contentView?.visibility = View.VISIBLE
            }
        }

        /**
         * 跳转至卡验证页面
         */
        @JvmStatic
        fun openCardVerification(context: FragmentActivity, userInfo: UserInfo) {
            // Opens the verification screen first, then clears the local session with false.
            CardVerificationActivityV2.startWithUserInfo(context, userInfo)
            LoginUtils.clearUserSession(false)
        }

        /**
         * 登录完成后的流程, 包括:
         * 1.请求 card
         * 2.保存数据
         * 3.跳转首页
         *
         * @param progressDialog
         */
        @JvmStatic
        fun startLoginFlow(context: Activity, progressDialog: MyProgressDialog?) {
            // Runs the card step with no airport, no interceptor and no timing.
            navigateAfterLogin(context, progressDialog, null, null)
        }

        @JvmStatic
        fun navigateAfterLogin(
            context: Activity,
            progressDialog: MyProgressDialog?,
            airportEntity: AirportEntity?,
            onNavigateToMainInterceptor: MainNavigationInterceptor? = null,
            startTime: Long? = null
        ) {
            // The second argument is true only when no progress dialog was passed; the callback
            // dismisses the dialog before any routing.
            DragonCardHelper.requestCardList(
                context, progressDialog == null, ""
            ) { entities, _, _ ->

                DialogUtils.dismissDialog(progressDialog)

                // An interceptor that returns true stops the flow here: no analytics event is
                // logged and navigateToLanding is not called.
                if (onNavigateToMainInterceptor == null ||
                    !onNavigateToMainInterceptor.intercept(context, entities, airportEntity)
                ) {
                    // The timing event is logged only when a start time came along;
                    // sendLoginRequest supplies a System.nanoTime value taken in
                    // loginWithCredentials.
                    if (startTime != null) {
                        BiometricAnalytics.logEvent("user_login", startTime)
                    }
                    navigateToLanding(context, entities, airportEntity)
                }
            }
        }

        /**
         * 是否是从登录页手机验证中进入
         * @return true if 是从登录页手机验证中进入
         */
        @JvmStatic
        fun isCardVerificationLaunch(activity: FragmentActivity): Boolean {
            // The constant is on the left, so a missing route extra gives false.
            return ("navigate_to_card_verification"
                    == activity.intent.getStringExtra("route"))
        }

        /**
         * 跳转首页
         *
         * @param activity
         * @param entities 绑卡列表
         */
        fun navigateToLanding(
            activity: Activity,
            entities: List<DragonCardEntity>?,
            airportEntity: AirportEntity?
        ) {
            // The message is posted and the activity finished before the next screen is started.
            MessageBus.post("msg_login_success")

            activity.finish()

            // If the user has cards, a finish event is posted, the airport is saved (even if null)
            // and the selected card is cached; if the list is null or empty, the cached card is
            // cleared. Either way MainActivity is started, with boot flag false when cards exist
            // and true otherwise.
            if (!CollectionUtils2.isEmptyCollection(entities)) {
                // 发布登录成功事件
                postLoginSuccessEvent(false)

                NearbyAirportCache.saveAirport(airportEntity)

                // 设置已选中的权益卡
                val cardEntity = entities.getSelectedCard()

                cardEntity?.let {
                    MembershipCardCache.setMembershipCard(it)
                }
                MembershipActivity.prepareAppData(activity)
                MainActivity.startWithBootFlag(activity, false)

            } else {
                // 表明用户未绑卡
                // 清空本地缓存的权益卡
                MembershipCardCache.clearCachedCard()

                // 跳转主页
                MainActivity.startWithBootFlag(activity, true)
            }
        }

        /**
         * 处理启动该页面的 intent
         *
         * @param activity
         * @param intent
         */
        @JvmStatic
        fun handleLaunchIntent(activity: FragmentActivity?, intent: Intent) {
            // Only the "from" extra of the intent is used.
            handleFinishRoute(activity, intent.getStringExtra("from"))
        }

        /**
         * 处理离开页面的逻辑。来源为 area_router_login 或 LoadingActivity 且上一个 Activity
         * 不是 MainActivity 时直接结束当前 Activity，否则结束其他 Activity 并跳转到引导页。
         *
         * @param activity 当前 Activity
         * @param from     来源字符串
         */
        @JvmStatic
        fun handleFinishRoute(activity: FragmentActivity?, from: String?) {
            // Example: from "area_router_login" with a previous activity other than MainActivity
            // just finishes this screen. With from null, every other activity is finished,
            // GuideActivity is opened and this one finishes.
            if ((LoadingActivity.tag == from || "area_router_login" == from)
                && ActivityStackTracker.getInstance().getPreviousActivity() !is MainActivity
            ) {
                activity?.finish()
                return
            }

            activity?.let {
                ActivityStackTracker.getInstance().finishOtherActivities(it.javaClass)
            }

            IntentHelper.openActivity(activity, GuideActivity::class.java)
            activity?.finish()
        }

        fun navigateByIngenicoType(
            context: FragmentActivity,
            result: LanguageSettingListEntity?,
            userInfo: UserInfo,
            progressDialog: MyProgressDialog?,
            onNavigateToMainInterceptor: MainNavigationInterceptor?,
            startTime: Long?
        ) {
            // The language switch runs before any routing, including the early returns below.
            LanguageManager.switchLanguage(context, result?.list)

            // Branching happens only for non-migrated users with a non-empty ingenicoType. "0" and
            // "1" open card screens and return without fetching cards. "2" and any other value go
            // on to startMainNavigation.
            if (!userInfo.isMigrate && !TextUtils.isEmpty(userInfo.ingenicoType)) when (userInfo.ingenicoType) {
                "0" -> {
                    DialogUtils.dismissDialog(progressDialog)
                    // Two screens are started in turn; with standard launch modes the second,
                    // CreditCardFillInActivity, ends up above the success screen.
                    CreditCardFillInSuccessActivity.start(context, "issue_login", null)
                    IntentHelper.openActivity(
                        context, CreditCardFillInActivity::class.java
                    )
                    return
                }

                "1" -> {
                    DialogUtils.dismissDialog(progressDialog)
                    CreditCardFillInSuccessActivity.start(
                        context, "issue_login_updatecard", null
                    )

                    val bundle = Bundle()
                    // The flag travels in the bundle to UpdateCardActivity, and only in this
                    // branch.
                    bundle.putBoolean("show_update_dialog", true)
                    IntentHelper.openActivityWithBundle(
                        context,
                        UpdateCardActivity::class.java,
                        bundle
                    )
                    return
                }

                "2" -> {
                    startMainNavigation(context, progressDialog, onNavigateToMainInterceptor, startTime)
                    return
                }
            }

            startMainNavigation(context, progressDialog, onNavigateToMainInterceptor, startTime)
        }

        /**
         * Delegates to navigateAfterLogin with a null airport, keeping the interceptor and start
         * time.
         */
        private fun startMainNavigation(
            context: FragmentActivity,
            progressDialog: MyProgressDialog?,
            onNavigateToMainInterceptor: MainNavigationInterceptor?,
            startTime: Long?
        ) {
            // 直接跳转主页
            navigateAfterLogin(
                context,
                progressDialog,
                null,
                onNavigateToMainInterceptor,
                startTime
            )
        }

        /**
         * 发送登录成功事件
         *
         * @param goMain true 表示携带 "gomain" 目标，false 表示携带 "finish"
         */
        private fun postLoginSuccessEvent(goMain: Boolean) {
            // true sends the value "gomain" and false sends "finish"; this file calls it only with
            // false.
            val eventMessage = EventMessage().apply {
                setValue(if (goMain) "gomain" else "finish")
                setType("EVENT_LOGIN_SUCCESS")
            }
            EventBus.getDefault().post(eventMessage)
        }

        /**
         * 生物识别进入登录页
         *
         * @param context
         * @param from
         */
        @JvmStatic
        fun openBiometricLogin(context: Context, from: String?) {
            // The opened LoginActivityV2 reads the flag in handleIntentFlags and "from" through
            // getFromRoute.
            val bundle = Bundle()
            bundle.putBoolean("show_biometric_lock_dialog", true)
            bundle.putString("from", from)
            IntentHelper.openActivityWithBundle(
                context,
                LoginActivityV2::class.java,
                bundle
            )
        }

        /**
         * 免费注册引导页
         */
        @JvmStatic
        fun openWalkThroughScreen(activity: Activity) {
            IntentHelper.openActivity(
                activity, WalkThroughActivity::class.java
            )
        }

        /**
         * 根据otp信息，跳转至otp验证页或修改密码页
         * @param progressDialog
         * @param otpInfo 服务端返回的OTP相关信息
         * @param mfaCodeParamReq verifyCode请求所需的所有参数
         */
        @JvmStatic
        fun requestOtpVerification(
            fragmentActivity: FragmentActivity,
            progressDialog: MyProgressDialog?,
            otpInfo: OtpInfoEntityKt,
            mfaCodeParamReq: MfaCodeParamReq,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            progressDialog?.dismiss()
            // When checkInfo is "0", this overwrites the newDevice value that openOtpVerification
            // copied from otpInfo.isNewDevice.
            if (mfaCodeParamReq.checkInfo == "0") {
                mfaCodeParamReq.newDevice = "1"
            }
            // Without OTP, the password-change screen gets the request and otpInfo.key; otherwise
            // the OTP screen is started and its result goes to requestCallBack.
            val isNeedOtp = otpInfo.isNeedOpt
            if (!isNeedOtp) {
                // 不需要otp验证，直接修改密码
                UpdatePasswordActivity.openUpdatePassword(
                    fragmentActivity,
                    mfaCodeParamReq, otpInfo.key
                )
            } else {
                // 需要otp验证，跳转otp页面
                OTPCodeActivity.startOtpFlow(
                    fragmentActivity,
                    2,
                    mfaCodeParamReq, requestCallBack, null, true, true
                )
            }
        }

        /**
         * Lets a caller take over after the card list is fetched; returning true means the caller
         * does its own navigation.
         */
        interface MainNavigationInterceptor {
            /**
             * 尝试拦截“跳转至首页”的流程
             * @param entities 请求到的卡列表
             * @return true if 打断原流程，不再进入navigateToLanding
             */
            fun intercept(
                activity: Activity,
                entities: List<DragonCardEntity>?,
                airportEntity: AirportEntity?
            ): Boolean
        }

        /**
         * onRegionSelected has an empty default, so an implementer only has to handle
         * onPopupCreated.
         */
        interface PopupCreateListener {

            /**
             * 区域选择 view 创建成功并展示后的回调.
             * @param view 区域选择 view
             */
            fun onPopupCreated(view: View?)

            /**
             * subview选择完成后的回调
             * @param region 用户选择的region
             */
            fun onRegionSelected(region: RegionEntity?) {
            }
        }
    }

    /**
     * The older region list (RegionClickListener on each row): a tap on a row that is not the
     * selected region saves it and tells the listener; either way the title shows the region's
     * name and the list closes.
     */
    object RegionSelector {

        /**
         * A fun interface, so a caller can pass a lambda.
         */
        fun interface OnRegionSelectedListener {
            fun onRegionSelected(region: RegionEntity)
        }

        @JvmStatic
        fun onRegionItemClick(
            selected: Boolean,
            region: RegionEntity,
            titleView: TextView?,
            subtitleView: TextView?,
            container: View?,
            listener: OnRegionSelectedListener?,
            view: View
        ) {
            // A row that is already selected is neither saved nor reported, but the title and the
            // list still update.
            if (!selected) {
                RegionManager.saveRegion(region)
                listener?.onRegionSelected(region)
            }
            titleView?.text = region.regionStr
            container?.visibility = View.GONE
        }
    }

    private fun attachTextWatcher(editText: EditText?): TextWatcher {

        // Attaches the watcher and returns it, so initViews can keep the account watcher for later
        // text replacement.
        return LoginTextWatcher(editText, this).also {
            editText?.addTextChangedListener(it)
        }
    }

    /**
     * 刷新区域选择
     */
    private fun refreshRegion() {
        // If no region is stored or it has no regionStr, the label keeps its current text.
        RegionManager.loadRegion(true)?.regionStr?.let { regionTextView?.text = it }
    }


    /**
     * 登录参数校验
     */
    private fun submitLogin() {
        // 校验区域
        val regionEntity = RegionManager.loadRegion(true)
        // Each error label is set before any return, so one tap shows every missing field at once.
        val isRegionEmpty = RegionManager.isRegionEmpty(regionEntity)

        regionErrorView?.visibility =
            if (isRegionEmpty) View.VISIBLE
            else View.GONE

        // Clears any server error left from a previous attempt.
        loginErrorView?.visibility = View.GONE

        KeyboardUtils.hideSoftInput(this)

        val accountText = ViewUtils.getText(accountInput)
        var account = accountText
        val password = ViewUtils.getText(passwordInput)

        accountErrorView?.visibility =
            if (accountText.isEmpty()) View.VISIBLE
            else View.GONE

        passwordErrorView?.visibility =
            if (password.isEmpty()) View.VISIBLE
            else View.GONE

        // Example: region set, account "a" and an empty password shows only the password error and
        // returns without a request.
        if (isRegionEmpty || accountText.isEmpty()) return

        if (password.isEmpty()) return

        // 掩码或含通配符时使用真实账号登录，未掩码且不含通配符时为用户新输入，直接使用
        if (SafeFileUtils.containsWildcard(account)) {
            accountInput?.getTag(R.id.tag_account)?.let {
                account = it as String
            }
        }

        // The dialog is created once and reused across attempts; it uses a 15000 ms timeout.
        if (progressDialog == null) {
            progressDialog = MyProgressDialog(this)
        }
        progressDialog?.setTimeout(15000)
        progressDialog?.show()

        loginWithCredentials(account, password)
    }

    /**
     * 从缓存恢复上次登录的账号
     */
    private fun restoreSavedAccount() {
        // Restores an account only when the field is empty after LacUtils validation; the last
        // user for the current area code is looked up and validated the same way.
        val validatedUsername = LacUtils.validateAccountInput(ViewUtils.getText(accountInput))
        if (TextUtils.isEmpty(validatedUsername)) {
            val areaCode = AreaUtils.getAreaCode()
            val account = LacUtils.validateAccountInput(
                UserLoginListCache.getLastUser(areaCode, validatedUsername)
            )
            if (!TextUtils.isEmpty(account)) {
                // The restored account is shown as plain text and the eye button is marked
                // selected.
                accountInput?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                passwordToggleButton?.isSelected = true
                accountInput?.removeTextChangedListener(accountWatcher) // 必须移除再改
                ViewUtils.replaceTextWithWatcher(accountInput, account, accountWatcher)
            }

        }
    }

    /**
     * Both checks run on their own, so a card-verification launch that also carries the biometric
     * flag opens the verification screen and shows the dialog.
     */
    private fun handleIntentFlags() {
        if (isCardVerificationLaunch(this)) {
            CardVerificationActivityV2.startWithEmail(
                this, intent.getStringExtra("email")
            )
        }

        if (intent.getBooleanExtra("show_biometric_lock_dialog", false)) {
            UIHelper.showErrorDialog(
                supportFragmentManager,
                Translations.getString("biometric_verification_limit_prompt")
            )
        }
    }

    /**
     * The second login step; the password is read from the field again here, not carried from
     * submitLogin.
     */
    private fun sendLoginRequest(
        account: String,
        key: String?,
        loginOtpToken: String?,
        startTime: Long
    ) {
        val builder = HttpCallBack.CallBackBuilder.create(this)
            .setShowDialog(false)
        LoginUtils.loginForRegions(
            builder, account, ViewUtils.getText(passwordInput),
            null,
            key,
            loginOtpToken,
            object : LoginUtils.LoginCallback() {
                // A thrown exception always ends in the network error dialog.
                override fun onException(e: Exception) {
                    DialogUtils.dismissDialog(progressDialog)
                    showNetErrorDialog()
                }

                override fun onError(
                    userInfoEntity: BaseResponseEntity<*>?,
                    note: String
                ) {
                    super.onError(userInfoEntity, note)
                    DialogUtils.dismissDialog(progressDialog)
                    // When handleApiError returns true the error is already dealt with; otherwise
                    // a blank ErrorEntity is passed, so the fallback depends only on the response
                    // note.
                    if (UIHelper.handleApiError(this@LoginActivityV2, userInfoEntity)) return

                    handleLoginFailed(
                        ErrorEntity(), userInfoEntity
                    )
                }

                override fun onSuccess(
                    userInfoEntity: LoginUserInfoEntity
                ) {
                    // The push token is refreshed on every successful login, before the branch.
                    PushNotificationManager.getInstance().refreshToken()
                    val user = userInfoEntity.user
                    // Users flagged for card binding and password setup go to card verification. A
                    // false or missing flag goes through language loading, which with a null user
                    // only dismisses the dialog.
                    if (user?.isNeedBindCardAndSetPwd == true) {
                        progressDialog?.dismiss()
                        openCardVerification(
                            this@LoginActivityV2,
                            user
                        )
                    } else
                        loadLanguageAndNavigate(
                            this@LoginActivityV2,
                            progressDialog,
                            userInfoEntity.user,
                            null,
                            startTime
                        )
                }
            })
    }

    /**
     * Uses raw screen coordinates. A touch outside the open region panel closes it and is
     * consumed, so the first tap elsewhere does not reach the control under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()

        if (!ViewUtils.isTouchInside(regionPanel, rawX.toFloat(), rawY.toFloat()) &&
            regionPanel?.visibility == View.VISIBLE
        ) {
            regionPanel?.visibility = View.GONE
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int = R.layout.activity_login_v2

    fun onSetupExtras() {
    }

    /**
     * Back first closes an open region panel; otherwise handleFinishRoute runs before the default
     * back handling.
     */
    override fun onBackPressed() {
        if (regionPanel?.visibility == View.VISIBLE) {
            regionPanel?.visibility = View.GONE
            return
        }
        handleFinishRoute(this, getFromRoute())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the listener does not outlive the
        // activity.
        NetworkUtils.register(networkListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        faqPopup?.dismiss()
        NetworkUtils.unregister(networkListener)
        popupWindow?.dismiss()
        KeyboardUtils.removeKeyboardListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the label on every resume, so a region saved on another screen shows here.
        refreshRegion()
    }

    private fun updateOfflineMembershipVisibility() {
        offlineMembershipView?.visibility = OfflineMembershipUtils.getOfflineVisibility(this)
    }

    /**
     * 加载区域列表
     */
    private fun loadRegions() {
        // Preloads the list in the current language; failures are ignored, and the region tap then
        // loads it on demand.
        RegionListManager.loadRegionsInCurrentLanguage(true, object :
            RegionListManager.CountryListCallback {
            override fun onSuccess(
                regions: List<RegionEntity>,
                list: List<CountryDTO>
            ) {
                // Each success replaces the cached list with a new copy.
                this@LoginActivityV2.regions = ArrayList()
                this@LoginActivityV2.regions?.addAll(regions)
            }

            override fun onFailure() {}
        }, this)
    }

    /**
     * Keeps the panel view for the touch and back handlers and hides the region error once a
     * region is picked.
     */
    private fun showRegionPicker(list: List<RegionEntity>) {
        displayRegionsV2(
            regionTextView,
            this,
            list,
            object : PopupCreateListener {
                override fun onPopupCreated(view: View?) {
                    regionPanel = view
                }

                override fun onRegionSelected(region: RegionEntity?) {
                    super.onRegionSelected(region)
                    regionErrorView?.visibility = View.GONE
                }
            })
    }

    /**
     * @param otpInfo
     * @param password 登录页输入的密码
     * @param account  登录页输入的账号
     */
    private fun openOtpVerification(
        otpInfo: OtpInfoEntityKt,
        password: String?,
        account: String?
    ) {
        // The email falls back to the typed account when otpInfo has none. On a first attempt, key
        // is null and timeMillis is -1, until an OTP result fills them.
        val otpData = MfaCodeParamReq().apply {
            phone = otpInfo.phone
            callPrefix = otpInfo.callPrefix
            authType = otpInfo.authType
            deviceId = DeviceUtils.getDeviceId()
            region = RegionManager.getRegionCode2()
            userId = otpInfo.userId
            newDevice = otpInfo.isNewDevice
            needChangePassword = otpInfo.needChangePassword
            this.password = password
            this.email = otpInfo.email ?: account
            checkInfo = otpInfo.checkInfo
            loginOtpToken = otpInfo.loginOtpToken
            userContactToken = otpInfo.userContactToken
            sendScene = 2
            checkScene = 2
            key = otpKey
            timeMillis = startTimeMillis
        }

        // The key and time from the result are stored only when isOtpResult returns false for it,
        // and the next call to openOtpVerification reuses them.
        requestOtpVerification(
            this,
            progressDialog,
            otpInfo,
            otpData, PermissionHelper.ActivityResultCallback { requestCode: Int, resultCode: Int, data: Intent? ->
                if (!OTPCodeActivity.isOtpResult(requestCode, resultCode, data)) {
                    otpKey = OTPCodeActivity.getKeyFromIntent(data)
                    startTimeMillis = OTPCodeActivity.getTimeFromIntent(data)
                }
            }
        )
    }

    /**
     * 切换账号可见性
     */
    private fun togglePasswordVisibility() {
        accountInput?.getTag(R.id.tag_account)?.let { account ->
            // 已经设置过真实账号的情况下,才判断是否进行切换
            val isWildcard =
                SafeFileUtils.containsWildcard(ViewUtils.getText(accountInput))

            // 切换为真实账号, 否则使用脱敏账号
            val maskedAccount =
                (if (isWildcard) account else LacUtils.maskEmail(account as String)) as String
            ViewUtils.setTextWithWatcher(accountInput, maskedAccount, accountWatcher)

            accountInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // After the swap, the eye counts as selected only when the shown text has no wildcard,
            // that is when the real account is visible.
            passwordToggleButton?.isSelected =
                !SafeFileUtils.containsWildcard(ViewUtils.getText(accountInput))


            accountInput?.run {
                // Moves the cursor to the end of the new text.
                this.setSelection(ViewUtils.getText(this).length)
            }
            return
        }

        // With no stored real account, the field just flips between password and plain display,
        // and the eye is selected when text is plain.
        val method =
            if (PasswordTransformationMethod.getInstance() === accountInput?.transformationMethod) {
                passwordToggleButton?.isSelected = true
                HideReturnsTransformationMethod.getInstance()
            } else {
                passwordToggleButton?.isSelected = false
                PasswordTransformationMethod.getInstance()
            }
        accountInput?.transformationMethod = method

        accountInput?.run {
            this.setSelection(ViewUtils.getText(this).length)
        }

    }

    /**
     * Returns the "from" extra used by handleFinishRoute on back.
     */
    fun getFromRoute(): String? {
        return intent.getStringExtra(
            "from"
        )
    }

    /**
     * 处理登录错误
     *
     * @param errorEntity         请求错误
     * @param userInfoEntity      登录错误的config返回
     */
    private fun handleLoginFailed(
        errorEntity: ErrorEntity?,
        userInfoEntity: BaseResponseEntity<*>?
    ) {
        // 登录错误的通用处理需要errorCode
        val errorCode = userInfoEntity?.errorCode
        // Becomes true only for the two known error codes, which get a custom dialog; every other
        // case falls to the generic handling below.
        var isCommonErrorHandled = false

        if (!TextUtils.isEmpty(errorCode)) {
            isCommonErrorHandled = true
            var content: String? = null
            var title: String? = null
            var positiveBtnText: String? = null

            when (errorCode) {
                "app.login.error-limit" -> {
                    content =
                        Translations.getString("login_limit_prompt")
                    // 知道啦
                    positiveBtnText = Translations.getString("Download_AlertOK")
                }

                "app.login.error-warn" -> {
                    content = Translations.getString("login_warn_prompt")
                    // 忘记密码
                    title = Translations.getString("forgot_password")
                    // 重置密码
                    positiveBtnText =
                        Translations.getString("Reset_Password")
                }

                else -> isCommonErrorHandled = false
            }

            if (isCommonErrorHandled) {
                // The limit dialog hides both the title and the negative button; the warn dialog
                // shows a title and a reset action.
                val isLimit = errorCode == "app.login.error-limit"
                val finalTitle = title
                val finalPrompt = content
                val finalPositiveBtn = positiveBtnText
                DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common_vertical)
                    .setViewCreateListener(object : LacViewCreateListener() {
                        override fun onViewCreated(
                            window: Window?, rootView: View,
                            tvTitle: TextView?, tvContent: TextView?,
                            btnNegative: Button?, btnPositive: Button?,
                            contentParentView: ConstraintLayout?
                        ) {
                            tvTitle?.visibility =
                                if (isLimit) View.GONE else View.VISIBLE
                            tvTitle?.text = finalTitle
                            tvContent?.text = finalPrompt

                            btnPositive?.text = finalPositiveBtn
                            btnNegative?.visibility =
                                if (isLimit) View.GONE else View.VISIBLE
                        }
                    })
                    .setOnActionListener { dialog: DialogFragment, id: Int ->
                        dialog.dismiss()
                        // Every action closes the dialog; only action id 407 on the warn dialog
                        // leads on to the reset-password check.
                        if (id == 407 && !isLimit) {
                            navigateToResetPassword()
                        }
                    }
                    .show(
                        supportFragmentManager, DialogCommon::class.java.simpleName
                    )
            }
        }

        if (!isCommonErrorHandled) {
            // errCode "http_error_code" or an empty note gives a dialog; otherwise the note is
            // shown inline.
            if ("http_error_code" == errorEntity?.errCode || TextUtils.isEmpty(userInfoEntity?.note)) {
                // Show error dialog for network errors or unspecified errors
                UIHelper.showNetworkAwareErrorDialog(supportFragmentManager)
            } else {
                // Display the error message in the login error field and scroll to the bottom
                loginErrorView?.text = userInfoEntity?.note ?: ""
                // The scroll is delayed by 100 ms, so it runs after the error label has been laid
                // out.
                scrollView?.apply {
                    postDelayed({ fullScroll(View.FOCUS_DOWN) }, 100)
                }
                loginErrorView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onEventMainThread(eventMessage: EventMessage?) {
        super.onEventMainThread(eventMessage)
        // Another part of the flow posting "msg_login_success" closes this screen.
        if (eventMessage?.eventName == "msg_login_success") finish()
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    class LoginTextWatcher
    internal constructor(private val editText: EditText?, private val v: LoginActivityV2) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // 修改了脱敏显示的账号时，清空真实账号缓存
        override fun afterTextChanged(s: Editable?) {
            // Identity compare picks which field this watcher belongs to.
            if (editText === v.accountInput) {
                val account = editText?.getTag(
                    R.id.tag_account
                )

                // Acts only when a real account is stored and the text no longer equals it.
                // Editing the masked text, which still has a wildcard, clears the tag and the
                // field and returns to hidden mode. The setText("") call runs this method again,
                // but the tag is then null, so it stops.
                if ((s?.toString()
                        ?: "") != account && account != null
                ) {
                    if (SafeFileUtils.containsWildcard(s?.toString()
                            ?: "")
                    ) {
                        val clearEditText = editText as ClearEditText
                        clearEditText.setTag(
                            R.id.tag_account,
                            null
                        )
                        clearEditText.setText("")
                        clearEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                        v.passwordToggleButton?.isSelected = false
                    }
                }
                // Any edit to the account hides its own error.
                v.accountErrorView?.visibility =
                    View.GONE
            }

            else if (editText == v.passwordInput) v.passwordErrorView?.visibility =
                    View.GONE

            // Any edit in either field hides the server error.
            v.loginErrorView?.visibility = View.GONE
        }
    }

    private fun loginWithCredentials(account: String, password: String) {
        // A monotonic start time is passed to sendLoginRequest and on to the login-time event.
        val rawStartTime = System.nanoTime()
        val builder = HttpCallBack.CallBackBuilder.create(this)
            .setShowDialog(false)
        val data = LoginParamsReq().apply {
            userName = account
            this.password = password
            loginCheckType = "2"
        }

        LoginUtils.login(
            builder,
            data,
            object : LoginUtils.OtpCallback {
                override fun onOtpReceived(
                    otpInfo: OtpInfoEntityKt,
                    key: String?
                ) {
                    BiometricAnalytics.trackLoginCompleted(false)
                    // Needing a password change or OTP diverts to the OTP flow; otherwise the
                    // second request runs with the returned key and loginOtpToken.
                    if (otpInfo.needChangePassword || otpInfo.isNeedOpt)
                        openOtpVerification(otpInfo, password, account)
                    else
                        sendLoginRequest(account, key, otpInfo.loginOtpToken, rawStartTime)
                }

                override fun onError(
                    errorEntity: ErrorEntity?,
                    result: BaseResponseEntity<*>?
                ): Boolean {
                    progressDialog?.dismiss()
                    // The failure is recorded in analytics whether or not handleApiError dealt
                    // with it, and the callback always returns false.
                    if (!UIHelper.handleApiError(this@LoginActivityV2, result)) {
                        handleLoginFailed(
                            errorEntity, result
                        )
                    }
                    BiometricAnalytics.trackLoginFailed(
                        false, errorEntity?.errCode, errorEntity?.errMsg
                    )
                    return false
                }
            }
        )
    }

    override fun initData() {
        super.initData()
        // The region load is asynchronous, so the intent checks and account restore run before it
        // completes.
        loadRegions()
        handleIntentFlags()
        restoreSavedAccount()
    }

    override fun loadData() {
        super.loadData()
    }

    fun hasSwipeBackEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        regionTextView = findClickableView<TextView>(R.id.tv_select_region, true)
        UIHelper.findRegionSelector(this)

        accountInput = findViewById(R.id.et_login_id)
        // On focus, if the account is shown as plain text and the stored real account is currently
        // masked, togglePasswordVisibility reveals the real value for editing.
        accountInput?.addFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                // 获得焦点且账号为脱敏显示时，切换为真实账号
                if (HideReturnsTransformationMethod.getInstance() ==
                    accountInput?.transformationMethod
                ) {
                    if (accountInput?.getTag(
                            R.id.tag_account
                        ) != null &&
                        SafeFileUtils.containsWildcard(ViewUtils.getText(accountInput))
                    ) {
                        togglePasswordVisibility()
                    }
                }
            }
        }

        passwordInput = findViewById(R.id.et_login_password)

        findClickableView<View>(R.id.fl_login, true)
        findClickableView<View>(R.id.tv_reset_password, true)
        val txtCreate = findClickableView<TextView>(R.id.tv_create_account, true)
        txtCreate?.text = SpanUtils.buildSpanned(
            Translations.getString("dev_new_user"),
            SpanUtils.SpanConfig.create()
                .setText(Translations.getString("sign_up"))
                .setColorRes(R.color.white)
                .setStyle(Typeface.BOLD)
                .setTextSize(16)
        )

        // Only the account watcher is kept; the password one needs no later detaching.
        accountWatcher = attachTextWatcher(accountInput)
        attachTextWatcher(passwordInput)

        refreshRegion()

        // A long hint, 30 or more characters, shrinks both fields to 13sp together.
        if ((accountInput?.hint ?: "").length >= 30) {
            accountInput?.textSize = 13f
            passwordInput?.textSize = 13f
        }

        offlineMembershipView = findViewById(R.id.view_offline_membership)
        updateOfflineMembershipVisibility()

        // 密码眼睛
        passwordToggleButton = findClickableView<ImageButton>(R.id.iv_account_eye, true)

        findClickableView<View>(R.id.btn_login, true)

        passwordCheckBox = findViewById(R.id.cb_eye)
        // The new checked value is ignored; the current transformation decides the flip, and the
        // cursor is moved to the end.
        passwordCheckBox?.setOnCheckedChangeListener { _, _ ->
            val method =
                if (PasswordTransformationMethod.getInstance() === passwordInput?.transformationMethod) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
            passwordInput?.transformationMethod = method

            passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        }

        accountErrorView = findViewById(R.id.tv_account_err)
        passwordErrorView = findViewById(R.id.tv_password_err)
        loginErrorView = findViewById(R.id.tv_login_err)

        contentLayout = findViewById(R.id.cl_content)
        scrollView = findViewById(R.id.scroll_view)

        val providerTitle = findViewById<TextView?>(R.id.tv_user_title)
        val passwordTitle = findViewById<TextView?>(R.id.tv_password_title)

        // 键盘监听
        KeyboardUtils.setOnKeyboardVisibilityListener(this,
            KeyboardUtils.OnKeyboardVisibilityListener { height: Int ->
                if (height > 0) {
                    providerTitle?.getLocationInWindow(locationInWindow)
                    // Deferred with post, so the padding and scroll run after the current layout
                    // work.
                    contentLayout?.post(Runnable {
                        contentLayout?.setPaddingRelative(
                            0,
                            0,
                            0, (locationInWindow[1] + ViewUtils.dpToPx(this, 30f))
                        )
                        val mid = (locationInWindow[1] - ViewUtils.dpToPx(this, 24f))
                        scrollView?.smoothScrollTo(0, (mid / 2f).toInt())
                    })
                } else {
                    contentLayout?.setPaddingRelative(0, 0, 0, ViewUtils.dpToPx(this, 30f))
                }
            })

        val accountTagKey = R.id.tag_account
        accountInput?.let {
            // The clear button drops the stored real account, so later input is sent as typed.
            it.setOnClearClickListener { it.setTag(accountTagKey, null) }
            ViewCompat.setAutofillHints(
                it, View.AUTOFILL_HINT_EMAIL_ADDRESS
            )
        }
        passwordInput?.also {
            ViewCompat.setAutofillHints(
                it, View.AUTOFILL_HINT_PASSWORD
            )
        }

        findClickableView<View>(R.id.iv_faq, true)
        findClickableView<View>(R.id.iv_close, true)
        regionErrorView = findViewById(R.id.tv_region_err)

        LanguageManager.setupLanguageView(this)
    }

    override fun onClick(v: View?) {
        // Duplicate taps are dropped before any branch runs.
        if (onClickGuard == null) onClickGuard = ClickGuard()
        if (onClickGuard!!.isDuplicate(
                ClickTrace.create(
                    "com/dragonpass/en/latam/activity/user/LoginActivityV2",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) return

        when (v?.id) {
            R.id.btn_back -> onBackPressed()

            R.id.tv_select_region -> {
                // A cached list opens at once; otherwise a non-dismissible dialog covers the load
                // done by RegionLoadCallback.
                if (!CollectionUtils2.isEmptyCollection(regions)) {
                    showRegionPicker(regions!!)
                } else {
                    val progressDialog = MyProgressDialog.create(this)
                    progressDialog.setDismissible(false)
                    progressDialog.show()
                    RegionListManager.loadRegions(RegionLoadCallback(progressDialog, this))
                }
            }

            R.id.fl_login, R.id.btn_login -> {
                submitLogin()
            }

            R.id.tv_reset_password -> {
                navigateToResetPassword()
            }

            R.id.iv_account_eye -> {
                togglePasswordVisibility()
            }

            R.id.tv_create_account -> {
                openWalkThroughScreen(this)
            }

            R.id.tv_view_offline_membership -> {
                OfflineMembershipUtils.openOfflineMembership(this)
            }

            R.id.iv_faq -> {
                // The popup is built once and reused; its y offset uses the icon height measured
                // the first time, and close taps pass the shared companion guard.
                val tvIcon: View = findViewById<View>(R.id.iv_faq)!!
                if (faqPopup == null) {
                    faqPopup = PopupBuilder(this, 0.35f)
                        .setContentView(
                            MfaUtil.buildLoginHelpText { view ->
                                if (faqCloseClickGuard == null) faqCloseClickGuard = ClickGuard()
                                if (!faqCloseClickGuard!!.isDuplicate(
                                        ClickTrace.create(
                                            "com/dragonpass/en/latam/activity/user/LoginActivityV2",
                                            "onClick\$lambda\$15\$lambda\$13",
                                            arrayOf<Any?>(view)
                                        )
                                    )
                                ) {
                                    faqPopup?.dismiss()
                                }
                            },
                            true, 59.dpToPx(), 18.dpToPx()
                        )
                        .setYOffset(-tvIcon.height)
                }
                faqPopup?.show(tvIcon)
            }

            else -> {}
        }
    }

    /**
     * Resetting the password needs a region: an empty one shows the region error and opens
     * nothing.
     */
    private fun navigateToResetPassword() {
        val entity = RegionManager.loadRegion(true)
        val isRegionEmpty = RegionManager.isRegionEmpty(
            entity
        )

        regionErrorView?.visibility =
            if (isRegionEmpty) View.VISIBLE
            else View.GONE

        if (!isRegionEmpty) {
            IntentHelper.openActivity(this, ResetPasswordActivity::class.java)
        }
    }

    /**
     * 处理region获取结果的回调类
     */
    class RegionLoadCallback internal constructor(
        private val dialog: MyProgressDialog,
        private val v: LoginActivityV2
    ) : RegionListManager.CountryListCallback {
        /**
         * The dialog is dismissed first; an empty list counts as a server error, and a non-empty
         * one is cached and shown at once.
         */
        override fun onSuccess(
            regions: List<RegionEntity>,
            list: List<CountryDTO>
        ) {
            dialog.dismiss()
            // 加载失败
            if (regions.isEmpty()) {
                UIHelper.showServerErrorDialog(v.supportFragmentManager)
                return
            }

            // 加载成功，打开区域选择列表
            v.regions = ArrayList()
            v.regions?.addAll(regions)
            v.showRegionPicker(v.regions!!)
        }

        /**
         * A failed load closes the dialog and shows the network-aware error dialog.
         */
        override fun onFailure() {
            dialog.dismiss()
            UIHelper.showNetworkAwareErrorDialog(v.supportFragmentManager)
        }
    }
}
