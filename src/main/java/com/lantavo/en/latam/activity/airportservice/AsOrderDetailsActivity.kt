package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lantavo.intlapp.utils.IntentHelper

/**
 * The details of an airport-service order, found by its "orderType" and "orderNo" extras.
 */
class AsOrderDetailsActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, orderType: String?, orderNo: String?) {
            val bundle = Bundle()
            bundle.putString("orderType", orderType)
            bundle.putString("orderNo", orderNo)
            IntentHelper.openActivityWithBundle(context, AsOrderDetailsActivity::class.java, bundle)
        }
    }
}
