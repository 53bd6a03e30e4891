/*
 * Draws a segmented progress bar with a caption. setSteps rebuilds one weighted segment per step
 * inside containerLayout and marks the completed ones selected. A flow with a single step hides
 * the whole view.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import utils.DisplayUtils
import com.lantavo.en.latam.R
import app.databinding.ContainerTextBinding

class StepProgressView : ConstraintLayout {
    private lateinit var viewBinding: ContainerTextBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_step_progress,
            this,
            true
        )
    }

    fun setSteps(
        step: Int,
        totalStep: Int,
        stepText: CharSequence?,
        progressHeight: Int = DisplayUtils.dpToPx(4),
        progressMargin: Int = DisplayUtils.dpToPx(4)
    ) {
        // Only a total of exactly 1 hides the view; 0 or a negative total leaves it visible with
        // no segments, though the caption is still set.
        if (totalStep == 1) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            // Cleared first so that repeated calls replace the segments instead of appending to
            // them.
            viewBinding.containerLayout.removeAllViews()
            for (index in 0 until totalStep) {
                viewBinding.containerLayout.addView(
                    View(context).apply {
                        when (totalStep) {
                            1 -> setBackgroundResource(R.drawable.bg_step_middle)
                            else -> {
                                when (index) {
                                    // With 4 steps, indices 0 to 3 get first, middle, middle,
                                    // last; with 2 steps there is no middle segment.
                                    0 -> setBackgroundResource(R.drawable.bg_step_first)
                                    totalStep - 1 -> setBackgroundResource(R.drawable.bg_step_last)
                                    else -> setBackgroundResource(R.drawable.bg_step_middle)
                                }
                            }
                        }
                        // The first step segments are selected: step 2 of 4 selects indices 0 and
                        // 1, step 0 selects none, and any step at or above totalStep selects all.
                        isSelected = index <= step - 1
                    },
                    LinearLayout.LayoutParams(0, progressHeight).apply {
                        this.leftMargin = if (index == 0) 0 else progressMargin
                        this.weight = 1F
                    }
                )
            }
            viewBinding.titleText.text = stepText
            contentDescription = stepText
        }
    }
}
