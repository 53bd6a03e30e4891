/*
 * Collects a passenger's name, email, phone and an optional driver note for a limousine booking,
 * then posts them with the cached flight info to the save-user-info endpoint. If the response
 * carries a uuid, it opens the order review screen with that uuid. The companion start method
 * packs uuid, country code, phone, pay type and selected car into the bundle that init,
 * fillUserInfo and the review launch read back. Text watchers on the name, email and contact views
 * recompute whether Continue is enabled. A server time warning adds a confirm step before the
 * review screen, and a booking-success event closes this screen.
 */
package com.lantavo.en.latam.activity.limousine.gete

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.api.ApiEndpoints
import guard.ClickGuard
import event.EventMessage
import app.http.DownloadRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace

import com.alibaba.fastjson2.JSON
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity
import com.lantavo.en.latam.net.entity.GeteUserJsonEntity
import com.lantavo.en.latam.net.entity.GeteUuidEntity
import com.lantavo.en.latam.paperutil.LimousineCache
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.ContactView
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.DateFormatUtils
import com.lantavo.intlapp.utils.FormatUtils
import com.lantavo.intlapp.utils.HtmlSanitizer
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.font.Fonts
import com.example.dpnetword.entity.BaseResponseEntity
import helper.ViewUtils

import java.util.Calendar
import java.util.Locale

import kotlin.jvm.JvmStatic

class GetePassengerDetailsActivity : BaseLatamActivity() {

    private var flightField: EditText? = null
    private var firstNameField: EditText? = null
    private var lastNameField: EditText? = null
    private var emailField: EditText? = null
    private var notesField: EditText? = null
    private var flightDateField: EditText? = null

    /**
     * Read from the intent in init with line breaks stripped, and sent as the first value of the
     * request body.
     */
    private var uuid: String? = null
    /**
     * Created on the first date-picker open; while it is null, the picker dialog has not been
     * built yet either.
     */
    private var calendar: Calendar? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Stays 0 when the launching intent has no pay type extra, and is forwarded unchanged to the
     * review screen.
     */
    private var payType: Int = 0
    private var contactView: ContactView? = null
    private var continueButton: Button? = null
    /**
     * Created on the first click and reused after that, so the same guard judges every later
     * click.
     */
    private var clickFilter: ClickGuard? = null

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackButtonEnabled(): Boolean {
        return true
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_gete_passenger_details_v2
    }

    override fun init() {
        super.init()
        payType = intent.getIntExtra("bundle_paytype", payType)
        uuid = LacUtils.removeLineBreaks(intent.getStringExtra("uuid"))
    }

