/*
 * Builds the styled FAQ help texts for the verification screens and runs the one-time-code send
 * and check requests. Each build method appends sections that start with a %@ marker to a content
 * string. It collects SpanConfig titles in the same order and hands both to
 * SpanUtils.buildSpannedFromList; outside Canada, several of them add a contact block whose title
 * opens ContactFeedbackActivity. A request goes from sendMfaCodeWithUrl or checkMfaCodeRequest
 * through applyUserParams, prepareRequestParams and a StatisticsManager scene tag to
 * HttpRequests.postJson, with a callback that first offers lock error codes to
 * showLockedErrorDialog. installTitleStyle sets up the title bar, back button, logo and a toggled
 * help panel through a lifecycle observer, and one lazily created ClickGuard is shared by that
 * panel and the lock dialog.
 */
package com.lantavo.en.latam.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api.ApiEndpoints
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity
import com.lantavo.en.latam.activity.common.WebViewActivityKt.LAUNCHER
import com.lantavo.en.latam.manager.StatisticsManager
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.MfaKeyEntity
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig
import com.lantavo.intlapp.utils.font.Fonts
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import common.CommonParams
import guard.ClickGuard
import app.ext.isLastIndex
import app.ext.toJsonString
import helper.ViewUtils
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import json.JsonUtils
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace

object MfaUtil {
    //region=====================修改文案===================
    @JvmStatic
    fun buildLoginHelpText(l: View.OnClickListener?): CharSequence {
        // Three sections are appended, each opening with a %@ marker, while four titles are
        // collected; the config list below is built in title order.
        val contentBuilder = StringBuilder()
        val title = arrayListOf<String>()

        contentBuilder.append("%@\n")
            .append(LanguageManager.getString("vac_login_helpText_value1"))
            .append("\n")
            .append("\n")

        title.add(LanguageManager.getString("vac_login_helpText_title1"))

        contentBuilder.append("%@\n")
            .append(LanguageManager.getString("vac_login_helpText_value2"))
            .append("\n")
            .append("\n")
        title.add(LanguageManager.getString("vac_login_helpText_title2"))

        contentBuilder
            .append("%@\n")
            .append(LanguageManager.getString("dev_vac_login_helpText_value3"))
        title.add(LanguageManager.getString("vac_login_helpText_title3"))
        title.add(LanguageManager.getString("dev_vac_login_helpText_value3_1"))

        val config = arrayListOf<SpanConfig>()

        // Every title gets the same 12-size bold color_163049 style; only the title that
        // isLastIndex picks out also gets a click span.
        title.forEachIndexed { index, item ->
            val spanConfig = SpanConfig.create()
                .setText(item)
                .setTextSize(12)
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_163049)

            if (index.isLastIndex(title)) {
                // A tap first opens ContactFeedbackActivity and then forwards the same view to the
                // optional listener l; a null l is skipped.
                spanConfig.setClickSpan(object : ColorClickableSpan(true) {
                    override fun onClick(view: View) {
                        IntentHelper.openActivity(
                            view.context,
                            ContactFeedbackActivity::class.java
                        )
                        l?.onClick(view)
                    }
                })
            }

            config.add(spanConfig)
        }

