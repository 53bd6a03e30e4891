package com.lantavo.en.latam.activity.profile

import android.content.Context
import android.content.Intent

/**
 * Opens the FAQs screen. FAQsActivity is named by its class name, so this launcher (used by the
 * core cycle) compiles without that screen being in the build.
 */
object FaqsLauncher {
    @JvmStatic
    fun start(context: Context) {
        context.startActivity(
            Intent().setClassName(context, "com.lantavo.en.latam.activity.profile.FAQsActivity")
        )
    }
}

val faqsLauncher = FaqsLauncher
