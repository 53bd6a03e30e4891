/*
 * Clickable span that, when tapped, opens ContactFeedbackActivity from the tapped view's context;
 * MfaUtil attaches it to contact-us titles.
 */
package com.lantavo.en.latam.utils

import android.view.View
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.IntentHelper

class ContactUsClickSpan : ColorClickableSpan(true) {
    override fun onClick(view: View) {
        IntentHelper.openActivity(
            view.context,
            ContactFeedbackActivity::class.java
        )
    }
}
