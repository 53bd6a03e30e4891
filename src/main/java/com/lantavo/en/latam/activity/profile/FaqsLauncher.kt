/*
 * Forwards to FaqsActivityKt.start; faqsLauncher is a top-level alias for the same object.
 */
package com.lantavo.en.latam.activity.profile

import android.content.Context

/**
 * Opens the FAQs screen (FaqsActivityKt).
 */
object FaqsLauncher {
    @JvmStatic
    fun start(context: Context) {
        FaqsActivityKt.start(context)
    }
}

val faqsLauncher = FaqsLauncher
