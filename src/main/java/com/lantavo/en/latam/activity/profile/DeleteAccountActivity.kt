/*
 * Shows the first delete-account screen: a title, a help prompt whose "contact us" part opens the
 * contact page, and three explanatory rows inflated into a container. Tapping the positive button
 * runs checkUserOrder, whose server answer decides between showing DeleteAccountTripsDialog here
 * and moving on to DeleteAccountPasswordActivity. The screen closes itself when an EventMessage
 * with "msg_finish_process" arrives, so any sender of that message can end it.
 */
package com.lantavo.en.latam.activity.profile

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.widget.dialog.DeleteAccountTripsDialog
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity
import event.EventMessage
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace

class DeleteAccountActivity : BaseLatamActivity() {

    /**
     * Created lazily on the first click and kept for the activity's lifetime, so one guard
     * instance sees every later click.
     */
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // The trace names this handler by class path, method name and clicked view; it is checked
        // before super.onClick, so a swallowed click reaches neither the base class nor the when
        // below.
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/profile/DeleteAccountActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // repeated clicks are swallowed here
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        // Only btn_positive is handled; other ids or a null view fall through with no action.
        when (v?.id) {
            R.id.btn_positive -> {
                checkUserOrder()
            }
        }
    }

    /**
     * super runs first so the base class still sees every event; only "msg_finish_process" closes
     * this screen, and other messages or a null event are ignored.
     */
    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        when (event?.message()) {
            "msg_finish_process" -> {
                finish()
            }
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        titleView?.text = LanguageManager.getString("delete_my_account")
        findAndBindClick<View>(R.id.btn_positive, true)
        displayDeleteInstRichText()
        addDeleteItems()
    }

    private fun displayDeleteInstRichText() {
        val tvHelpPrompt = findViewById<TextView>(R.id.tv_help_prompt)
        // The prompt text comes from "dev_delete_account_help_prompt", and the span config styles
        // the "contact_us" string bold in color_4d5761 and makes that part tappable.
        SpanUtils.setClickableText(tvHelpPrompt, LanguageManager.getString("dev_delete_account_help_prompt"),
            SpanUtils.SpanConfig.create().setText(LanguageManager.getString("contact_us"))
                .setColorRes(R.color.color_4d5761).setStyle(Typeface.BOLD).setClickSpan(object :
                    ColorClickableSpan(true) {
                    override fun onClick(widget: View) {
                        ContactActivityKt.openContactPage(activity)
                    }

                })
        )
    }

    /**
     * Posts to checkUserOrder with no extra parameters. A data value of exactly true shows the
     * trips dialog and keeps the user on this screen; false, null data or a null result all open
     * the password screen instead.
     */
    private fun checkUserOrder() {
        val params = RequestParams("visa/latam/user/checkUserOrder")
        HttpRequests.post(
            params,
            object : LacHttpCallback2<BaseResponseEntity<Boolean?>>(this@DeleteAccountActivity) {
                override fun onSuccess(result: BaseResponseEntity<Boolean?>?) {
                    if (result?.data == true) {
                        val dialog = DeleteAccountTripsDialog.create()
                        dialog.show(supportFragmentManager, DeleteAccountTripsDialog::class.simpleName)
                    } else {
                        IntentHelper.openActivity(
                            this@DeleteAccountActivity,
                            DeleteAccountPasswordActivity::class.java
                        )
                    }
                }
            }
        )
    }


    private fun addDeleteItems() {
        val itemContainer = findViewById<ViewGroup>(R.id.layout_items)!!
        // Clearing first means a repeated call rebuilds the list rather than appending a second
        // set of rows.
        itemContainer.removeAllViews()
        val strings = arrayOf(
            LanguageManager.getString("delete_account_item1"),
            LanguageManager.getString("delete_account_item2"),
            LanguageManager.getString("delete_account_item3")
        )
        val oval = layoutInflater
        // Each string gets its own row, inflated with attachToRoot false so it takes the
        // container's layout params but is attached only by addView; three strings give three rows
        // in order item1, item2, item3.
        strings.forEach { itemContent ->
            val subView = oval.inflate(
                R.layout.item_delete_account,
                itemContainer, false
            )
            val tvDes = subView.findViewById<TextView>(R.id.tv_des)!!
            tvDes.text = itemContent
            itemContainer.addView(subView)
        }
    }
}