        // The config list follows the order in which the titles were added, which is the order in
        // which their sections were appended to the content.
        return SpanUtils.buildSpannedFromList(contentBuilder.toString(), config)
    }

    /**
     * Four FAQ sections with four titles; requireContactUsForm defaults to false, so a call with
     * no argument always gets the plain version.
     */
    @JvmStatic
    fun buildUserSettingHelpText(requireContactUsForm: Boolean = false): CharSequence? {
        var content =
            "%@\n${LanguageManager.getString("faq_usersetting_vailcode_content1")}\n\n%@\n${
                LanguageManager.getString("faq_usersetting_vailcode_content2")
            }\n\n%@\n${LanguageManager.getString("faq_usersetting_vailcode_content3")}\n\n%@\n${
                LanguageManager.getString("faq_usersetting_vailcode_content4")
            }"
        val title = arrayOf(
            LanguageManager.getString("faq_usersetting_vailcode_title1"),
            LanguageManager.getString("faq_usersetting_vailcode_title2"),
            LanguageManager.getString("faq_usersetting_vailcode_title3"),
            LanguageManager.getString("faq_usersetting_vailcode_title4")
        )
        // When RegionManager.isCanada() returns true or no contact form is wanted, the titles are
        // plain white and bold with no link.
        return if (RegionManager.isCanada() || !requireContactUsForm) {
            buildHelpText(
                arrayListOf(*title),
                content
            )
        } else {
            // The contact block adds one more %@ section and two more titles, giving six entries:
            // four FAQ titles, the helpTextV2 title and contact_us_form at index 5, which gets the
            // click span.
            content += "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                content,
                arrayOf(
                    *title,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                5
            )
        }
    }

    /**
     * One FAQ section; with showContactUs outside Canada the array becomes title, helpTextV2 title
     * and contact_us_form, so the clickable index is 2.
     */
    @JvmStatic
    fun buildPasswordResetHelpText(showContactUs: Boolean): CharSequence? {
        var content = "%@\n${LanguageManager.getString("faq_pwdreset_content_2")}"
        val title = LanguageManager.getString("faq_pwdreset_title_2")
        return if (RegionManager.isCanada() || !showContactUs) {
            buildHelpText(
                arrayListOf(title),
                content
            )
        } else {
            content += "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                content,
                arrayOf(
                    title,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                2
            )
        }
    }

    /**
     * Same layout as buildUserSettingHelpText with the edit-phone strings: four titles, or six
     * with the contact block, where index 5 (contact_us_form) is clickable.
     */
    @JvmStatic
    fun buildEditPhoneHelpText(showContactUs: Boolean): CharSequence? {
        var content =
            "%@\n${LanguageManager.getString("faq_editphone_vailcode_content_1")}\n\n%@\n${
                LanguageManager.getString("faq_editphone_vailcode_content_2")
            }\n\n%@\n${LanguageManager.getString("faq_editphone_vailcode_content_3")}\n\n%@\n${
                LanguageManager.getString("faq_editphone_vailcode_content_4")
            }"
        val title = arrayOf(
            LanguageManager.getString("faq_editphone_vailcode_title_1"),
            LanguageManager.getString("faq_editphone_vailcode_title_2"),
            LanguageManager.getString("faq_editphone_vailcode_title_3"),
            LanguageManager.getString("faq_editphone_vailcode_title_4")
        )
        return if (RegionManager.isCanada() || !showContactUs) {
            buildHelpText(
                arrayListOf(*title),
                content
            )
        } else {
            content += "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                content,
                arrayOf(
                    *title,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                5
            )
        }
    }

    /**
     * Both password-reset sections, with no contact link and no region check; titles take
     * buildHelpText's default white colour.
     */
    @JvmStatic
    fun buildPasswordResetFullHelpText(): CharSequence? {
        var content = "%@\n${LanguageManager.getString("faq_pwdreset_content_1")}"
        content += "\n\n%@\n" + LanguageManager.getString("faq_pwdreset_content_2")
        return buildHelpText(
            arrayListOf(
                LanguageManager.getString("faq_pwdreset_title_1"),
                LanguageManager.getString("faq_pwdreset_title_2")
            ),
            content
        )
    }

    fun buildHelpText(
        title: ArrayList<String>,
        content: String?,
        @ColorRes colorRes: Int = R.color.white
    ): CharSequence? {
        val config = arrayListOf<SpanConfig>()

        title.forEach { item ->
            val spanConfig = SpanConfig.create()
                .setText(item)
                .setTextSize(12)
                .setStyle(Typeface.BOLD)
                .setColorRes(colorRes)
            config.add(spanConfig)
        }

        return SpanUtils.buildSpannedFromList(content, config)
    }

    /**
     * Makes one span per title through addSpanItem; only the title at clickPosition carries a
     * ContactUsClickSpan, and a clickPosition outside the array leaves every title unclickable.
     */
    private fun buildClickableText(
        content: String,
        title: Array<String>,
        clickPosition: Int
    ): CharSequence? {
        val config = arrayListOf<SpanConfig>()
        title.forEachIndexed { index, _ ->
            addSpanItem(config, title, index, clickPosition)
        }
        return SpanUtils.buildSpannedFromList(content, config)
    }

    private fun addSpanItem(
        config: ArrayList<SpanConfig>,
        title: Array<String>,
        index: Int,
        clickPosition: Int
    ) {
        val spanConfig = SpanConfig.create()
            .setText(title[index])
            .setTextSize(12)
            .setColor(Color.WHITE)
        // Both branches set bold, so the only difference for the clicked index is the
        // ContactUsClickSpan.
        if (index == clickPosition) {
            spanConfig.setStyle(Typeface.BOLD)
            spanConfig.setClickSpan(ContactUsClickSpan())
        } else {
            spanConfig.setStyle(Typeface.BOLD)
        }
        config.add(spanConfig)
    }

    /**
     * Gives the same text as buildRegisterAddCardHelpText, passing isAddCard through unchanged.
     */
    @JvmStatic
    fun buildAddCardHelpText(isAddCard: Boolean?): CharSequence? {
        return buildRegisterAddCardHelpText(isAddCard)
    }

    /**
     * Two sections and two white titles, with no link and no region check.
     */
    @JvmStatic
    fun buildMembershipUpdatesText(): CharSequence? {
        val content = StringBuilder()
        val title = arrayListOf<String>()

        // FAQ 项目1
        content
            .append("%@\n")
            .append(LanguageManager.getString("membership_updates_helpText_value1"))
            .append("\n\n")
        title.add(LanguageManager.getString("membership_updates_helpText_title1"))
        // FAQ 项目2
        content
            .append("%@\n")
            .append(LanguageManager.getString("membership_updates_helpText_value2"))
        title.add(LanguageManager.getString("membership_updates_helpText_title2"))
        return buildHelpText(title, content.toString(), R.color.white)
    }

    /**
     * Same two-section shape as buildMembershipUpdatesText, but the titles are coloured
     * R.color.colorPrimary instead of white.
     */
    @JvmStatic
    fun buildDiffRegionHelpText(): CharSequence? {
        val content = StringBuilder()
        val title = arrayListOf<String>()

        // FAQ 项目1
        content
            .append("%@\n")
            .append(LanguageManager.getString("diff_region_helpText_value1"))
            .append("\n\n")
        title.add(LanguageManager.getString("diff_region_helpText_title1"))
        // FAQ 项目2
        content
            .append("%@\n")
            .append(LanguageManager.getString("diff_region_helpText_value2"))
        title.add(LanguageManager.getString("diff_region_helpText_title2"))
        return buildHelpText(title, content.toString(), R.color.colorPrimary)
    }

    /**
     * Four sections, separated by blank lines except after the last one; titles use
     * buildHelpText's default white.
     */
    @JvmStatic
    fun buildDpidActivationHelpText(): CharSequence? {
        val content = StringBuilder()
        val title = arrayListOf<String>()

        content
            .append("%@\n")
            .append(LanguageManager.getString("dpid_activation_helpText_value1"))
            .append("\n\n")
        title.add(LanguageManager.getString("dpid_activation_helpText_title1"))

        content
            .append("%@\n")
            .append(LanguageManager.getString("dpid_activation_helpText_value2"))
            .append("\n\n")
        title.add(LanguageManager.getString("dpid_activation_helpText_title2"))

        content
            .append("%@\n")
            .append(LanguageManager.getString("dpid_activation_helpText_value3"))
            .append("\n\n")
        title.add(LanguageManager.getString("dpid_activation_helpText_title3"))

        content
            .append("%@\n")
            .append(LanguageManager.getString("dpid_activation_helpText_value4"))
        title.add(LanguageManager.getString("dpid_activation_helpText_title4"))
        return buildHelpText(title, content.toString())
    }

    /**
     * Three FAQ sections. In Canada the titles stay plain. Elsewhere the contact block is always
     * added, since there is no flag here, and index 4 of the five entries (contact_us_form) is
     * clickable.
     */
    @JvmStatic
    fun buildRegisterHelpText(): CharSequence? {
        var contentBuilder =
            "%@\n${LanguageManager.getString("faq_regsiter_vailcode_content_1")}\n\n%@\n${
                LanguageManager.getString("faq_regsiter_vailcode_content_2")
            }\n\n%@\n${LanguageManager.getString("faq_regsiter_vailcode_content_3")}"
        val title = arrayOf(
            LanguageManager.getString("faq_regsiter_vailcode_title_1"),
            LanguageManager.getString("faq_regsiter_vailcode_title_2"),
            LanguageManager.getString("faq_regsiter_vailcode_title_3")
        )
        return if (RegionManager.isCanada()) {
            buildHelpText(
                arrayListOf(*title),
                contentBuilder
            )
        } else {
            contentBuilder += "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                contentBuilder,
                arrayOf(
                    *title,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                4
            )
        }
    }

    @JvmStatic
    fun buildRegisterAddCardHelpText(isAddCard: Boolean?): CharSequence? {
        // Four sections are appended whose title keys run title_1, title_2, title_4 and title5; a
        // null isAddCard behaves like false.
        val content = StringBuilder()
        val title = arrayListOf<String>()

        // FAQ 项目1
        content
            .append("%@")
            .append('\n')
            .append(LanguageManager.getString("faq_regsiter_content_1"))
            .append('\n')
            .append('\n')
        title.add(LanguageManager.getString("faq_regsiter_title_1"))
        // FAQ 项目2
        content
            .append("%@")
            .append('\n')
            .append(LanguageManager.getString("faq_regsiter_content_2"))
            .append('\n')
            .append('\n')
        title.add(LanguageManager.getString("faq_regsiter_title_2"))
        // FAQ 项目3
        content
            .append("%@")
            .append('\n')
            .append(LanguageManager.getString("lac_faq_regsiter_content_4"))
            .append('\n')
            .append('\n')

        title.add(LanguageManager.getString("faq_regsiter_title_4"))
        // FAQ 项目4
        content
            .append("%@")
            .append('\n')
            .append(LanguageManager.getString("dev_faq_register_content5"))
        title.add(LanguageManager.getString("faq_register_title5"))
        title.add(LanguageManager.getString("dev_faq_register_content5_1"))
        // The titles so far are title_1, title_2, title_4, title5 and content5_1, so size 5 gives
        // clickPosition 4, the content5_1 entry.
        var clickPosition = title.size - 1

        // Extra FAQ item when adding a card; the contact link stays clickable
        if (isAddCard == true) {
            content
                .append('\n')
                .append('\n')
                .append("%@")
                .append('\n')
                .append(LanguageManager.getString("faq_register_content_6"))
            title.add(LanguageManager.getString("faq_register_title_6"))
            // Adding title_6 makes six entries, and size minus 2 is still 4, so the click stays on
            // content5_1 rather than on the new last title.
            clickPosition = title.size - 2
        }

        val config = arrayListOf<SpanConfig>()

        // Same styling as addSpanItem, but with an inline click span that opens
        // ContactFeedbackActivity; this builder has no region check.
        title.forEachIndexed { index, item ->
            val spanConfig = SpanConfig.create()
                .setText(item)
                .setTextSize(12)
                .setColor(Color.WHITE)
            if (index == clickPosition) {
                spanConfig.setStyle(Typeface.BOLD)
                spanConfig.setClickSpan(object : ColorClickableSpan(true) {
                    override fun onClick(view: View) {
                        IntentHelper.openActivity(
                            view.context,
                            ContactFeedbackActivity::class.java
                        )
                    }
                })
            } else {
                spanConfig.setStyle(Typeface.BOLD)
            }
            config.add(spanConfig)
        }

        return SpanUtils.buildSpannedFromList(content.toString(), config)
    }

    /**
     * A single section with its title and no contact link.
     */
    @JvmStatic
    fun buildRegisterFillHelpText(): CharSequence? {
        val content = "%@\n${LanguageManager.getString("faq_regsiter_fill_content_1")}"
        return buildHelpText(
            arrayListOf(
                LanguageManager.getString("faq_regsiter_fill_title_1")
            ),
            content
        )
    }

    /**
     * Default verification-code FAQ: in Canada, or when showContactUs is false, four plain titles;
     * otherwise six entries with index 5 (contact_us_form) clickable.
     */
    @JvmStatic
    fun buildCodeHelpText(showContactUs: Boolean): CharSequence? {
        var content =
            "%@\n${LanguageManager.getString("faq_default_vailcode_content_1")}\n\n%@\n${
                LanguageManager.getString(
                    "faq_default_vailcode_content_2"
                )
            }\n\n%@\n${LanguageManager.getString("faq_default_vailcode_content_3")}\n\n%@\n${
                LanguageManager.getString("faq_default_vailcode_content_4")
            }"
        val titles = arrayOf(
            LanguageManager.getString("faq_default_vailcode_title_1"),
            LanguageManager.getString("faq_default_vailcode_title_2"),
            LanguageManager.getString("faq_default_vailcode_title_3"),
            LanguageManager.getString("faq_default_vailcode_title_4")
        )
        return if (RegionManager.isCanada() || !showContactUs) {
            buildHelpText(
                arrayListOf(*titles),
                content
            )
        } else {
            content += "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                content,
                arrayOf(
                    *titles,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                5
            )
        }
    }

    /**
     * Only the region decides here: outside Canada the contact block is always appended into a new
     * string, and index 5 of the six entries is clickable.
     */
    @JvmStatic
    fun buildNewDeviceHelpText(): CharSequence? {
        val content =
            "%@\n${LanguageManager.getString("faq_newdevice_vailcode_content_1")}\n\n%@\n${
                LanguageManager.getString(
                    "faq_newdevice_vailcode_content_2"
                )
            }\n\n%@\n${LanguageManager.getString("faq_newdevice_vailcode_content_3")}\n\n%@\n${
                LanguageManager.getString("faq_newdevice_vailcode_content_4")
            }"
        val titles = arrayOf(
            LanguageManager.getString("faq_newdevice_vailcode_title_1"),
            LanguageManager.getString("faq_newdevice_vailcode_title_2"),
            LanguageManager.getString("faq_newdevice_vailcode_title_3"),
            LanguageManager.getString("faq_newdevice_vailcode_title_4")
        )
        return if (RegionManager.isCanada()) {
            buildHelpText(arrayListOf(*titles), content)
        } else {
            val finalContent =
                content + "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                finalContent,
                arrayOf(
                    *titles,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                5
            )
        }
    }

    /**
     * Same rule as buildNewDeviceHelpText for the no-verified-phone-and-email strings: plain in
     * Canada, otherwise six entries with index 5 clickable.
     */
    @JvmStatic
    fun buildNoVerifyHelpText(): CharSequence? {
        val content =
            "%@\n${LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_content_1")}\n\n%@\n${
                LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_content_2")
            }\n\n%@\n${
                LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_content_3")
            }\n\n%@\n${LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_content_4")}"
        val titles = arrayOf(
            LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_title_1"),
            LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_title_2"),
            LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_title_3"),
            LanguageManager.getString("faq_noVailPhoneAndEmail_vailcode_title_4")
        )
        return if (RegionManager.isCanada()) {
            buildHelpText(
                arrayListOf(*titles),
                content
            )
        } else {
            val finalContent =
                content + "\n\n%@\n" + LanguageManager.getString("dev_lac_login_signup_helpTextV2_value2")
            buildClickableText(
                finalContent,
                arrayOf(
                    *titles,
                    LanguageManager.getString("lac_login_signup_helpTextV2_title2"),
                    LanguageManager.getString("contact_us_form")
                ),
                5
            )
        }
    }

    @JvmStatic
    fun buildGuideHelpText(l: View.OnClickListener?): CharSequence {
        // One guide section plus the register contact section, with three titles collected; the
        // last one (index 2 of size 3) gets the click span.
        val contentBuilder = StringBuilder()
        val title = arrayListOf<String>()

        contentBuilder
            .append("%@\n")
            .append(LanguageManager.getString("dev_guide_help_content"))
        title.add(LanguageManager.getString("guide_help_title1"))

        contentBuilder
            .append("\n\n")
            .append("%@\n")
            .append(LanguageManager.getString("dev_faq_register_content5"))
        title.add(LanguageManager.getString("faq_register_title5"))
        title.add(LanguageManager.getString("dev_faq_register_content5_1"))

        val config = arrayListOf<SpanConfig>()

        title.forEachIndexed { index, item ->
            val spanConfig = SpanConfig.create()
                .setText(item)
                .setTextSize(12)
                .setColorRes(R.color.color_163049)
            // Bold comes from Fonts.defaultBoldTypeface() rather than from setStyle, unlike the
            // other builders.
            spanConfig.setTypeface(Fonts.defaultBoldTypeface())

            if (index == title.size - 1) {
                // The click span is given the color_163049 value resolved through the application
                // context, the same colour the title text uses.
                val color = ContextCompat.getColor(VACApp.getApp(), R.color.color_163049)
                spanConfig.setClickSpan(object : ColorClickableSpan(color, true) {
                    override fun onClick(view: View) {
                        IntentHelper.openActivity(
                            view.context,
                            ContactFeedbackActivity::class.java
                        )
                        // ContactFeedbackActivity is opened first, then the tap is forwarded to
                        // the optional listener l.
                        l?.onClick(view)
                    }
                })
            }

            config.add(spanConfig)
        }

        return SpanUtils.buildSpannedFromList(contentBuilder.toString(), config)
    }

    //endregion

    //region======================收敛的接口方法===========
    @JvmStatic
    fun setHelpText(tvPrompt: TextView?, language: CharSequence?) {
        // A null TextView is ignored. Otherwise the text is set first, then
        // SpanUtils.setLinkColorDefault gets white as the link colour and a handler that passes
        // the link string to openWebLink.
        tvPrompt?.let {
            tvPrompt.text = language
            SpanUtils.setLinkColorDefault(
                ContextCompat.getColor(tvPrompt.context, R.color.white),
                { s, view -> openWebLink(tvPrompt, s, view) }, tvPrompt
            )
        }
    }

    private fun openWebLink(tvPrompt: TextView, s: String?, view: View) {
        // The link string is launched through WebViewActivityKt.LAUNCHER with the TextView's
        // context.
        LAUNCHER.launch(tvPrompt.context, s)
    }

    private fun toggleViewVisibility(it: View) {
        // Any running animation is cleared first. A view that is not VISIBLE (GONE or INVISIBLE)
        // gets the short alpha-in and becomes VISIBLE; a VISIBLE view gets alpha-out and becomes
        // GONE. The animation is chosen before visibility flips, so both read the same starting
        // state.
        it.clearAnimation()
        it.setAnimation(
            AnimationUtils.loadAnimation(
                it.context,
                if (it.visibility != View.VISIBLE) R.anim.dpviews_alpha_in_short else R.anim.dpviews_alpha_out_short
            )
        )
        it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * One field shared by every installTitleStyle observer; each observer's onDestroy dismisses it
     * if it is set.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Holds the task of the latest send-code request; each sendMfaCodeWithUrl call replaces it.
     */
    private var sendCodeRequest: HttpTask? = null

    /**
     * @see ApiEndpoints.otpSendRegisterAuthCodeV2
     * @see ApiEndpoints.otpSendAuthCodeV2
     */
    fun sendMfaCode(
        context: FragmentActivity,
        mfaCodeParamReq: MfaCodeParamReq?,
        mfaSendCodeCallback: MfaSendCodeCallback,
        autoAppendUserParams: Boolean? = true
    ) = sendMfaCodeWithUrl(
        context,
        ApiEndpoints.otpSendAuthCodeV2,
        mfaCodeParamReq,
        mfaSendCodeCallback,
        null,
        autoAppendUserParams = autoAppendUserParams
    )

    fun sendMfaCodeWithUrl(
        context: FragmentActivity,
        url: String?,
        mfaCodeParamReq: MfaCodeParamReq?,
        mfaSendCodeCallback: MfaSendCodeCallback,
        dialog: Dialog? = null,
        autoAppendUserParams: Boolean? = true
    ) {
        // A null url falls back to otpSendAuthCodeV2 for the request itself, but the when below
        // still compares the original url.
        val params = RequestParams(url ?: ApiEndpoints.otpSendAuthCodeV2)
        applyUserParams(params, autoAppendUserParams)

        prepareRequestParams(params, mfaCodeParamReq, true)

        // Only otpSendRegisterAuthCodeV2 is tagged as a registration scene. Every other url, null
        // included, is tagged with the MFA scene taken from mfaCodeParamReq.
        when (url) {
            ApiEndpoints.otpSendRegisterAuthCodeV2 -> {
                StatisticsManager.putSceneSource(params, StatisticsManager.Action.REG, true)
            }

            else -> {
                StatisticsManager.putMfaSceneSource(params, mfaCodeParamReq, true)
            }
        }

        // showLoading is true only when no dialog was passed, so sendMfaCode, which always passes
        // null, gets the callback's loading state; a passed dialog is dismissed by the callback on
        // success or error.
        sendCodeRequest = HttpRequests.postJson(
            params,
            MfaSendCodeHttpCallback(
                context,
                dialog,
                mfaSendCodeCallback,
                dialog == null
            )
        )
    }

    /**
     * Only an explicit false changes the request: setNeedCommon(false) is called and then every
     * common param and header is copied in one by one. Both true and null leave params as they
     * are.
     */
    private fun applyUserParams(
        params: RequestParams,
        autoAppendUserParams: Boolean?
    ) {
        // Without the user params only the common params and headers are sent
        if (autoAppendUserParams == false) {
            params.setNeedCommon(false)
            CommonParams.getCommonParams().forEach {
                params.putJsonParam(it.key, it.value)
            }
            CommonParams.getCommonHeaders().forEach {
                params.putHeader(it.key, it.value)
            }
        }
    }

    private fun prepareRequestParams(
        params: RequestParams,
        mfaCodeParamReq: MfaCodeParamReq?,
        isSendCode: Boolean = false
    ) {
        // A failure while copying or serialising is caught and printed, and this method then sets
        // no JSON body.
        try {
            // Work on a copy so the caller's request stays unchanged
            val clone = JsonUtils.fromJson(JsonUtils.toJson(mfaCodeParamReq), MfaCodeParamReq::class.java)
            // Scene 2 sends no email, call prefix or phone. The checks read the caller's object,
            // not the copy, so a sendScene of 2 is cleared here and then sent as 0 by the next
            // check.
            if (mfaCodeParamReq?.sendScene == 2) {
                clone.email = null
                clone.callPrefix = null
                clone.phone = null
            }
            // sendScene and checkScene are narrowed to 1 or 0: any other value, null included,
            // becomes 0 (for example 3 becomes 0).
            if (mfaCodeParamReq?.sendScene != 1) {
                clone.sendScene = 0
            }

            if (mfaCodeParamReq?.checkScene != 1) {
                clone.checkScene = 0
            }
            // The countdown flag, the password-change flag, the password, the login token and the
            // biometric token are nulled, so none of them is written into this body.
            clone.startNewCountDown = null

            clone.needChangePassword = null
            clone.password = null

            clone.loginOtpToken = null

            clone.biometricToken = null
            // The plus sign is stripped from the call prefix, so "+1" becomes "1"; a null prefix
            // stays null.
            clone.callPrefix = clone.callPrefix?.replace("+", "")
            params.setJsonBody(clone.toJsonString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 检查验证码
     */
    fun checkMfaCode(
        context: FragmentActivity,
        mfaCodeParamReq: MfaCodeParamReq?,
        mfaCheckCodeCallback: MfaCheckCodeCallback
    ) = checkMfaCodeWithUrl(
        context,
        ApiEndpoints.otpCheckAuthCodeV2,
        mfaCodeParamReq,
        mfaCheckCodeCallback
    )

    fun checkMfaCodeWithUrl(
        context: FragmentActivity,
        url: String?,
        mfaCodeParamReq: MfaCodeParamReq?,
        mfaCheckCodeCallback: MfaCheckCodeCallback
    ) {
        // Builds a default CallBackBuilder from the activity and forwards it, with user params
        // appended by default.
        val paramBean = HttpCallBack.CallBackBuilder.create(context)
        checkMfaCodeRequest(paramBean, url, mfaCodeParamReq, mfaCheckCodeCallback)
    }

    /**
     * @see ApiEndpoints.otpCheckAuthCodeV2
     * @see ApiEndpoints.otpCheckRegisterAuthCodeV2
     */
    fun checkMfaCodeRequest(
        paramBean: HttpCallBack.CallBackBuilder,
        url: String?,
        mfaCodeParamReq: MfaCodeParamReq?,
        mfaCheckCodeCallback: MfaCheckCodeCallback,
        autoAppendUserParams: Boolean? = true
    ) {
        // As on the send path, a null url falls back to otpCheckAuthCodeV2 while the scene tag
        // checks the original url. Unlike sendMfaCodeWithUrl, this task is not stored.
        val params = RequestParams(url ?: ApiEndpoints.otpCheckAuthCodeV2)
        applyUserParams(params, autoAppendUserParams)

        prepareRequestParams(params, mfaCodeParamReq)

        when (url) {
            ApiEndpoints.otpCheckRegisterAuthCodeV2 -> {
                StatisticsManager.putSceneSource(params, StatisticsManager.Action.REG, true)
            }

            else -> {
                StatisticsManager.putMfaSceneSource(params, mfaCodeParamReq, true)
            }
        }
        // MfaCheckCodeHttpCallback offers lock codes to showLockedErrorDialog before it calls the
        // caller's handleError.
        HttpRequests.postJson(
            params,
            MfaCheckCodeHttpCallback(
                paramBean,
                mfaCheckCodeCallback
            )
        )
    }

    /**
     * Receives the key parsed from the send-code payload. Both defaults return true:
     * shouldInterceptError lets MfaSendCodeHttpCallback try the lock dialog, and the result of
     * handleError goes back to LacHttpCallback2 when no dialog was shown.
     */
    interface MfaSendCodeCallback {
        fun onKeyReceived(key: String?)
        fun handleError(
            errorEntity: ErrorEntity?,
            result: BaseResponseEntity<*>?
        ): Boolean = true

        fun shouldInterceptError(
            errorEntity: ErrorEntity?,
            result: BaseResponseEntity<*>?
        ): Boolean = true
    }

    /**
     * Unlike the send callback, handleError has no default. onErrorHandled runs only when the lock
     * dialog took the error, and handleError is then skipped.
     */
    interface MfaCheckCodeCallback {
        fun onKeyReceived(mfaKeyEntity: MfaKeyEntity?)
        fun handleError(
            errorEntity: ErrorEntity?,
            result: BaseResponseEntity<*>?
        ): Boolean

        fun onErrorHandled() {}
    }

    /**
     * 设置默认的多因子认证类型
     */
    fun postMfaState(state: Int, lacHttpCallback2: LacHttpCallback2<BaseResponseEntity<*>>) {
        // Sends the chosen default MFA type as the mfa form param to otpUpdateMfa.
        val params = RequestParams(ApiEndpoints.otpUpdateMfa)
        params.putParam("mfa", state)
        HttpRequests.post(params, lacHttpCallback2)
    }

    fun requestMfaStatus(
        context: Context,
        callback: LacHttpCallback2<BaseResponseEntity<Int>>?
    ) {
        // Requests the default MFA type; the callback may be null and is handed to
        // HttpRequests.post as it is.
        val params = RequestParams(ApiEndpoints.otpDefaultMfaType)
        HttpRequests.post(params, callback)
    }

    /**
     * Returns the on-screen x and y of cl_title_text as a two-element array, or null when this
     * activity has no such view.
     */
    fun getTitleLocationOnScreen(activity: BaseLatamActivity): IntArray? {
        activity.findViewById<View>(R.id.cl_title_text)?.let {
            val location2 = IntArray(2)
            activity.findViewById<View>(R.id.cl_title_text)!!.getLocationOnScreen(location2)
            return location2
        }
        return null
    }

    /**
     * Same as getTitleLocationOnScreen, but for any view id.
     */
    @JvmStatic
    fun getViewLocationOnScreen(activity: Activity, id: Int): IntArray? {
        activity.findViewById<View>(id)?.let {
            val location2 = IntArray(2)
            activity.findViewById<View>(id)!!.getLocationOnScreen(location2)
            return location2
        }
        return null
    }

    /**
     * @return true if it was handled here.
     */
    fun handleRetryAfterError(
        context: FragmentActivity,
        result: BaseResponseEntity<*>?
    ): Boolean {
        // Only the exact, untrimmed code retry.after.1.min is handled: a one-minute resend message
        // is shown and true is returned. Any other code, or a null result, returns false.
        if (result?.errorCode == "retry.after.1.min") {
            UIHelper.showMessage(
                context,
                LanguageManager.getString("resend_code_1_minute")
            )
            return true
        }
        return false
    }

    /**
     * All the work runs in the observer's onCreate, which androidx delivers when the lifecycle
     * reaches CREATED, or right away if the activity is already past it. The views it looks up
     * must therefore be in the layout by then. title and helpText are captured once and reused for
     * every later click.
     */
    @JvmStatic
    fun installTitleStyle(
        activity: AppCompatActivity,
        title: String? = null,
        helpText: CharSequence? = null
    ) {
        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    // inflate with a root attaches the layout to parent and returns parent, so
                    // tv_step is looked up across the whole title container. layout_newbar is used
                    // when LoginUtils.isLoggedIn() is true, layout_mfa_title otherwise.
                    activity
                        .findViewById<ConstraintLayout?>(R.id.layout_title_content)
                        ?.let { parent ->
                            val contentTitle = title
                            val inflate = activity.layoutInflater
                                .inflate(
                                    if (LoginUtils.isLoggedIn()) R.layout.layout_newbar else R.layout.layout_mfa_title,
                                    parent
                                )
                            // A null or empty title leaves tv_step with its layout text.
                            if (inflate != null && !TextUtils.isEmpty(contentTitle)) {
                                val tv_step = inflate.findViewById<TextView>(R.id.tv_step)
                                tv_step?.text = contentTitle
                            }
                        }
                    // Fast repeat taps are dropped by this observer's own clickGuard. An activity
                    // that implements View.OnClickListener receives the back view in its onClick;
                    // any other activity is finished.
                    activity.findViewById<ImageView?>(R.id.btn_back)?.setOnClickListener { view ->
                        if (clickGuard.isFastClick(
                                ClickTrace.create(
                                    "com/lantavo/en/latam/utils/MfaUtil\$installTitleStyle\$1",
                                    "onCreate\$lambda\$3",
                                    arrayOf<Any?>(view)
                                )
                            )
                        ) {
                            return@setOnClickListener
                        }
                        if (activity is View.OnClickListener) {
                            activity.onClick(activity.findViewById(R.id.btn_back))
                        } else {
                            activity.finish()
                        }
                    }
                    // The back caption is always cleared.
                    activity.findViewById<TextView?>(R.id.tv_back_des)?.text =
                        ""

                    // Without helpText the title gets neither the question icon nor a click
                    // handler.
                    activity.findViewById<TextView?>(R.id.tv_title)
                        ?.let { tvTitle ->
                            helpText?.let {
                                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.icon_mfa_question,
                                    0
                                )
                                tvTitle.setOnClickListener { view ->
                                    if (clickGuard.isFastClick(
                                            ClickTrace.create(
                                                "com/lantavo/en/latam/utils/MfaUtil\$installTitleStyle\$1",
                                                "onCreate\$lambda\$7\$lambda\$6\$lambda\$5",
                                                arrayOf<Any?>(view)
                                            )
                                        )
                                    ) {
                                        return@setOnClickListener
                                    }
                                    // toggleViewVisibility returns Unit, so the elvis branch runs
                                    // only when cl_mfa_help is not found; in that case addHelpView
                                    // builds the panel instead of toggling one.
                                    activity
                                        .findViewById<ConstraintLayout?>(R.id.cl_mfa_help)
                                        ?.let { toggleViewVisibility(it) } ?: addHelpView(activity, helpText)
                                }
                            }
                        }
                    // The logo comes from the config that LogoUtils passes in: topLogo is loaded
                    // by GlideUtils, with logo_home as the placeholder.
                    activity.findViewById<ImageView?>(R.id.iv_logo)?.let { logoView ->
                        LogoUtils.loadLogo(activity) {
                            loadLogo(
                                activity,
                                logoView,
                                it
                            )
                        }
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Dismisses the shared popupWindow and removes this observer, so the destroyed
                    // activity's lifecycle no longer holds it.
                    popupWindow?.dismiss()
                    Logger.log("remove observer:$this")
                    activity.lifecycle.removeObserver(this)
                }

                private fun loadLogo(
                    activity: AppCompatActivity,
                    logoView: ImageView,
                    logoConfig: DragonImageEntity
                ) {
                    GlideUtils.loadPlaceholderImage(
                        activity,
                        logoConfig.topLogo,
                        logoView,
                        R.drawable.logo_home
                    )
                }

                // One guard per installed observer, separate from the object-wide clickGuard used
                // by the help panel and the lock dialog.
                private val clickGuard = ClickGuard()
            }
        )
    }

    private fun addHelpView(activity: AppCompatActivity, helpText: CharSequence?) {
        // The panel needs cl_real_content; without it only a log line is written and nothing is
        // shown. The title view is looked up as layout_title_content first, then layout_title.
        val mContentLayout: ConstraintLayout? =
            activity.findViewById(R.id.cl_real_content)
        val flTemp: View? =
            activity.findViewById<View>(R.id.layout_title_content)
                ?: activity.findViewById(R.id.layout_title)
        if (mContentLayout != null) {
            // Inflated without attaching, so the ConstraintLayout params below are applied by
            // addView.
            val inflate = activity.layoutInflater.inflate(
                R.layout.layout_real_mfa_help,
                mContentLayout,
                false
            )
            bindHelpView(inflate, helpText)

            val params: ConstraintLayout.LayoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // The panel is pinned to the parent's top, 45dp above the title's bottom edge. For
            // example, a 300 px title at density 3 gives 300 - 135 = 165 px, and with no title
            // view the margin is -135 px. Each side gets 25dp.
            params.run {
                topMargin =
                    ((flTemp as ConstraintLayout?)?.height ?: 0) -
                    ViewUtils.dpToPx(activity, 45f)
                setMarginEnd(ViewUtils.dpToPx(activity, 25f))
                setMarginStart(ViewUtils.dpToPx(activity, 25f))
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            mContentLayout.addView(inflate, params)
        } else {
            Logger.logf(
                "activity:%s missing ID:%s",
                activity,
                "R.id.cl_real_content"
            )
        }
    }

    /**
     * Created lazily, once for the whole object, and shared by the help panel's close button and
     * the lock dialog's click.
     */
    private val clickGuard by lazy {
        ClickGuard()
    }

    private fun bindHelpView(inflate: View, helpText: CharSequence?) {
        inflate.run {
            // The close icon hides or shows the whole inflated panel through toggleViewVisibility,
            // with the same fast-click guard.
            findViewById<ImageView>(R.id.iv_close)?.let { close ->
                close.setOnClickListener {
                    if (clickGuard.isFastClick(
                            ClickTrace.create(
                                "com/lantavo/en/latam/utils/MfaUtil",
                                "initializePopupWindowView2\$lambda\$3\$lambda\$2",
                                arrayOf<Any?>(it)
                            )
                        )
                    ) {
                        return@setOnClickListener
                    }
                    toggleViewVisibility(inflate)
                }
            }
            val tv_prompt = findViewById<TextView>(R.id.tv_prompt)
            // A null helpText falls back to buildUserSettingHelpText() with its default argument,
            // so that fallback text never has a contact link.
            if (helpText != null) {
                setHelpText(tv_prompt, helpText)
            } else {
                setHelpText(tv_prompt, buildUserSettingHelpText())
            }
        }
    }
    //endregion

    val lockErrorCodes: Array<String>
        get() = arrayOf(
            "too.many.requests",
            "error.6.locked.30",
            "auth.error.locked.30",
            "changePhone.too.many.requests",
            "changePhone.error.6.locked.30"
        )

    class MfaCheckCodeHttpCallback(
        private val paramBean: HttpCallBack.CallBackBuilder,
        private val mfaCheckCodeCallback: MfaCheckCodeCallback
    ) : LacHttpCallback2<BaseResponseEntity<MfaKeyEntity>>(paramBean) {

        // Lock codes are checked with the default dialog type 2.
        override fun shouldHandleError(
            entity: ErrorEntity?,
            result: BaseResponseEntity<MfaKeyEntity>?
        ): Boolean {
            // 先由专属的进行处理
            val activity = paramBean.context
            // The lock dialog needs a FragmentActivity context; with any other context, every
            // error goes straight to mfaCheckCodeCallback.handleError. When the dialog is shown,
            // onErrorHandled runs and false goes back to LacHttpCallback2.
            if (activity is FragmentActivity) {
                if (showLockedErrorDialog(activity, result)) {
                    mfaCheckCodeCallback.onErrorHandled()
                    return false
                }
            }
            return mfaCheckCodeCallback.handleError(entity, result)
        }

        override fun onSuccess(result: BaseResponseEntity<MfaKeyEntity>?) {
            // The payload may be null and is passed on unchanged.
            mfaCheckCodeCallback.onKeyReceived(result?.payload)
        }

        override fun showErrorMessage(entity: ErrorEntity?) {
            // When the builder was made without showDialog, the message type is switched to 1
            // before the base class shows the error.
            if (!paramBean.showDialog) {
                entity?.setMsgType(1)
            }
            super.showErrorMessage(entity)
        }
    }

    /**
     * Shows a dialog for the lock/rate-limit error codes.
     *
     * @return true if it was handled here.
     */
    fun showLockedErrorDialog(
        fragmentActivity: FragmentActivity,
        result: BaseResponseEntity<*>?,
        type: Int = 2,
    ): Boolean {
        // The getter builds a new five-code array on each access. The error code is trimmed before
        // matching, so a code with surrounding spaces still counts here.
        val lockedErrorCodes = lockErrorCodes

        if (lockedErrorCodes.contains(result?.errorCode?.trim())) {

            // Default wording, kept for too.many.requests and for error.6.locked.30 when type is
            // outside 1 to 3.
            var title = LanguageManager.getString("too_many_requests")
            var content: CharSequence = SpanUtils.buildSpanned(
                LanguageManager.getString("dev_too_many_requests"),
                SpanConfig.create()
                    .setText(LanguageManager.getString("dev_too_many_requests_30min"))
                    .setStyle(Typeface.BOLD)
                    .setColorRes(R.color.color_163049)
            )

            // These local functions reassign the captured title and content, so whichever branch
            // runs decides the dialog text.
            fun showRestrictedOtpGeneration() {
                title = LanguageManager.getString("please_wait")
                content = SpanUtils.buildSpanned(
                    LanguageManager.getString("dev_otp_restricted"),
                    SpanConfig.create()
                        .setText(LanguageManager.getString("dev_otp_restricted_30min"))
                        .setStyle(Typeface.BOLD)
                        .setColorRes(R.color.color_163049)
                )
            }

            fun showTooManyIncorrectCode() {
                title = LanguageManager.getString("please_wait")
                content = SpanUtils.buildSpanned(
                    LanguageManager.getString("dev_too_many_incorrect_code"),
                    SpanConfig.create()
                        .setText(LanguageManager.getString("dev_too_many_incorrect_code_30min"))
                        .setStyle(Typeface.BOLD)
                        .setColorRes(R.color.color_163049)
                )
            }

            // type picks the wording only for error.6.locked.30: 1 (the send path) gives the
            // please-wait text, 2 (the default, used by the check path) the too-many-attempts
            // text, and 3 the restricted-OTP text.
            if (result?.errorCode?.trim() == "error.6.locked.30") {
                when (type) {
                    1 -> {
                        title = LanguageManager.getString("please_wait")
                        content = SpanUtils.buildSpanned(
                            LanguageManager.getString(
                                "dev_please_wait_promt"
                            ),
                            SpanConfig.create()
                                .setText(
                                    LanguageManager.getString(
                                        "dev_please_wait_promt_30min"
                                    )
                                )
                                .setStyle(Typeface.BOLD)
                                .setColorRes(R.color.color_163049)
                        )
                    }

                    2 -> {
                        title = LanguageManager.getString("too_many_attempts")
                        content = SpanUtils.buildSpanned(
                            LanguageManager.getString(
                                "dev_too_many_attempts_promt"
                            ),
                            SpanConfig.create()
                                .setText(
                                    LanguageManager.getString(
                                        "dev_too_many_attempts_promt_30min"
                                    )
                                )
                                .setStyle(Typeface.BOLD)
                                .setColorRes(R.color.color_163049)
                        )
                    }

                    3 -> {
                        showRestrictedOtpGeneration()
                    }
                }

            } else if (result?.errorCode == "auth.error.locked.30") {
                // auth.error.locked.30 and changePhone.error.6.locked.30 share the incorrect-code
                // text, and changePhone.too.many.requests shares the restricted-OTP text with type
                // 3.
                showTooManyIncorrectCode()

            } else if (result?.errorCode == "changePhone.too.many.requests") {
                showRestrictedOtpGeneration()

            } else if (result?.errorCode == "changePhone.error.6.locked.30") {
                showTooManyIncorrectCode()
            }


            // Shown with LacDialogClose's simple name as the fragment tag; the click lambda
            // returns the shared clickGuard's fast-click result.
            UIHelper.showCloseDialog(
                CloseDialogConfig.Builder()
                    .title(title)
                    .content(content)
                    .titleBold(true),
                { view ->
                    clickGuard.isFastClick(
                        ClickTrace.create(
                            "com/lantavo/en/latam/utils/MfaUtil",
                            "consumeErrorCode\$lambda\$27",
                            arrayOf<Any?>(view)
                        )
                    )
                },
                fragmentActivity.supportFragmentManager,
                LacDialogClose::class.simpleName
            )
            // true is returned for every listed code, whichever branch set the text.
            return true
        }
        return false
    }

    /**
     * showLoading sets the base class's loading state. The optional dialog is dismissed first on
     * both success and error.
     */
    class MfaSendCodeHttpCallback(
        private val activity: FragmentActivity,
        private val dialog: Dialog?,
        private val mfaSendCodeCallback: MfaSendCodeCallback,
        showLoading: Boolean
    ) : LacHttpCallback2<BaseResponseEntity<*>>(activity, showLoading) {

        override fun onSuccess(result: BaseResponseEntity<*>?) {
            dialog?.dismiss()
            // The payload is turned back into a string and parsed as MfaKeyEntity, and a null
            // payload is parsed as an empty string. Any parse failure is printed, and
            // onKeyReceived still runs with a null key.
            var key: String? = null
            try {
                val mfaKeyEntity = JsonUtils.fromJson(
                    result?.payload?.toString().orEmpty(),
                    MfaKeyEntity::class.java
                )
                key = mfaKeyEntity?.key
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            mfaSendCodeCallback.onKeyReceived(key)
        }

        override fun shouldHandleError(
            errorEntity: ErrorEntity?,
            result: BaseResponseEntity<*>?
        ): Boolean {
            dialog?.dismiss()
            // The lock dialog (type 1) is tried only when shouldInterceptError agrees; &&
            // short-circuits, so a false answer skips it. When the dialog is shown, false is
            // returned and handleError is not called.
            return if (
                mfaSendCodeCallback.shouldInterceptError(errorEntity, result) &&
                showLockedErrorDialog(activity, result, 1)
            ) {
                false
            } else
                mfaSendCodeCallback.handleError(errorEntity, result)
        }

        override fun showErrorMessage(entity: ErrorEntity?) {
            // A caller-supplied dialog switches the message type to 1 before the base class shows
            // the error.
            if (dialog != null) {
                entity?.setMsgType(1)
            }
            super.showErrorMessage(entity)
        }
    }
}
