/*
 * Shows the outcome of a booking, success or failure, and reports which button the user pressed
 * back to the screen that launched it. The companion starts it for a result under REQUEST_CODE,
 * with the result code, image and note in a Bundle. initView reads these to fill in the icon,
 * title, note and button text. A button press stores a click_action number and finishes.
 * BookingResultCallback then uses parseClickAction to turn that number into opening order history,
 * closing, or going to the main screen. Back presses are ignored, so the user leaves through the
 * buttons.
 */
package com.lantavo.en.latam.activity.common

import com.lantavo.intlapp.utils.AirportSelectUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import event.EventMessage
import bus.MessageBus
import click.ClickFilter
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.fullstory.FS
import app.locale.LanguageManager
import trace.ClickTrace

class BookingResultActivity : BaseLatamActivity() {

    /**
     * Holds Result.RESULT_SUCCESS or RESULT_FAILED. It is set in initView and read in onClick to
     * pick the action.
     */
    @Result
    private var result = 0

    /**
     * Created on the first click and reused afterwards to drop clicks that ClickFilter rejects.
     */
    private var clickFilter: ClickFilter? = null

    companion object {

        /**
         * The request code that parseClickAction matches; results under any other code give action
         * 0.
         */
        private const val REQUEST_CODE = 111

        const val EXTRA_RESULT = "extra_result"
        private const val EXTRA_IMAGE = "extra_image"
        private const val EXTRA_NOTE = "extra_note"

        @JvmStatic
        fun notifyBookingFinished(activity: Activity?, msg: EventMessage?) {
            MessageBus.post(activity, "msg_booking_finished", msg)
        }

        /**
         * Returns the click_action extra only for this request code with RESULT_OK and non-null
         * data, and gives 0 when the extra is absent. Every other case also yields 0, which no
         * callback branch handles.
         */
        fun parseClickAction(requestCode: Int, resultCode: Int, data: Intent?): Int {
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                data?.let {
                    return it.getIntExtra("click_action", 0)
                }
            }
            return 0
        }

        fun startBookingResult(
            activity: FragmentActivity?,
            code: Int,
            image: String?,
            note: String?,
            callback: BookingResultCallback?,
        ) {
            // These keys must match the ones read in initView; image and note may be null.
            val bundle = Bundle()
            bundle.putInt(EXTRA_RESULT, code)
            bundle.putString(EXTRA_IMAGE, image)
            bundle.putString(EXTRA_NOTE, note)

            IntentHelper.startActivityForResultWithBundle(activity, BookingResultActivity::class.java, bundle, REQUEST_CODE, callback)
        }

        @JvmStatic
        fun launchWithImageCallback(activity: FragmentActivity?, image: String?, callback: BookingResultCallback?) =
            startBookingResult(activity, Result.RESULT_SUCCESS, image, null, callback)

        /**
         * Launches the failure layout through launchWithNoteCallback, with a default
         * BookingResultCallback bound to the same activity.
         */
        @JvmStatic
        fun launchWithImageAndNote(activity: FragmentActivity, image: String?, note: String?) =
            launchWithNoteCallback(activity, image, note, BookingResultCallback(activity))

        @JvmStatic
        fun launchWithNoteCallback(activity: FragmentActivity, image: String?, note: String?, callback: BookingResultCallback?) =
            startBookingResult(activity, Result.RESULT_FAILED, image, note, callback)

