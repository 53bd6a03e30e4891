/*
 * Bottom-sheet version of the view-model dialog fragment: it creates a BottomSheetDialog with the
 * DialogBottomSheet style and, once started, finds Material's design_bottom_sheet container to
 * apply an optional fixed height and a transparent background.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 说明：   底部弹框
 */
abstract class DpArchBottomSheetDialogFragment<VB : ViewDataBinding,VM: AppViewModel> : DpArchDialogFragment<VB,VM>() {
    companion object

    /**
     * 背景透明
     */
    protected open val isTransparentBackground: Boolean
        get() = false

    /**
     * 弹框高度，-1 表示不设置
     */
    protected open val peekHeight: Int
        get() = -1

    /**
     * 背景样式
     */
    protected val dialogTheme: Int
        get() = com.lantavo.en.latam.R.style.DialogBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // Before the fragment is attached there is no context, so the plain dialog from the
        // superclass is returned.
        return if (context != null) {
            if (dialogTheme != -1) BottomSheetDialog(context, dialogTheme) else BottomSheetDialog(context)
        } else super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        // Runs after super.onStart so that the dialog content, and with it the sheet container,
        // can be looked up.
        super.onStart()
        val container = getBottomSheetLayout(dialog as BottomSheetDialog?)
        if (container != null) {
            val peekHeight = peekHeight
            // A peekHeight of 800 sets both the container height and the peek height to 800 pixels
            // and expands the sheet, so it opens fully at that height; -1 leaves the Material
            // defaults.
            if (peekHeight != -1) {
                val lp = container.layoutParams as CoordinatorLayout.LayoutParams
                lp.height = peekHeight
                container.layoutParams = lp
                val behavior = BottomSheetBehavior.from(container)
                behavior.peekHeight = peekHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (isTransparentBackground) {
                container.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    protected fun getBottomSheetLayout(bottomSheetDialog: BottomSheetDialog?): FrameLayout? {
        return bottomSheetDialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    }

    /**
     * Looked up again on every read; null while no dialog or sheet container exists.
     */
    protected val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() = getBottomSheetLayout(dialog as BottomSheetDialog?)?.let { BottomSheetBehavior.from(it) }
}
