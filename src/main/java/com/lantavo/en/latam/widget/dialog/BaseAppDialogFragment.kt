/*
 * Gives app dialogs a transparent window background and a fixed width of 85% of the screen, with
 * the height wrapping the content.
 */
package com.lantavo.en.latam.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment
import com.lantavo.intlapp.utils.PixelUtils

abstract class BaseAppDialogFragment : BaseDialogFragment() {
    override fun initWindow(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The product is truncated toward zero: a 1080 px screen gives 918 px, and a 1081 px
        // screen gives 918.85, which becomes 918.
        window.setLayout((PixelUtils.getScreenWidth(mContext) * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
