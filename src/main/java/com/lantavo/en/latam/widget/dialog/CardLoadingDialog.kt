/*
 * Full-screen, non-cancellable loading overlay with a tinted background and immersive status-bar
 * styling. Its show replaces any fragment already registered under the same tag instead of adding
 * a second one.
 */
package com.lantavo.en.latam.widget.dialog

import logging.Logger
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.lantavo.en.latam.R
import com.gyf.immersionbar.ImmersionBar

class CardLoadingDialog : BaseAppDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_card_loading
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initView() {
        isCancelable = false // 禁止在外部单击、按返回键关闭
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar setup made in initView.
        ImmersionBar.destroy(this)
    }

    override fun initWindow(window: Window) {
        // Overrides the base class's transparent window at 85% width with a full-screen tinted
        // one.
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext, R.color.color_f5172c42)))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            val transaction = manager.beginTransaction()
            transaction.remove(fragment)
            // The removal is committed synchronously, so it completes before super.show adds the
            // new instance under the same tag.
            transaction.commitNowAllowingStateLoss()
            Logger.debug("fragment already added...remove it...")
        }
        super.show(manager, tag)
    }

    companion object CardLoadingDialogFactory {
        @JvmStatic
        fun create(): CardLoadingDialog {
            // The arguments bundle is empty, and the dialog reads none.
            return CardLoadingDialog().also {
                it.arguments = Bundle().apply {
                }
            }
        }

    }
}
