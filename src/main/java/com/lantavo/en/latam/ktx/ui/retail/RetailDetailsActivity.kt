/*
 * Shows the details of one retail item. The item comes either as a serialized object or as codes
 * that the view model loads. initView first copies any "bundle_params" values into the intent
 * extras. It then wires the banner indicator, registers with the view model and starts the load
 * from those extras; onRetry repeats the same load. The view model calls back openLocation when
 * redeem is clicked, and the activity closes itself on one event-bus message.
 */
package com.lantavo.en.latam.ktx.ui.retail

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.retails.RetailsLocationActivity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.net.entity.HomeIndexEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.utils.IntentHelper
import com.youth.banner.listener.OnPageChangeListener
import app.ext.setRtlText
import app.ext.getSerializableExtraCompat
import event.EventMessage
import app.databinding.RetailDetailsBinding

class RetailDetailsActivity : VACArchActivity<RetailDetailsBinding, RetailDetailsViewModel>(), RetailView {
    companion object {
        @JvmStatic
        fun startWithCodes(context: Context?, retailCodes: String?, trafficSiteId: String?) {
            IntentHelper.openActivityWithBundle(context, RetailDetailsActivity::class.java, Bundle().apply {
                putString("retailCodes", retailCodes)
                putString("trafficSiteId", trafficSiteId)
            })
        }

        @JvmStatic
        fun startDetails(context: Context?, innerData: HomeIndexEntity.InnerData?) {
            IntentHelper.openActivityWithBundle(context, RetailDetailsActivity::class.java, Bundle().apply {
                putSerializable("bundle_data", innerData)
            })
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_retail_details

    /**
     * Neither start helper sets "airport_code"; only unpackBundleParams fills it, from the
     * "airportCode" key.
     */
    private fun getAirportCode(): String? =
        intent.getStringExtra("airport_code")

    /**
     * Copies the values packed in "bundle_params" into the intent extras.
     */
    private fun unpackBundleParams() {
        // A null or empty string leaves the extras untouched. A key missing from the parsed map is
        // written as a null extra, replacing any value already under that name.
        val bundleParams = intent.getStringExtra("bundle_params")
        if (!bundleParams.isNullOrEmpty()) {
            val bundle = UIHelper.parseParamsMap(bundleParams)
            if (bundle != null) {
                intent.putExtra("trafficSiteId", bundle.getOrDefault("trafficSiteId", null) as String?)
                intent.putExtra("retailCodes", bundle.getOrDefault("retailCodes", null) as String?)
                intent.putExtra("airport_code", bundle.getOrDefault("airportCode", null) as String?)
            }
        }
    }

    private fun getRetailCodes(): String? =
        intent.getStringExtra("retailCodes")

    private fun getTrafficSiteId(): String? =
        intent.getStringExtra("trafficSiteId")

    override fun registerEventBus(): Boolean =
        true

    /**
     * Only "msg_booking_find_other_lounges" is handled here, and it closes this screen; every
     * other message goes only to the superclass.
     */
    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        when (event.getMessage()) {
            "msg_booking_find_other_lounges" -> finish()
        }
    }

    /**
     * Reloads with the same extras as initView, so a retry after a failed fetch uses the same
     * codes.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        viewModel.load(
            getRetailCodes(),
            getTrafficSiteId(),
            getAirportCode(),
            intent.getSerializableExtraCompat("bundle_data", HomeIndexEntity.InnerData::class.java)
        )
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Uses refreshLayout as the title bar view for the immersion bar setup.
        getImmersionBar().titleBar(R.id.refreshLayout).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Must run before load, because the getters below read the extras it fills.
        unpackBundleParams()
        getBinding().redeemNote.setRtlText(true)
        // Registers the observer that turns redeem clicks into openLocation calls.
        viewModel.initialize(this)

        //初始化轮播图
        val bannerView = getBinding().bannerView
        bannerView.addPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the indicator on the page the banner currently shows.
            override fun onPageSelected(position: Int) {
                getBinding().bannerIndicator.setPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Ties the banner to this activity's lifecycle.
        bannerView.bindLifecycle(this)
        // When "bundle_data" is present, the view model binds it and ignores the codes.
        viewModel.load(
            getRetailCodes(),
            getTrafficSiteId(),
            getAirportCode(),
            intent.getSerializableExtraCompat("bundle_data", HomeIndexEntity.InnerData::class.java)
        )
    }

    override fun usesLoadMaster(): Boolean =
        true

    /**
     * Reached through the view model's observer after a redeem click; a null item is ignored.
     * Otherwise the item goes to RetailsLocationActivity under "data".
     */
    override fun openLocation(innerData: HomeIndexEntity.InnerData?) {
        if (innerData == null) {
            return
        }
        IntentHelper.openActivityWithBundle(this, RetailsLocationActivity::class.java, Bundle().apply {
            putSerializable("data", innerData)
        })
    }
}