        private fun setImageSafely(imageView: AppCompatImageView, resId: Int) {
            if (imageView is ImageView) {
                FS.Resources_setImageResource(imageView, resId)
            } else {
                imageView.setImageResource(resId)
            }
        }
    }

    override fun getTitleBarLayoutId(): Int = R.layout.layout_logo_bar

    override fun getLayoutId(): Int = R.layout.activity_prebooking_result

    override fun onBackPressed() {
        // 禁止点击返回
    }

    override fun onClick(v: View) {
        // The filter check comes before super.onClick, so a filtered click reaches neither
        // handler.
        val filter = clickFilter ?: ClickFilter().also { clickFilter = it }
        if (filter.isFiltered(ClickTrace.create("com/lantavo/en/latam/activity/common/BookingResultActivity", "onClick", v))) return
        super.onClick(v)
        when (v.id) {
            R.id.btn_positive -> {
                // With RESULT_SUCCESS the button gives action 2, which the callback maps to order
                // history. With RESULT_FAILED it gives 3, which maps to cancelBooking.
                val action = if (result == Result.RESULT_SUCCESS) 2 else 3
                finishWithAction(action)
            }
            R.id.tv_home -> {
                finishWithAction(1)
            }
        }
    }

    /**
     * Stores the action under click_action, the key parseClickAction reads, hands it to
     * IntentHelper.finishOk and then closes this screen.
     */
    private fun finishWithAction(action: Int) {
        val bundle = Bundle()
        bundle.putInt("click_action", action)
        IntentHelper.finishOk(this, bundle)
        finish()
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        // A missing extra falls back to RESULT_FAILED, so a launch without it shows the failure
        // layout.
        result = intent.getIntExtra(EXTRA_RESULT, Result.RESULT_FAILED)
        val image = intent.getStringExtra(EXTRA_IMAGE)
        val note = intent.getStringExtra(EXTRA_NOTE)

        val ivLounge: AppCompatImageView = findViewById(R.id.iv_lounge)
        GlideUtils.loadPlaceholderImage(this, image, ivLounge, R.drawable.bg_lounge)
        val ivState: AppCompatImageView = findViewById(R.id.iv_state)
        val tvTitle: TextView = findViewById(R.id.tv_booking_success_title)
        val tvNote: TextView = findViewById(R.id.tv_booking_success_note)
        findViewWithClick<View>(R.id.tv_home, true)
        val btnSubmit: Button = findViewWithClick(R.id.btn_positive, true) as Button

        // Only the two Result values set the texts; any other code leaves the layout's own icon
        // and texts in place.
        when (result) {
            Result.RESULT_FAILED -> {
                setImageSafely(ivState, R.drawable.icon_unsuccessfull_dark)
                tvTitle.text = LanguageManager.getString("booking_unsuccessful2")
                // An empty or null note falls back to the booking_unsuccessful_connect text.
                tvNote.text = if (TextUtils.isEmpty(note)) LanguageManager.getString("booking_unsuccessful_connect") else note
                btnSubmit.text = LanguageManager.getString("try_again")
            }
            Result.RESULT_SUCCESS -> {
                setImageSafely(ivState, R.drawable.icon_success_green)
                tvTitle.text = LanguageManager.getString("booking_success")
                val prompt = LanguageManager.getString("dev_booking_success_prompt")
                SpanUtils.setClickableText(tvNote, prompt,
                    SpanUtils.SpanConfig(LanguageManager.getString("my_trips"), R.color.color_163049, null, Typeface.BOLD))
                btnSubmit.text = LanguageManager.getString("Go_to_My_Trips")
            }
        }
    }

    /**
     * Open so that callers can override the three actions. Each default action ends by finishing
     * any BookingResultActivity still tracked on the stack.
     */
    open class BookingResultCallback(private val activity: FragmentActivity) : AirportSelectUtils.AirportSelectCallback {

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
            // Maps 2, 3 and 1 to order history, cancel and home; 0 and any other value do nothing.
            when (parseClickAction(requestCode, resultCode, data)) {
                2 -> openOrderHistory()
                3 -> cancelBooking()
                1 -> goHome()
            }
        }

        protected open fun openOrderHistory() {
            // Only this action posts the finished key; cancel and home do not.
            MessageBus.postKey("msg_booking_finished")
            MyOrderHistoryActivity.launchFromPayBack(activity)
            finishBookingActivity()
        }

        protected open fun cancelBooking() {
            finishBookingActivity()
        }

        protected open fun goHome() {
            MainActivity.startWithTab(activity, "603")
            finishBookingActivity()
        }

        protected fun finishBookingActivity() {
            // Looks the screen up through ActivityStackTracker instead of holding a reference to
            // it. A null result, when no such screen is tracked, is skipped.
            val activity = ActivityStackTracker.getInstance().findActivity(BookingResultActivity::class.java)
            activity?.finish()
        }
    }

    /**
     * 预约结果
     */
    @IntDef(Result.RESULT_FAILED, Result.RESULT_SUCCESS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Result {
        companion object {
            /**
             * 成功
             */
            const val RESULT_SUCCESS = 557

            /**
             * 失败
             */
            const val RESULT_FAILED = 556
        }
    }
}
