/*
 * Shows the feedback form: a bold-highlighted title, a free-text box capped at 500 characters with
 * a live counter, and a column of toggleable tag rows built from a "|"-separated string. On
 * submit, the text and the selected tags go to the view model. The view model calls
 * navigateToComplete back once the request succeeds, which opens the completion screen and closes
 * this one. Cancel and onSuccess both report status 0 through AppRatingUtils.
 */
package com.lantavo.en.latam.ktx.ui.rating

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.iterator
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.formatAvailableMax
import com.lantavo.en.latam.utils.AppRatingUtils
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig
import helper.applyInputSettings
import helper.createInputFilter
import app.ext.dpToPx
import app.ext.formatSpans
import app.ext.isPositive
import app.ext.lookupString
import app.ext.toMutableArrayList
import app.databinding.AppRatingFeedbackBinding
import text.TextViewUtils

class AppRatingFeedbackActivity :
    VACArchActivity<AppRatingFeedbackBinding, AppRatingFeedbackViewModel>(), AppRatingFeedbackView {
    override fun getLayoutId() = R.layout.activity_app_rating_feedback

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Registers this activity to receive the view model's success signal; it has to run before
        // any submit click, or a successful submit would never navigate.
        viewModel.initialize(this)

        // 标题
        binding.titleText.text = lookupString("dev_optional").formatSpans(
            SpanConfig.create()
                .setText(lookupString("feedback"))
                .setColorRes(R.color.color_2f3438)
                .setStyle(Typeface.BOLD)
        )

        // 输入框
        binding.feedbackInput.run {
            applyInputSettings()
            // The 500 here must match the limit passed in updateCharCount, or the counter and the
            // real cap disagree.
            filters = arrayOf(createInputFilter(), InputFilter.LengthFilter(500))
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    updateCharCount()
                }
            })
        }

        // The watcher only fires on edits, so the counter is set once here for the starting,
        // usually empty, text.
        updateCharCount()

        // 加载tags
        binding.container.run {
            // Clearing first leaves exactly one child per tag, in the order loadTags returns them.
            removeAllViews()
            loadTags().forEachIndexed { index, data ->
                layoutInflater.inflate(R.layout.item_rating_feedback, this, false).run {
                    (this as TextView?)?.run {
                        text = data

                        // Each tap flips the row's selected state; submit is enabled only while at
                        // least one row is selected, so deselecting the last tag disables it
                        // again.
                        setOnClickListener {
                            isSelected = !isSelected
                            binding.submitButton.isEnabled = getSelectedTags().size.isPositive
                        }
                    }

                    addView(this, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).run {
                        // 除第一个元素外, 其它元素间间距16dp
                        topMargin = 16.dpToPx().takeIf { index != 0 } ?: 0
                        this
                    })
                }
            }
        }

        binding.submitButton.setOnClickListener {
            viewModel.submitFeedback(
                TextViewUtils.getText(binding.feedbackInput)?.toString(),
                getSelectedTags()
            )
        }

        binding.cancelButton.setOnClickListener {
            trackFeedbackExit()
            finish()
        }
    }

    private fun loadTags(): List<String> {
        // For example, "A|B|C" becomes three tags, A, B and C; an empty segment would still become
        // its own row.
        return lookupString("app_rating_tags")?.split("|").toMutableArrayList()
    }

    private fun getSelectedTags(): List<String> {
        return mutableListOf<String>().run {
            // Tags are read back from the views' selected state rather than kept in a separate
            // list, so they follow view order.
            for (view in binding.container) {
                if (view is TextView && view.isSelected) {
                    add(view.text.toString())
                }
            }

            this
        }
    }

    private fun updateCharCount() {
        // A null text counts as length 0.
        binding.footerText.text = formatAvailableMax(
            binding.feedbackInput.text?.toString()?.length ?: 0, 500
        )
    }

    private fun trackFeedbackExit() {
        AppRatingUtils.reportConfirmStatus(0)
    }

    override fun onSuccess(data: Any) {
        super.onSuccess(data)
        // A successful result is reported with the same status 0 as cancelling.
        trackFeedbackExit()
    }

    override fun navigateToComplete() {
        // Finishing after the open stops back from returning to a form that was already submitted.
        IntentHelper.openActivity(this, AppRatingFeedbackCompleteActivity::class.java)
        finish()
    }

    companion object
}
