/*
 * Wraps a data-bound layout of a message text and a progress indicator, and switches them between
 * a busy state and an idle state based on a ButtonStatus.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.lantavo.en.latam.R
import app.databinding.ProgressBinding

class ProgressButton  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :ConstraintLayout(context, attrs, defStyleAttr){

    private lateinit var viewBinding: ProgressBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_progress_button,this,true)
    }

    /**
     * Status 1 means busy: the indicator shows and both the text and this whole view are disabled.
     * Any other status enables them and hides the indicator. The view's content description always
     * follows the status text.
     */
    fun updateButton(buttonStatus: ProgressButton.ButtonStatus) {
        viewBinding.run {
            messageText.apply {
                text = buttonStatus.text
                isEnabled = buttonStatus.status != 1
            }
            contentDescription = buttonStatus.text
            isEnabled = buttonStatus.status != 1
            progressIndicator.visibility = if (buttonStatus.status == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Plain holder of a status code and a label, and updateButton treats only status 1 specially.
     */
    class ButtonStatus(
        val status: Int,
        val text: String?
    )

    companion object{

    }

}
