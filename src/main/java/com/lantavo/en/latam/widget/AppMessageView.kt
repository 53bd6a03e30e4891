/*
 * Renders a single Notification as a banner and turns taps on it into navigation. showNotification
 * is the entry point: it stores the notification, picks the icon and background, formats the
 * title, decides whether the action arrow shows, fills the content and then installs the click
 * handlers. For the "write_off_interval_rules" link, a CountDownTimer redraws the remaining time
 * each second, posts the text on MessageBus, and onMessageEvent copies that text back into the
 * content view. hideType decides when the notification is marked read: 1 on a banner tap, 5 on an
 * arrow tap, and 2 on the owner's onStop once bindLifecycle has been called. MfaResultCallback
 * stores a key and time in this view, and the next "valid_email" request sends them.
 */
package com.lantavo.en.latam.widget

import logging.Logger
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.card.UpdateCardActivity
import com.lantavo.en.latam.activity.flight.FlightItineraryActivity
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2
import com.lantavo.en.latam.activity.profile.MfaCodeActivity
import com.lantavo.en.latam.activity.profile.MyRewardsActivity
import com.lantavo.en.latam.activity.profile.NotificationDetailActivity
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity
import com.lantavo.en.latam.activity.user.MembershipUpdatesActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.ktx.ui.creditcard.VerifyCardActivity
import com.lantavo.en.latam.ktx.util.openMainTab
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.net.entity.TripListEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import app.ext.formatAsCharSequence
import app.ext.formatAsCharSequenceArgs
import event.EventMessage
import bus.MessageBus
import app.databinding.MsgBaseBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppMessageView : ConstraintLayout {

    enum class Style {
        ALERT, WARN, SUCCESS, INFO
    }

    /**
     * Invoked only after openNotificationDetail has marked a notification read, which covers
     * hideType 1 and 5. The hideType 2 path notifies viewToHideNotificationCallback instead.
     */
    interface ReadNotificationCallback {
        fun onReadNotification(notification: Notification)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so every construction path inflates the layout
     * before viewBinding can be used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflateBinding(context)
    }

    /**
     * Assigned by inflateBinding during construction, so it is set before any public method runs.
     */
    private lateinit var viewBinding: MsgBaseBinding
    /**
     * The notification shown most recently. markReadAndCancelTimer and onMessageEvent read it
     * after showNotification returns.
     */
    private var notification: Notification? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Passed as the completion action to markAsReadThen when a hideType 2 notification is marked
     * read on stop.
     */
    var viewToHideNotificationCallback: Runnable? = null
    /**
     * Set by MfaResultCallback after a successful MFA result and sent with the next "valid_email"
     * request. It stays null until then.
     */
    private var key: String? = null
    /**
     * Stays -1 until MfaResultCallback stores a result time.
     */
    private var timeMillis: Long = -1
    private var readCallback: ReadNotificationCallback? = null

    fun setReadNotificationCallback(onReadNotificationCallback: ReadNotificationCallback?) {
        readCallback = onReadNotificationCallback
    }

    /**
     * A null argument only hides the view and returns. The stored notification and any running
     * timer are left as they are.
     */
    fun showNotification(notificationEntity: Notification?) {
        if (notificationEntity == null) {
            visibility = GONE
            return
        }
        notification = notificationEntity
        visibility = VISIBLE

        // Loading
        viewBinding.apply {
            // rootLayout and innerLayout are shown exclusively, and isLoading picks which one is
            // visible.
            rootLayout.visibility = if (notificationEntity.isLoading) GONE else VISIBLE
            innerLayout.visibility = if (notificationEntity.isLoading) VISIBLE else GONE
        }

        // Background & icon
        var iconRes = 0
        var bgRes: Int

        // Levels 1 to 4 map to the alert, warn, success and info drawables. Any other level leaves
        // iconRes and bgRes at 0, so no icon or background shows unless the entity overrides them.
        when (notificationEntity.level) {
            1 -> {
                iconRes = R.drawable.icon_msg_alert
                bgRes = R.drawable.bg_msg_alert
            }

            2 -> {
                iconRes = R.drawable.icon_msg_warn
                bgRes = R.drawable.bg_msg_warn
            }

            3 -> {
                iconRes = R.drawable.icon_msg_success
                bgRes = R.drawable.bg_msg_success
            }

            4 -> {
                iconRes = R.drawable.icon_msg_info
                bgRes = R.drawable.bg_msg_info
            }

            else -> {
                bgRes = 0
            }
        }
        // The offline link swaps in the wifi icon. It runs before the entity override, so a
        // non-zero entity iconRes still wins.
        if ("network_offline" == notification?.link) {
            iconRes = R.drawable.icon_wifi
        }
        // Non-zero resources on the entity take precedence over the level defaults above.
        if (notificationEntity.iconRes != 0) {
            iconRes = notificationEntity.iconRes
        }
        if (notificationEntity.bgRes != 0) {
            bgRes = notificationEntity.bgRes
        }
        viewBinding.iconView.apply {
            // An iconRes of 0 hides the view and clears its drawable.
            visibility = if (iconRes == 0) GONE else VISIBLE
            setImageResource(iconRes)
        }
        setBackgroundResource(bgRes)

        // Title
        viewBinding.titleText.apply {
            // titleParams goes through formatTimestamp, so a numeric epoch-millis string appears
            // as a date in the title.
            visibility = if (notificationEntity.title.isNullOrEmpty()) GONE else VISIBLE
            text = formatAsCharSequenceArgs(
                notificationEntity.title, formatTimestamp(notificationEntity.titleParams)
            )
        }

        // Hide action icon if link not supported
        run {
            // Each entry is either a plain link string, which gets the default arrow icon, or a
            // Pair of link to drawable, which gets that custom icon. findLinkEntry handles both
            // forms.
            val linkIcons = listOf<Any>(
                "membership_homePage_section",
                "activate_membership",
                "28",
                "my_reward_point_change",
                "visa_card_expiry",
                "valid_email",
                "27",
                "99",
                "97",
                "98",
                "100",
                "vces_check_verify_your_card",
                "flight_home_note",
                "checkout_payg_pre" to R.drawable.icon_x_4d5761,
                "x_membership_invalid"
            )
            // A null link becomes "", which matches no entry, so the arrow is hidden.
            val (findIt, linkIcon) = findLinkEntry(linkIcons, notification?.link ?: "")
            viewBinding.arrowView.apply {
                visibility = if (findIt) VISIBLE else GONE
                setImageResource(linkIcon)
            }
        }

        // Content
        viewBinding.contentText.apply {
            visibility = if (notificationEntity.content.isNullOrEmpty()) GONE else VISIBLE
        }
        // The content text itself is set by startCountdown, either as static formatted text or as
        // a live countdown.
        startCountdown(viewBinding.contentText, notificationEntity)

        // Click event
        setupClickListeners(notificationEntity)
    }

    /**
     * Listeners are replaced on every showNotification call. The explicit isClickable = false is
     * needed because clearing the listener does not undo the clickable flag that an earlier
     * setOnClickListener turned on.
     */
    private fun setupClickListeners(notification: Notification) {
        // hideType 5: the action icon marks the notification as read
        if (notification.hideType == 5) {
            viewBinding.arrowView.setOnClickListener {
                openNotificationDetail(notification)
            }
        } else {
            viewBinding.arrowView.setOnClickListener(null)
            viewBinding.arrowView.isClickable = false
        }

        // Taps on the whole banner dispatch on the link. A link with no branch here opens nothing,
        // but the hideType 1 check below still runs.
        setOnClickListener {
            when (notification.link) {
                "membership_homePage_section",
                "membership_homePage_migrate_alert",
                "membership_homePage_point_change_alert" -> {
                    // The close dialog only appears when the host is a FragmentActivity and both
                    // titleParams and contentParams are non-empty.
                    MainActivity.startWithTab(context, "605")
                    if (context is FragmentActivity) {
                        if (notification.titleParams?.isNotEmpty() == true && notification.contentParams?.isNotEmpty() == true) {
                            val config =
                                CloseDialogConfig.Builder().title(notification.titleParams)
                                    .titleBold(true).content(notification.contentParams)
                            UIHelper.showCloseDialogNoListener(
                                config,
                                (context as FragmentActivity).supportFragmentManager,
                                LacDialogClose::class.java.simpleName
                            )
                        }
                    }
                }

                "27" -> {
                    PrebookingDetailsActivityV2.start(context, notification.param)
                }

                "activate_membership" -> {
                    IntentHelper.openActivity(context, MembershipUpdatesActivity::class.java)
                }

                "my_reward_point_change" -> {
                    IntentHelper.openActivity(context, MyRewardsActivity::class.java)
                }

                "28" -> {
                    FlightItineraryActivity.start(context, 505, notification.param)
                }

                "visa_card_expiry" -> {
                    if (context is FragmentActivity) {
                        // The issue extras are put on the activity before UpdateCardActivity is
                        // opened.
                        CreditCardFillInSuccessActivity.putIssueExtras(
                            (context as FragmentActivity?)!!, "issue_visacard"
                        )
                    }
                    IntentHelper.openActivity(context, UpdateCardActivity::class.java)
                }

                "valid_email" -> {
                    if (context is FragmentActivity) {
                        // The MFA request is built from the current user. key and timeMillis come
                        // from any earlier MFA result held by this view, which are null and -1
                        // before the first one.
                        val request = MfaCodeParamReq()
                        val loginCardUserInfo = LoginUtils.getCurrentUser()
                        request.phone = loginCardUserInfo?.phone
                        request.callPrefix = LoginUtils.getCurrentUser()?.phoneEx
                        request.email = LoginUtils.getCurrentUser()?.email
                        request.authType = Constants.EMAIL_AUTH_TYPE
                        request.deviceId = DeviceUtils.getDeviceId()
                        request.region = RegionManager.getRegionCode2()
                        request.key = key
                        request.timeMillis = timeMillis
                        // MfaResultCallback(this) writes the result key and time back into this
                        // view for the next request.
                        MfaCodeActivity.requestWithCallback(
                            (context as FragmentActivity?)!!, request,
                            MfaResultCallback(this), true
                        )
                    }
                }

                "vces_check_verify_your_card" -> {
                    VerifyCardActivity.startFromJson(context, notification.param)
                }

                "flight_home_note" -> {
                    RegisterPageLauncher.openRegisterPage(context, "termsAndConditions")
                }

                "x_membership_invalid" -> {
                    context.openMainTab("605")
                }

                "99", "97", "98", "100" -> {
                    // The link value doubles as the order type, and param is used as the order
                    // number.
                    var tripsDTO = TripListEntity.TripsDTO()
                    tripsDTO.orderType = notification.link
                    tripsDTO.orderNo = notification.param
                    UIHelper.openTripOrderDetails(context, tripsDTO, 0)
                }
            }

            // hideType 1: clicking the message marks it as read
            if (notification.hideType == 1) {
                openNotificationDetail(notification)
            }
        }
    }

    companion object

    /**
     * Returns a pair of whether the link is listed and which icon to use. For example,
     * "checkout_payg_pre" gives (true, icon_x_4d5761), "27" gives (true, the default arrow) and ""
     * gives (false, the default arrow). runCatching falls back to the arrow if a Pair's second
     * value is not an Int.
     */
    private fun findLinkEntry(
        candidates: List<Any>,
        link: String
    ): Pair<Boolean, Int> {
        val match = candidates.find {
            when (it) {
                is String -> it == link
                is Pair<*, *> -> it.first == link
                else -> false
            }
        }
        val hasIt = match != null
        val icon = runCatching {
            when (match) {
                is String -> R.drawable.icon_arrow_right_light_gray
                is Pair<*, *> -> match.second as Int
                else -> R.drawable.icon_arrow_right_light_gray
            }
        }.getOrDefault(R.drawable.icon_arrow_right_light_gray)
        return hasIt to icon
    }

    /**
     * Minutes are rounded up, and the plural key is used only above one. For example, 61 s gives 2
     * with "dev_mins", 60 s gives 1 with "dev_min", and 0 s gives 0 with "dev_min".
     */
    private fun formatCountdown(countDownRemainSecond: Int): CharSequence {
        val minute = toMinutesCeil(countDownRemainSecond)
        val key = if (minute > 1) "dev_mins" else "dev_min"
        return formatAsCharSequence(key, minute)
    }

    private fun startCountdown(tvContent: TextView, notificationEntity: Notification) {
        // Any previous timer is cancelled first, so a reused view never has two timers writing to
        // the content text.
        countDownTimer?.cancel()
        if ("write_off_interval_rules" == notificationEntity.link) {
            val countDownRemainSecond = notificationEntity.countDownRemainSecond
            // The text is drawn once before the timer starts, so it appears without waiting for
            // the first tick.
            renderCountdownText(tvContent, countDownRemainSecond, notificationEntity)
            // The total duration is the remaining seconds times 1000 ms, with a tick every second.
            countDownTimer = object : CountDownTimer(countDownRemainSecond * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so a tick with under one second left gives 0
                    // and finishes early.
                    val remainSeconds = (millisUntilFinished / 1000).toInt()
                    if (remainSeconds == 0) {
                        onFinish()
                    } else {
                        renderCountdownText(tvContent, remainSeconds, notificationEntity)
                    }
                }

                override fun onFinish() {
                    cancel()
                    // Once the countdown ends, the whole banner is hidden.
                    visibility = GONE
                }
            }.also {
                it.start()
            }
        } else {
            // For every other link, the content is formatted once with contentParams run through
            // formatTimestamp.
            tvContent.text = formatAsCharSequenceArgs(
                notificationEntity.content, formatTimestamp(notificationEntity.contentParams)
            )
        }
    }

    /**
     * Parses the string as epoch milliseconds and formats it as "dd MMM yyyy" in the default
     * locale. Any value that does not parse as a Long is returned unchanged, and null becomes "".
     */
    private fun formatTimestamp(params: String?): String {
        val value = params.orEmpty()
        return runCatching {
            val fmt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            fmt.format(Date(value.toLong()))
        }.getOrDefault(value)
    }

    private fun inflateBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes the children of this view.
        viewBinding = DataBindingUtil.inflate<MsgBaseBinding>(
            inflater, R.layout.layout_app_message_view, this, true
        )
    }

    private fun openNotificationDetail(notification: Notification) {
        // Without an id, nothing is marked read and readCallback is not called.
        if (notification.id.isNullOrEmpty()) {
            return
        }
        NotificationDetailActivity.markAsReadThen(
            context,
            notification.id
        ) {
            notifyReadCallback(
                notification
            )
        }
    }

    private fun notifyReadCallback(notification: Notification) {
        readCallback?.onReadNotification(notification)
    }

    /**
     * Rounds up to whole minutes. For example, 125 s gives 2 whole minutes plus a 5 s remainder,
     * so 3, while 120 s gives exactly 2.
     */
    private fun toMinutesCeil(countDownRemainSecond: Int): Int {
        val minutes = countDownRemainSecond / 60
        return if (countDownRemainSecond % 60 > 0) {
            minutes + 1
        } else {
            minutes
        }
    }

    private fun renderCountdownText(
        tvContent: TextView,
        countDownRemainSecond: Int,
        notificationEntity: Notification
    ) {
        // With 3700 s, hours is 1 and 100 s are left, which rounds up to 2 minutes and shows as
        // one hour plus two minutes. With 7199 s, the 3599 s left round up to 60, so the text
        // shows 2 hours instead. Under an hour, only the minute text is used.
        val hours = countDownRemainSecond / 3600
        if (hours > 0) {
            val remainSeconds = countDownRemainSecond % 3600
            val minutes = toMinutesCeil(remainSeconds)
            if (minutes == 60) {
                tvContent.text = formatAsCharSequenceArgs(
                    notificationEntity.content,
                    String.format("%s", formatAsCharSequence("dev_hrs", hours + 1))
                )
            } else {
                val hoursKey = if (hours > 1) "dev_hrs" else "dev_hr"
                tvContent.text = formatAsCharSequenceArgs(
                    notificationEntity.content,
                    String.format(
                        "%s %s",
                        formatAsCharSequence(hoursKey, hours),
                        formatCountdown(remainSeconds),
                    ))
            }
        } else {
            tvContent.text = formatAsCharSequenceArgs(
                notificationEntity.content,
                formatCountdown(countDownRemainSecond),
            )
        }
        // The rendered text is posted on MessageBus, and onMessageEvent in any banner showing the
        // same link copies it.
        MessageBus.post("msg_meesage_time_updated", tvContent.text)
    }

    // region Lifecycles
    class MfaResultCallback(private val messageView: AppMessageView?) :
        com.lantavo.intlapp.utils.ActivityResultHelper.ActivityResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results that fail isCallbackOk return early and leave the stored key and time
            // unchanged.
            if (!MfaCodeActivity.isCallbackOk(requestCode, resultCode, data)) return
            messageView?.key = MfaCodeActivity.getResultKey(data)
            messageView?.timeMillis = MfaCodeActivity.getResultTime(data)
        }
    }

    /**
     * Must be called for hideType 2 read-marking and for timer cleanup. Without it, the timer
     * keeps running after the owner stops.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Stopping the owner marks the notification read, when it applies, and cancels the
                // timer. Nothing here restarts the timer.
                markReadAndCancelTimer()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Cancelled again on destroy.
                countDownTimer?.cancel()
            }
        })
    }

    private fun markReadAndCancelTimer() {
        notification?.let {
            // hideType 2: marked as read when the lifecycle callback fires
            if (it.hideType == 2) {
                Logger.debug("readNotification:$it")
                NotificationDetailActivity.markAsReadThen(
                    context, it.id, viewToHideNotificationCallback
                )
            }
        }
        countDownTimer?.cancel()
    }
    //endregion

    //region Event handler
    fun onMessageEvent(event: EventMessage) {
        // Only the countdown key is handled, and only while this view shows a countdown
        // notification. A null value becomes empty text.
        if ("msg_meesage_time_updated" == event.getKey()) {
            if ("write_off_interval_rules" == notification?.link) {
                viewBinding.contentText.text = event.getValue()?.toString().orEmpty().also {
                    Logger.info(it)
                }
            }
        }
    }
    //endregion
}
