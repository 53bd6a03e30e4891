/*
 * Image carousel wrapping a banner library view with a dot indicator. initView inflates the
 * layout, wires the page listener that moves the indicator, installs an image adapter, and reads
 * whether indicators may show. setBannerList then feeds the URLs. bindLifecycle and
 * addPageChangeListener expose the banner's lifecycle and page events.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBinding
import collections.ListUtils
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.util.loadImage
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import attrs.StyleableAttrs
import kotlin.collections.take

class AppBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var binding: BannerBinding
    private var showIndicator = true

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = DataBindingUtil.inflate<BannerBinding>(LayoutInflater.from(context), R.layout.layout_app_banner_view, this, true)

        binding.banner.run {
            setScrollTime(500)
            setIntercept(false)
            viewPager2?.isNestedScrollingEnabled = false
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Keeps the indicator's highlighted position in step with the selected page.
                override fun onPageSelected(position: Int) {
                    binding.indicator.setPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            setAdapter(ImageBannerAdapter())
        }

        // Attributes are read after the banner is set up; index 0 is the first attribute of the
        // AppBannerView styleable, and it defaults to showing indicators.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, StyleableAttrs.AppBannerView)
            showIndicator = typeArray.getBoolean(0, true)
            typeArray.recycle()
        }
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        binding.banner.addBannerLifecycleObserver(owner)
    }

    fun addPageChangeListener(listener: OnPageChangeListener?) {
        if (listener != null) {
            binding.banner.addOnPageChangeListener(listener)
        }
    }

    fun setBannerList(list: List<String>?) {
        val nonemptyList = ListUtils.toArrayList(list)
        // An empty input gets a single empty URL so the banner still shows one page.
        if (nonemptyList.isEmpty()) {
            nonemptyList.add("")
        }
        // At most 10 pages are shown: 12 URLs show the first 10 and 10 indicator dots.
        val items = nonemptyList.take(10)
        binding.banner.setDatas(items)
        if (showIndicator) {
            // A single page hides the indicator; for example, one URL or the empty placeholder
            // shows no dots.
            binding.indicator.visibility = if (items.size > 1) View.VISIBLE else View.GONE
            if (items.size > 1) {
                binding.indicator.initIndicators(items.size, R.drawable.selector_banner_indicator)
            }
        } else {
            binding.indicator.visibility = View.GONE
        }
    }

    /**
     * Starts with null data; setDatas supplies the URLs later.
     */
    class ImageBannerAdapter : BannerAdapter<String, RecyclerView.ViewHolder>(null) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_banner, parent, false))
        }

        override fun onBindView(holder: RecyclerView.ViewHolder?, data: String?, position: Int, size: Int) {
            // Each page binds one URL into the item's ImageView through the loadImage extension.
            holder?.itemView?.findViewById<ImageView>(R.id.image)?.let {
                it.loadImage(data)
            }
        }
    }

    /**
     * Plain holder; views are looked up by id on each bind.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
