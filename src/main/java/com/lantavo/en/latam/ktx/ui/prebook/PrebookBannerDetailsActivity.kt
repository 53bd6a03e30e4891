/*
 * Displays a prebook banner passed in as JSON; its details button posts the "lounge" product type
 * on the message bus and closes the screen. start parses the JSON string into a
 * PrebookBannerEntity and stores it as a Parcelable under "prebook_banner_details". initView reads
 * the entity back under that key and hands it to the view model. Clicks go through a click guard
 * held in the companion, shared by every instance.
 */
package com.lantavo.en.latam.ktx.ui.prebook

import android.content.Context
import android.os.Bundle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.PrebookBannerEntity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.CardDetailsBinding
import app.ext.getParcelableExtraCompat
import guard.ClickGuard
import json.JsonUtils
import bus.MessageBus
import app.prebook.ui.PrebookBannerViewModel
import trace.ClickTrace

class PrebookBannerDetailsActivity : VACArchActivity<CardDetailsBinding, PrebookBannerViewModel>() {

    companion object PrebookBannerLauncher {

        // Clicks that this guard intercepts are ignored
        private var clickGuard: ClickGuard? = null

        @JvmStatic
        fun start(context: Context, bannerEntity: String?) {
            val bundle = Bundle().apply {
                // The key must match the getParcelableExtraCompat read in initView.
                this.putParcelable(
                    "prebook_banner_details",
                    JsonUtils.fromJson(bannerEntity, PrebookBannerEntity::class.java)
                )
            }

            IntentHelper.openActivityWithBundle(
                context,
                PrebookBannerDetailsActivity::class.java,
                bundle
            )
        }
    }

    /**
     * 获取界面id
     * @return 界面id
     */
    override fun getScreenId(): Int = 734

    override fun getLayoutId(): Int {
        return R.layout.activity_prebook_banner_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The banner stored by start is read back here and passed to the view model.
        viewModel.also { viewModel ->
            viewModel.setBanner(
                intent.getParcelableExtraCompat("prebook_banner_details", PrebookBannerEntity::class.java)
            )
        }

        getDataBinding().detailsButton.setOnClickListener { view ->
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            // When the shared guard intercepts the click, nothing is posted and the screen stays
            // open.
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/prebook/PrebookBannerDetailsActivity",
                        "initView\$lambda\$0",
                        arrayOf<Any?>(view)
                    )
                )
            ) {
                return@setOnClickListener
            }
            // The message is posted before finish, so bus listeners receive it while this screen
            // is closing.
            MessageBus.post("msg_explore_product_type", "lounge")
            finish()
        }
    }
}
