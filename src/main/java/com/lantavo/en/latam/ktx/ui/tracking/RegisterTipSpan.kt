/*
 * Colored clickable span that opens the registration page from the tapped view's context, tagged
 * "registerTip".
 */
package com.lantavo.en.latam.ktx.ui.tracking

import android.view.View
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.intlapp.utils.ColorClickableSpan

class RegisterTipSpan(color: Int) : ColorClickableSpan(color, true) {
    override fun onClick(widget: View) {
        RegisterPageLauncher.openRegisterPage(widget.context, "registerTip")
    }
}