    override fun initViews() {
        findViewById<View>(R.id.cl_title_text)?.setBackgroundResource(R.drawable.bg_full_grey_r29_0)
        titleView?.setTextSize(22.0f)
        titleView?.text = LanguageManager.getString("transport_passenger_details")
        flightField = findViewById(R.id.et_flight)
        firstNameField = findViewById(R.id.et_ge_first_name)
        lastNameField = findViewById(R.id.et_ge_edit_last_name)
        emailField = findViewById(R.id.et_ge_email)
        notesField = findViewById(R.id.et_notes)
        // Clicks on the date field are routed to onClick, where this id opens the date picker.
        flightDateField = findAndBindClick<EditText>(R.id.et_flight_date, true)

        continueButton = findViewById(R.id.btn_continue)
        continueButton?.setOnClickListener(this)

        val tvLength = findViewById<TextView>(R.id.tv_input_length)
        // Sets the counter once before the watcher exists, so it reflects whatever text the field
        // starts with.
        updateNotesCounter(tvLength)
        notesField?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateNotesCounter(tvLength)
            }
        })
        ViewUtils.disableEmoji(notesField)

        // The watcher re-checks the button whenever the phone input changes, so the contact view's
        // mobile validity counts in the result.
        contactView = findViewById<ContactView>(R.id.view_contact)?.apply {
            this.textWatcher = object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    updateContinueButtonState()
                }
            }
        }

        findViewById<TextView>(R.id.tv_notes)?.apply {
            text = SpanUtils.buildSpanned(
                LanguageManager.getString("dev_note_to_driver"),
                SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("note_to_driver_optional"))
                    .setColorRes(R.color.color_163049)
                    .setStyle(Typeface.NORMAL)
            )
        }

        // Only these three fields gate the button; the flight and notes fields get no watcher
        // because Continue does not depend on them.
        addFieldWatchers(ArrayList<EditText?>().apply {
            add(firstNameField)
            add(lastNameField)
            add(emailField)
        })

        findViewById<TextView>(R.id.tv_mobile)?.typeface = Fonts.defaultBoldTypeface()

        // Runs after all watchers are attached, so the prefilled text fires them and the button
        // state is computed from the prefilled values.
        fillUserInfo()
    }

    private fun addFieldWatchers(editTexts: MutableList<EditText?>?) {
        editTexts?.forEach { editText ->
            editText?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    updateContinueButtonState()
                }
            })
        }
    }

    /**
     * The button is enabled only when all three trimmed values are non-empty and the contact view
     * reports a valid mobile. A missing contact view counts as invalid. For example, a last name
     * of "  " trims to empty and disables the button.
     */
    private fun updateContinueButtonState() {
        val firstName = ViewUtils.getTrimText(firstNameField)
        val lastName = ViewUtils.getTrimText(lastNameField)
        val email = ViewUtils.getTrimText(emailField)
        continueButton?.let { button ->
            button.isEnabled = !TextUtils.isEmpty(firstName) &&
                !TextUtils.isEmpty(lastName) &&
                !TextUtils.isEmpty(email) &&
                (contactView?.isMobileValid ?: false)
        }
    }

    /**
     * The booking-success event is posted elsewhere in the flow; receiving it removes this screen
     * from the back stack.
     */
    override fun onEventMainThread(event: EventMessage) {
        if ("msg_gete_booking_success" == event.key) {
            finish()
        }
    }

    /**
     * A blocked click returns before super.onClick, so neither the base handling nor the branches
     * below run for it.
     */
    override fun onClick(view: View) {
        clickFilter = (clickFilter ?: ClickGuard()).also { guard ->
            if (guard.isBlocked(ClickTrace.capture(
                    "com/lantavo/en/latam/activity/limousine/gete/GetePassengerDetailsActivity",
                    "onClick",
                    arrayOf(view)))) {
                return
            }
        }
        super.onClick(view)
        when (view.id) {
            R.id.btn_continue -> {
                val contact = contactView
                // A missing contact view takes the same dialog path as an invalid number, so the
                // user can still submit from the dialog.
                if (contact != null && contact.validatePhoneNumber()) {
                    submitBooking()
                } else {
                    val dialog = DialogCommon.newInstance()
                        .setLayoutId(R.layout.dialog_latam_common)
                        .setViewCreateListener(object : LacViewCreateListener() {
                            override fun onViewCreated(window: Window?, rootView: View, tvTitle: TextView?, tvContent: TextView?, btnNegative: Button?, btnPositive: Button?, contentParentView: ConstraintLayout?) {
                                applyNoTitleStyle(rootView.context, tvTitle, tvContent, contentParentView)
                                btnNegative?.text = LanguageManager.getString("Contant_Cancel_Cancel")
                                tvContent?.text = LanguageManager.getString("number_format_error")
                                btnPositive?.text = LanguageManager.getString("Yes")
                                btnNegative?.text = LanguageManager.getString("No")
                            }
                        })
                        .setCancelable2(false)
                        .setResultListener { dialogFragment, resultCode ->
                            onContactDialogResult(dialogFragment, resultCode)
                        }
                    // Only the dialog's result listener can submit from here; closing the dialog
                    // by other means is turned off with setCancelable2(false).
                    dialog.show(supportFragmentManager, DialogCommon::class.java.simpleName)
                }
            }

            R.id.et_flight_date -> {
                showDatePicker()
            }
        }
    }

    /**
     * Result code 407 submits the booking. Any other code only dismisses the dialog and leaves the
     * form as it was.
     */
    private fun onContactDialogResult(dialog: DialogFragment, resultCode: Int) {
        dialog.dismiss()
        if (resultCode == 407) {
            submitBooking()
        }
    }

    /**
     * The calendar and dialog are built together once, starting on today's date, and every later
     * call shows that same dialog again.
     */
    private fun showDatePicker() {
        if (calendar == null) {
            var listener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
                    try {
                        // The force unwrap holds because the calendar is assigned before the
                        // dialog can be shown. The picker's month is zero-based, as Calendar
                        // expects, so a month index of 2 becomes March.
                        calendar!!.set(year, month, day)
                        val date = DateFormatUtils.formatDate("yyyy-MM-dd", calendar!!.time)
                        val localDate = FormatUtils.formatMonthText(
                            this@GetePassengerDetailsActivity,
                            this@GetePassengerDetailsActivity.packageName,
                            date,
                            true
                        )
                        flightDateField?.setText(localDate)
                        // The text shows the localized form, while the tag keeps the yyyy-MM-dd
                        // form. For example, picking day 5 of month index 2 stores a tag ending in
                        // "-03-05".
                        flightDateField?.tag = date
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            calendar = Calendar.getInstance().apply {
                val year = this.get(Calendar.YEAR)
                val month = this.get(Calendar.MONTH)
                val day = this.get(Calendar.DAY_OF_MONTH)

                datePickerDialog = DatePickerDialog(
                    this@GetePassengerDetailsActivity,
                    R.style.DatePickerDialogTheme, listener, year, month, day)
            }
        }
        datePickerDialog?.show()
    }

    private fun fillUserInfo() {
        // The phone is prefilled from the launch extras even when no user is logged in. The early
        // return only skips the name and email fields.
        contactView?.setCountryCodeAndMobile(intent.getStringExtra("country_code"), intent.getStringExtra("phone"))
        val userInfo = LoginUtils.getCurrentUser() ?: return

        // Profile values are passed through the HTML sanitizer and trimmed before they fill the
        // editable fields.
        firstNameField?.setText(HtmlSanitizer.sanitizeHtml(userInfo.firstName)?.trim())
        lastNameField?.setText(HtmlSanitizer.sanitizeHtml(userInfo.lastName)?.trim())
        emailField?.setText(HtmlSanitizer.sanitizeHtml(userInfo.email)?.trim())
    }

    private fun submitBooking() {
        // Submission needs the cached flight info. Without it, the error dialog is shown and no
        // request is sent.
        val flightInfo = LimousineCache.getFlightInfo()
        if (flightInfo == null) {
            showNetErrorDialog()
            return
        }

        val request = RequestParams(ApiEndpoints.limoSaveUserInfo)
        // The arguments are positional, so their order must match the GeteUserJsonEntity
        // constructor exactly.
        request.setJsonBody(JSON.toJSONString(GeteUserJsonEntity(
            uuid,
            flightInfo.flightNumber,
            ViewUtils.getTrimTextExcludeNewLine(firstNameField),
            ViewUtils.getTrimTextExcludeNewLine(lastNameField),
            ViewUtils.getTrimTextExcludeNewLine(emailField).lowercase(Locale.ROOT),
            contactView?.mobile,
            ViewUtils.getTrimTextExcludeNewLine(notesField),
            contactView?.countryCode,
            LoginUtils.getUserId2(),
            flightInfo.date,
            flightInfo.flight?.flightDeptimePlanDate,
            flightInfo.flight?.flightArrtimePlanDate
        )))

        // All four overrides below run in place of the callback's own handling for that outcome.
        DownloadRequests.postJson(request, object : LacHttpCallback<String>(this) {

            override fun onSuccess(result: String?) {
                // A null data object or an empty uuid is treated like a network failure and shows
                // the error dialog.
                val data: GeteUuidEntity.DataBean? = JSON.parseObject(result, GeteUuidEntity::class.java).data
                if (data != null && !TextUtils.isEmpty(data.uuid)) {
                    val note = data.timeWarningTips
                    if (!TextUtils.isEmpty(note)) {
                        // The force unwraps hold because both values were checked non-empty just
                        // above.
                        showNoteDialog(note!!, data.uuid!!)
                    } else {
                        // The selected car is the parcelable that start put into this screen's
                        // bundle, passed on without change.
                        GeteReviewOrderActivity.start(this@GetePassengerDetailsActivity, data.uuid, payType, intent.getParcelableExtra("bundle_selectcar"))
                    }
                } else {
                    showNetErrorDialog()
                }
            }

            override fun handleFailure(ex: Throwable, isOnCallback: Boolean) {
                super.handleFailure(ex, isOnCallback)
                showNetErrorDialog()
            }

            // Only the server's note is shown; the error code is passed to showMessageIfPresent
            // but that method never uses it.
            override fun onBusinessError(result: String, note: String) {
                val response = JSON.parseObject(result, BaseResponseEntity::class.java)
                showMessageIfPresent(response.errorCode, response.note)
            }

            // The empty body keeps the base class's handling of this call from running. Business
            // errors reach the user through onBusinessError instead.
            override fun showToast(note: String, needLogin: Boolean) {
            }
        })
    }

    private fun showMessageIfPresent(code: String?, note: String) {
        if (!TextUtils.isEmpty(note)) {
            showToast(note)
        }
    }

    /**
     * Despite its name, this shows an alert through UIHelper, not a toast.
     */
    private fun showToast(message: String?) {
        UIHelper.showAlert(this, message)
    }

    /**
     * The uuid is captured in the result listener so the confirm path can open the review screen
     * without another request.
     */
    private fun showNoteDialog(note: String, uuid: String) {
        val dialog = DialogCommon.newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {
                override fun onViewCreated(window: Window?, rootView: View, tvTitle: TextView?, tvContent: TextView?, btnNegative: Button?, btnPositive: Button?, contentParentView: ConstraintLayout?) {
                    tvTitle?.visibility = View.GONE
                    tvContent?.text = note
                    btnNegative?.text = LanguageManager.getString("Contant_Cancel_Cancel")
                    btnPositive?.text = LanguageManager.getString("Contant_Cancel_Confirm")
                }
            })
            .setResultListener { dialogFragment, resultCode ->
                onNoteDialogResult(uuid, dialogFragment, resultCode)
            }
        dialog.show(supportFragmentManager, DialogCommon::class.java.simpleName)
    }

    /**
     * As with the contact dialog, only code 407 continues. Any other result leaves the user on
     * this screen.
     */
    private fun onNoteDialogResult(uuid: String, dialog: DialogFragment, resultCode: Int) {
        dialog.dismiss()
        if (resultCode == 407) {
            GeteReviewOrderActivity.start(this, uuid, payType, intent.getParcelableExtra("bundle_selectcar"))
        }
    }

    /**
     * The counter only displays a count against 500 and does not limit input. For example, "Hello"
     * shows "5/500".
     */
    private fun updateNotesCounter(tvLength: TextView?) {
        val length = notesField?.text?.toString()?.length ?: 0
        tvLength?.text = String.format("%s/%s", length, 500)
    }

    companion object {
        /**
         * JvmStatic lets Java callers use start directly on the class. The bundle keys set here
         * must match the ones init, fillUserInfo and the review launch read.
         */
        @JvmStatic
        fun start(
            context: Context?,
            uuid: String?,
            countryCode: String?,
            phone: String?,
            payType: Int,
            car: GeteCarTypeEntity.DataBean.CarTypesBean?
        ) {
            val bundle = Bundle().apply {
                putString("uuid", uuid)
                putString("country_code", countryCode)
                putString("phone", phone)
                putInt("bundle_paytype", payType)
                putParcelable("bundle_selectcar", car)
            }
            IntentHelper.openActivityWithBundle(context, GetePassengerDetailsActivity::class.java, bundle)
        }
    }
}
