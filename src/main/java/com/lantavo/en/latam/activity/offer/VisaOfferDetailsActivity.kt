/*
 * Displays one offer's details, fetched from the server, and lets the user open the offer's
 * external link. initViews binds the views and sets up the image banner. initData shows a loading
 * state and posts a request keyed by the "vmorc_id" or "id" extra. Its success callback fills in
 * the text, visibility and banner images, and stores the external URL in the redeem button's tag,
 * which onClick later reads. onRetry repeats the whole request, and the companion start methods
 * supply the extras that initData reads.
 */
package com.lantavo.en.latam.activity.offer

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.api.ApiEndpoints
import app.http.DownloadRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.adapter.ImageBannerAdapter
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.ImageInfo
import com.lantavo.en.latam.net.entity.VisaOfferDetailsEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.widget.BannerIndicatorView
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.entity.BaseResponseEntity
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import guard.ClickGuard

class VisaOfferDetailsActivity : BaseLatamActivity() {

    /**
     * Created lazily on the first click and then reused, so every later click is checked against
     * the same guard.
     */
    private var clickGuard:ClickGuard? = null
    private var banner: Banner<ImageInfo, ImageBannerAdapter>? = null
    private var bannerIndicator: BannerIndicatorView? = null
    private var offerName: TextView? = null
    private var offerDate: TextView? = null
    private var offerDetails: TextView? = null
    private var offerTc: TextView? = null
    private var venueNameView: TextView? = null
    private var venueDescView: TextView? = null
    /**
     * Its tag carries the offer's external URL once a load succeeds, and that tag is the only link
     * source onClick uses.
     */
    private var redeemButton: Button? = null

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visa_offer_details
    }

    override fun onClick(v: View?) {
        if(clickGuard==null){
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.trace("com/lantavo/en/latam/activity/offer/VisaOfferDetailsActivity", "onClick", arrayOf(v))
        // A blocked click returns before both the base handling and the redeem handling.
        if (clickGuard!!.shouldBlock(trace)) return
        super.onClick(v)
        if (v != null) {
            if (v.id == R.id.btn_redeem) {
                val tag:Any? = redeemButton?.tag
                // If no load has succeeded yet, or externalUrl was null, the tag is not a String
                // and the tap does nothing.
                if (tag is String) {
                    IntentHelper.openUrl(this, tag)
                }
            }
        }
    }

    /**
     * Reruns the full request, so the loading state is shown again before new data replaces the
     * views.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        initData()
    }

    override fun initData() {
        super.initData()
        loadMaster?.showLoading()
        val params = RequestParams(ApiEndpoints.benefitById);
        val vmorcId:String? = intent.getStringExtra("vmorc_id")
        // A non-empty vmorc_id takes precedence; for example, start(ctx, "12", null) sends id=12,
        // while start(ctx, "12", "A") sends only vmorcId=A.
        if (vmorcId.isNullOrEmpty()) {
            params.putParam("id", intent.getStringExtra("id"))
        } else {
            params.putParam("vmorcId", vmorcId)
        }
        DownloadRequests.post(params, object : LacHttpCallback2<BaseResponseEntity<VisaOfferDetailsEntity>>(this,false) {
            override fun onSuccess(result: BaseResponseEntity<VisaOfferDetailsEntity>?) {
                // A response without a payload falls through to the error state instead of leaving
                // the loading view up.
                val entity = result?.payload
                if (entity != null) {
                    offerName?.text = entity.name
                    val expiredDate:String? = entity.expiredDate
                    if (expiredDate != null) {
                        // The expiry date is inserted into the localized template
                        // "dev_period_expire"; without a date the row is removed from the layout.
                        offerDate?.text = LanguageManager.formatString(LanguageManager.getString("dev_period_expire"),expiredDate)
                        offerDate?.visibility = View.VISIBLE
                    } else {
                        offerDate?.visibility = View.GONE
                    }
                    val type:String? = entity.type
                    if (type != null) {
                        redeemButton?.text=type
                        redeemButton?.visibility=View.VISIBLE
                    } else {
                        redeemButton?.visibility=View.GONE
                    }
                    // `or` evaluates both sides, and the venue section appears only when both the
                    // name and the description are non-empty; if either is missing, both views are
                    // hidden together.
                    if (entity.venueName.isNullOrEmpty() or entity.description.isNullOrEmpty()) {
                        venueNameView?.visibility= View.GONE
                        venueDescView?.visibility= View.GONE
                    } else {
                        venueNameView?.text=entity.venueName
                        venueDescView?.text=entity.description
                        venueNameView?.visibility= View.VISIBLE
                        venueDescView?.visibility= View.VISIBLE
                    }
                    LacUtils.setReadMoreLessText(this@VisaOfferDetailsActivity, offerDetails, entity.details)
                    LacUtils.setReadMoreLessText(this@VisaOfferDetailsActivity, offerTc, entity.conditions)
                    val banners: ArrayList<ImageInfo> = ArrayList()
                    val imageUrl = entity.imageUrl
                    if (imageUrl != null) {
                        // Each URL becomes one banner page, in the order the server sent them.
                        for (i in imageUrl.indices) {
                            val imageInfo = ImageInfo()
                            imageInfo.setUrl(imageUrl!![i])
                            banners.add(imageInfo)
                        }
                    }
                    // With no images, one empty ImageInfo is added so the banner still receives a
                    // single page.
                    if (banners.size == 0) banners.add(ImageInfo())
                    banner?.setDatas(banners)
                    // The indicator appears only for two or more pages: 3 URLs set the count to 3,
                    // while 0 URLs leave one blank page and hide it.
                    if (banners.size > 1) {
                        bannerIndicator?.visibility = View.VISIBLE
                        bannerIndicator?.setCounts(banners.size)
                    } else {
                        bannerIndicator?.visibility = View.GONE
                    }
                    // This is set on every successful load, possibly to null, which replaces any
                    // URL from an earlier load.
                    redeemButton?.tag = entity.externalUrl
                    loadMaster?.showContent()
                } else {
                    loadMaster?.showError()
                }
            }

            // The error page is shown before deferring, so the screen leaves the loading state
            // whatever the base handler decides.
            override fun shouldHandleError(entity: ErrorEntity?, result: BaseResponseEntity<VisaOfferDetailsEntity>?): Boolean {
                loadMaster?.showError()
                return super.shouldHandleError(entity, result)
            }
        });
    }

    /**
     * Makes the cl_content page of the state layout the visible one.
     */
    override fun setupStateView() {
        stateLayout.getPage(R.id.cl_content).show()
    }

    override fun initViews() {
        banner = findViewById(R.id.banner)
        banner?.let {
            // Pages change only by swiping; auto-looping is off and each page transition scrolls
            // for 500.
            it.isAutoLoop(false)
            it.setScrollTime(500)
            it.setIntercept(false)
            // 禁用ViewPager2的嵌套滚动
            it.viewPager2?.isNestedScrollingEnabled = false
            it.setAdapter(ImageBannerAdapter(null, R.drawable.empty_img, R.drawable.empty_img))
            it.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the indicator's highlighted position in step with the page the user
                    // has swiped to.
                    bannerIndicator?.setPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        bannerIndicator = findViewById(R.id.bannerIndicatorView)
        offerName = findViewById(R.id.tv_offer_name)
        offerDate = findViewById(R.id.tv_offer_date)
        offerDetails = findViewById(R.id.tv_offer_details)
        offerTc = findViewById(R.id.tv_offer_tc)
        venueNameView = findViewById(R.id.tv_venue_name)
        venueDescView = findViewById(R.id.tv_venue_desc)
        // Bound through bindView instead of findViewById and cast to a nullable Button, so a
        // missing view leaves the field null.
        redeemButton = bindView(R.id.btn_redeem, true) as Button?
    }

    companion object {
        /**
         * 启动活动
         *
         * @param context 上下文
         * @param id 权益id
         */
        @JvmStatic
        fun start(context: Context, id: String?) {
            // Passes a null vmorcId, so initData falls back to the "id" extra.
            start(context, id, null);
        }

        /**
         * 启动活动
         * @param context 上下文
         * @param id 权益id
         * @param vmorcId 权益 vmorcId
         */
        @JvmStatic
        fun start(context: Context, id: String?, vmorcId:String?) {
            val bundle = Bundle()
            // Both extras are always written, even when null, and initData treats a null or empty
            // vmorc_id as absent.
            bundle.putString("id", id)
            bundle.putString("vmorc_id",vmorcId)
            IntentHelper.openActivityWithBundle(context,VisaOfferDetailsActivity::class.java,bundle)
        }
    }
}
