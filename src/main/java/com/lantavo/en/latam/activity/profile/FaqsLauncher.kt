package com.lantavo.en.latam.activity.profile

import android.content.Context
import android.content.Intent

/**
 * Opens the FAQs screen.
 */
object FaqsLauncher {
    @JvmStatic
    fun start(context: Context) {
        context.startActivity(Intent(context, FAQsActivity::class.java))
    }
}

val faqsLauncher = FaqsLauncher
