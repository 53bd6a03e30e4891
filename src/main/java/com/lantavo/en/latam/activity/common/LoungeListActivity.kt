package com.lantavo.en.latam.activity.common

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lantavo.intlapp.utils.IntentHelper

/**
 * The lounges of an airport. Opened with the airport's id, IATA code, name and city, or with the
 * action's "bundle_params" and "product_code".
 */
class LoungeListActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, airportId: String?, iataCode: String?, airportName: String?, cityName: String?) {
            val bundle = Bundle()
            bundle.putString("airport_id", airportId)
            bundle.putString("iata_code", iataCode)
            bundle.putString("airport_name", airportName)
            bundle.putString("city_name", cityName)
            IntentHelper.openActivityWithBundle(context, LoungeListActivity::class.java, bundle)
        }
    }
}
