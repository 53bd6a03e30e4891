/*
 * Shows an airport's service list built from a banner passed in the launching intent, and sends
 * taps on its entries to the parking, fast-pass or product-list screens. start puts the banner
 * into the intent, and initView reads it back and parses its content into an AirportService.
 * initView then moves the type "99" entry out of the list and builds the adapter with a header
 * and, when that entry exists, a lounge footer. Header and footer are inflated by their own
 * helpers. Their click handlers both consult one ClickGuard held in the companion object, so every
 * instance of the activity shares it.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity
import com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity
import com.lantavo.en.latam.activity.common.ProductListActivity
import com.lantavo.en.latam.adapter.AirportServicesAdapter
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.AirportService
import com.lantavo.en.latam.net.entity.AirportServiceEntity
import com.lantavo.en.latam.net.entity.FtBannerDetailsEntity
import com.lantavo.en.latam.utils.EventObserverUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.intlapp.utils.GlideUtils
import json.JsonParser
import com.lantavo.intlapp.utils.ActivityNavigator
import trace.MethodTrace
import helper.ViewUtils

class AirportServicesActivity : BaseLatamActivity() {

    /**
     * Kept as a field so the item-click listener can read the adapter's data after construction;
     * it is null until initView assigns it.
     */
    private var adapter: AirportServicesAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_airport_services
    }

    override fun initView() {
        // The extra key must match the one written by start; if the extra is missing,
        // bannerDetails is null and every airport value passed on below becomes null too.
        val bannerDetails = intent.getParcelableExtra<FtBannerDetailsEntity>("banner_details")
        // The parsed service supplies the list entries, the header subtitle and the intro text.
        val service = JsonParser.parse(bannerDetails?.content, AirportService::class.java)
        findViewById<RecyclerView>(R.id.rv_services)?.apply {
            layoutManager = LinearLayoutManager(this@AirportServicesActivity)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Offsets depend on layout position: position 0 gets no top, left or right
                    // inset, position 1 gets 17dp on top, every later position gets 20dp on top,
                    // and all positions except 0 get 18dp on each side.
                    val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    when {
                        itemPosition == 1 -> {
                            outRect.top = ViewUtils.dp2px(view.context, 17f)
                        }
                        itemPosition > 1 -> {
                            outRect.top = ViewUtils.dp2px(view.context, 20f)
                        }
                    }
                    if (itemPosition != 0) {
                        outRect.left = ViewUtils.dp2px(view.context, 18f)
                        outRect.right = ViewUtils.dp2px(view.context, 18f)
                    }
                    // The last position also gets 30dp at the bottom; with 4 items, position 3
                    // gets 20dp top, 18dp sides and 30dp bottom, and with a single item position 0
                    // gets only the 30dp bottom.
                    if (itemPosition == state.itemCount - 1) {
                        outRect.bottom = ViewUtils.dp2px(this@AirportServicesActivity, 30f)
                    }
                }
            })

            // The local function below writes to this variable, which keeps the last type "99"
            // entry seen, so if several entries share that type only the final one reaches the
            // footer.
            var loungeServiceEntity: AirportServiceEntity? = null
            // Must run before the footer is built, because it is the only place
            // loungeServiceEntity is assigned; a null service or services list yields an empty
            // list.
            fun initializeServiceListView(): MutableList<AirportServiceEntity> {
                val list = mutableListOf<AirportServiceEntity>()
                service?.services?.onEach {
                    if (it.type == "99") {
                        // 休息室信息单独展示
                        loungeServiceEntity = it
                    } else {
                        list.add(it)
                    }
                }
                return list
            }

            // The adapter is stored in the field here, before the RecyclerView receives it on the
            // closing assignment.
            this@AirportServicesActivity.adapter = AirportServicesAdapter(initializeServiceListView()).apply {
                // 添加头部视图
                addHeaderView(
                    createHeaderView(
                        bannerDetails = bannerDetails,
                        subtitle = service?.subTitle,
                        intro = service?.subContent
                    )
                )
                // 初始化尾部视图
                loungeServiceEntity?.let {
                    // The footer is added only when a type "99" entry was found.
                    addFooterView(
                        createFooterView(bannerDetails, it)
                    )
                }
                // The click position is used directly as an index into the adapter data and cast
                // to AirportServiceEntity; types other than "100", "97" and "98" fall through with
                // no navigation or tracking.
                setOnItemClickListener { _, _, position ->
                    when ((this@AirportServicesActivity.adapter!!.data[position] as AirportServiceEntity).type) {
                        // 停车
                        "100" -> {
                            openParking(bannerDetails?.airport)
                            AnalyticsTracker.trackEvent("argentina_parking_banner")
                        }
                        // 快速通道
                        "97" -> {
                            FastPassActivity.startFromAirport(this@AirportServicesActivity, bannerDetails?.airport)
                            AnalyticsTracker.trackEvent("argentina_fast_pass_banner")
                        }
                        // 餐饮
                        "98" -> {
                            openProductList("2", bannerDetails)
                            AnalyticsTracker.trackEvent("argentina_dining_banner")
                        }
                    }
                }
            }
            adapter = this@AirportServicesActivity.adapter
        }
    }

    /**
     * Inflates the lounge footer; a tap on cl_lounge opens the product list with code "1" for the
     * banner's airport.
     */
    private fun createFooterView(
        bannerDetails: FtBannerDetailsEntity?,
        loungeServiceEntity: AirportServiceEntity
    ): View? {
        return layoutInflater.inflate(R.layout.view_airport_services_footer, null)?.apply {
            findViewById<View>(R.id.cl_lounge)?.setOnClickListener {
                // The guard is created lazily on the first tap and then kept in the companion
                // object, so header and footer taps share it.
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                // When the guard intercepts this tap, the handler returns before tracking or
                // navigating.
                if (clickGuard!!.shouldIntercept(
                        MethodTrace.of(
                            "com/lantavo/en/latam/activity/airportservice/AirportServicesActivity",
                            "initializeFooterView\$lambda\$7\$lambda\$6",
                            arrayOf<Any>(it)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                AnalyticsTracker.trackEvent("argentina_lounge_banner")
                // Unlike openProductList, this bundle sets no special_service_bookable flag.
                ActivityNavigator.navigate(this@AirportServicesActivity, ProductListActivity::class.java, Bundle().apply {
                    putString("product_code", "1")
                    putString("airport_id", bannerDetails?.airport?.id?.toString())
                    putString("airportName", bannerDetails?.airport?.name)
                })
            }
        }
    }

    /**
     * Used for the dining entry with code "2"; the airport id is converted with toString and stays
     * null when the banner or its airport is missing.
     */
    private fun openProductList(type: String, bannerDetails: FtBannerDetailsEntity?) {
        val args = Bundle().apply {
            this.putString("product_code", type)
            this.putString(
                "airportName",
                bannerDetails?.airport?.name
            )
            this.putBoolean("special_service_bookable", true)
            this.putString("airport_id", bannerDetails?.airport?.id?.toString())
        }
        ActivityNavigator.navigate(
            this@AirportServicesActivity,
            ProductListActivity::class.java, args
        )
    }

    /**
     * Hands off to AirportParkingActivity and passes the airport, which may be null.
     */
    private fun openParking(airport: AirportEntity?) {
        AirportParkingActivity.loadParkingList(this, airport)
    }

    /**
     * Inflates the header from the parsed subtitle and intro plus the banner's top image; its
     * close button finishes the activity.
     */
    private fun createHeaderView(
        bannerDetails: FtBannerDetailsEntity?,
        subtitle: String?,
        intro: String?,
    ): View? {
        return layoutInflater.inflate(R.layout.view_airport_services_header, null)?.apply {
            findViewById<TextView>(R.id.tv_services_title)?.text = subtitle
            findViewById<TextView>(R.id.tv_intro)?.text = intro

            GlideUtils.loadImage(this.context, bannerDetails?.topImage, findViewById(R.id.iv_intro))

            // Uses the same shared guard as the footer, so a tap the guard intercepts does not
            // close the screen.
            findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                if (clickGuard!!.shouldIntercept(
                        MethodTrace.of(
                            "com/lantavo/en/latam/activity/airportservice/AirportServicesActivity",
                            "initializeHeaderView\$lambda\$10\$lambda\$8",
                            arrayOf<Any>(it)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                this@AirportServicesActivity.finish()
            }

            // The callback reloads iv_logo from the received entity's topLogo and shows logo_home
            // as the placeholder.
            EventObserverUtils.observe(context) { entity ->
                GlideUtils.loadImageWithPlaceholder(context, entity?.topLogo, findViewById(R.id.iv_logo), R.drawable.logo_home)
            }
        }
    }

    companion object {

        // 点击事件拦截器
        private var clickGuard: ClickGuard? = null

        /**
         * Writes the banner under the same extra key that initView reads; a null banner is still
         * put into the intent.
         */
        @JvmStatic
        fun start(context: Context, bannerDetails: FtBannerDetailsEntity?) {
            context.apply {
                startActivity(
                    Intent(this, AirportServicesActivity::class.java)
                        .putExtra("banner_details", bannerDetails)
                )
            }
        }
    }
}
