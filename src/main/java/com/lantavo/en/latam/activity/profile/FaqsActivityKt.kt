package com.lantavo.en.latam.activity.profile

import android.content.Context
import android.content.Intent

/**
 * Opens the FAQs screen.
 */
object FaqsActivityKt {

    /**
     * The FAQs screen reads no extras, so argument does not reach it.
     */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context?, argument: String? = null) {
        context?.startActivity(Intent(context, FAQsActivity::class.java))
    }

    @JvmStatic
    fun launch(context: Context?) = start(context)

    @JvmStatic
    fun openFaqs(context: Context?) = start(context)

    @JvmStatic
    fun startFaqsActivity(context: Context?) = start(context)
}
