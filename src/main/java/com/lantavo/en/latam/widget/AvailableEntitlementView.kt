/*
 * Renders a membership entitlement card from a MainEquity. The constructor reads three styleable
 * flags, and each call to showEntitlements then sets the header and footer by loading state, picks
 * the caption text, size and colour, and rebuilds the bottom bar, the partner row and the equity
 * list. The bottom bar is a row of weighted segments added by addPointBars, addLockedBar,
 * addUnlimitedBar and addBars, all writing to the same bottomContainer, so its current child count
 * decides each new segment's start margin. Point strings are parsed leniently and capped at 20.
 * One companion-level ClickGuard, shared by every instance, filters taps on the message view
 * before MembershipGuidesActivity opens.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.databinding.ContentBaseBinding
import app.ext.lookupString
import app.ext.nonNegative
import app.ext.setStartMargin
import app.ext.dpToPx
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesActivity
import com.lantavo.en.latam.ktx.util.formatProgressText
import com.lantavo.en.latam.ktx.util.isInteger
import com.lantavo.en.latam.net.entity.EquityEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.network.NetworkUtils
import com.fullstory.FS
import attrs.StyleableAttrs
import guard.ClickGuard

class AvailableEntitlementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init before any other member runs, so showEntitlements can use it without a
     * check.
     */
    private lateinit var viewBinding: ContentBaseBinding
    /**
     * These three come from XML attributes and are fixed after construction; each flag defaults to
     * true when the attribute is absent.
     */
    private var showWorksGuide = true
    private var showEquityList = true
    private var paygOnlyText: String? = null
    /**
     * Only has an effect when the equity does not support lounge, and is read on the next
     * showEntitlements call, so set it before calling.
     */
    var equityDescArrowVisible = false             //equityDesc右侧箭头

    init {
        // Initialize the view
        init(context, attrs, defStyleAttr)

    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attaches the inflated layout directly to this ConstraintLayout (attachToRoot is true),
        // so the binding's views are children of this view.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_avaibale_entitlement_view, this, true
        )
        val ta = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.AvailableEntitlementView,
            defStyleAttr, 0
        )

        // Attributes are read by index into the styleable array, so these indices must match the
        // declaration order in StyleableAttrs.AvailableEntitlementView.
        showWorksGuide = ta.getBoolean(2, true)
        showEquityList = ta.getBoolean(1, true)
        paygOnlyText = ta.getString(0).lookupString()
        ta.recycle()
    }

    /**
     * 展示权益信息，equity为空时隐藏
     * @param equity MainEquity?
     */
    fun showEntitlements(equity: MainEquity?) {
        // A null equity hides the whole card and leaves the previous children untouched.
        if (equity == null) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE

        // Header and footer are mutually exclusive: a loading value of null or false counts as not
        // loading.
        viewBinding.headerLayout.isVisible = equity.loading == true
        viewBinding.footerLayout.isVisible = equity.loading != true

        // The guide link needs lounge support, network access, and either a non-pay-as-you-go
        // equity or showWorksGuide enabled.
        viewBinding.messageView.isVisible = equity.supportLounge && (equity.paygOnly != true || showWorksGuide) && NetworkUtils.isNetworkAvailable(context)
        viewBinding.messageView.setOnClickListener {
            onWorksGuideClick(this@AvailableEntitlementView, it)
        }
        viewBinding.titleView.isVisible = equity.supportLounge && equity.paygOnly != true

        viewBinding.captionView.apply {
            // Branch order sets priority: no lounge beats locked, which beats unlimited, then
            // pay-as-you-go; only the remaining case shows progress text such as equityPointNum
            // over maxPointNum.
            text = when {
                !equity.supportLounge -> LanguageManager.getString("membership_benefits")
                equity.lock == true -> LanguageManager.getString("locked")
                equity.unlimited == true -> LanguageManager.getString("unlimited")
                equity.paygOnly == true -> paygOnlyText ?: ""
                else -> {
                    val equityPointNum = equity.equityPointNum ?: ""
                    val maxPointNum = equity.maxPointNum ?: ""
                    context.formatProgressText(equityPointNum, maxPointNum)
                }
            }
            // The large 32 size applies only when maxPointNum is a whole number and the equity is
            // not pay-as-you-go, e.g. "5" gives 32 while "5.5" gives 26.
            textSize = when {
                !equity.supportLounge -> 22F
                equity.paygOnly != true && equity.maxPointNum.isInteger() -> 32F
                else -> 26F
            }
            // Grey text marks an exhausted or locked lounge equity. A null lockPointNum counts as
            // 0, so a parsed point count of 0 or less also turns grey unless unlimited or
            // pay-as-you-go.
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (equity.supportLounge && (equity.lock == true || ((equity.lockPointNum
                            ?: 0) >= 0 && parseEquityPoints(equity) <= 0)) && equity.unlimited != true && equity.paygOnly != true
                    ) R.color.color_667077 else R.color.color_2f3438
                )
            )
        }
        viewBinding.subtitleView.apply {
            text = equity.equityDesc
            isVisible = !equity.equityDesc.isNullOrEmpty()
            // The end drawable arrow shows only for non-lounge equities when
            // equityDescArrowVisible is set; 0 clears any drawable.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                if (!equity.supportLounge && equityDescArrowVisible) R.drawable.icon_arrow_right_light_gray else 0, 0
            )
        }
        viewBinding.titleView.apply {
            text = equity.additionDesc
            isVisible = equity.supportLounge && !equity.additionDesc.isNullOrEmpty()
        }

        // 剩余权益条
        viewBinding.bottomContainer.apply {
            // Cleared and reset to transparent on every call because addLockedBar may have set a
            // grey background on an earlier call.
            removeAllViews()
            background = ColorDrawable(Color.TRANSPARENT)
            when {
                !equity.supportLounge -> {
                    isVisible = false
                }

                equity.lock == true -> {
                    addLockedBar(equity)
                }

                equity.unlimited == true -> {
                    addUnlimitedBar()
                }

                equity.paygOnly == true -> {
                    isVisible = false
                }

                else -> {
                    addPointBars(equity)
                }
            }


        }

        // 其他权益
        viewBinding.middleContainer.apply {
            removeAllViews()
            // The single partner row is always inflated for lounge equities, but the container is
            // visible only when the partner description or the partner points are non-empty.
            isVisible = equity.supportLounge && (!equity.partnerDesc.isNullOrEmpty() || !equity.partnerPoint.isNullOrEmpty())
            if (equity.supportLounge) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_membership_equity, this, false)
                view.findViewById<TextView>(R.id.title)?.apply {
                    text = equity.partnerDesc
                    isVisible = !equity.partnerDesc.isNullOrEmpty()
                    (layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 8F
                }
                view.findViewById<TextView>(R.id.value)?.apply {
                    text = equity.partnerPoint
                    isVisible = !equity.partnerPoint.isNullOrEmpty()
                    (layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 2F
                }
                addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }

        // 分隔线
        viewBinding.dividerView.isVisible = equity.supportLounge && showEquityList && !equity.equityList.isNullOrEmpty()
        // 权益列表
        viewBinding.bodyContainer.apply {
            // Rows are rebuilt only when they will be shown; otherwise the container is just
            // hidden.
            isVisible = equity.supportLounge && showEquityList && !equity.equityList.isNullOrEmpty()
            if (equity.supportLounge && showEquityList) {
                addEquityRows(equity.equityList)
            }
        }
    }

    /**
     * 添加权益条，用已使用、未使用、锁定三种情况绘制
     * @param equity MainEquity
     */
    private fun addPointBars(equity: MainEquity) {
        // All three counts are capped at 20, and unparseable strings count as 0.
        val maxPoint = parseMaxPoints(equity)
        val unlockPoint = parseEquityPoints(equity)
        val usedPoint = parseUsedPoints(equity)
        val lockPointNum = equity.lockPointNum ?: 0
        // With no lock count, exactly maxPoint segments are drawn: the first unlockPoint are
        // filled and the rest use the used icon, e.g. max 5 and unlock 3 give 3 filled and 2 small
        // used icons.
        if (lockPointNum == 0) {
            viewBinding.bottomContainer.apply {
                isVisible = maxPoint > 0
                var i = 0
                while (i < maxPoint) {
                    addView(AppCompatImageView(context).apply {
                        setBackgroundResource(
                            if (i < unlockPoint) {
                                R.drawable.bg_full_ba9252_r4
                            } else {
                                // With three or fewer segments each is wide, so the large used
                                // icon is chosen.
                                if (maxPoint <= 3) {
                                    R.drawable.icon_entitlement_used_large
                                } else {
                                    R.drawable.icon_entitlement_used
                                }
                            }
                        )
                    }, LinearLayout.LayoutParams(0, barHeight, 1f).apply {
                        setStartMargin(context, if (i == 0) 0 else 2.dpToPx())
                    })
                    i++
                }
            }
        } else {
            // With locks, the row is filled toward a width of 20 slots: unlocked first, then used,
            // then locked.
            viewBinding.bottomContainer.isVisible = true
            addBars(unlockPoint, R.drawable.bg_full_ba9252_r4)
            // Twenty unlocked segments already fill every slot.
            if (unlockPoint >= 20) return
            var remaining = 20 - unlockPoint
            // Used segments are capped to the free slots, e.g. unlock 4 and used 3 leave 16 free
            // and draw 3 used.
            val used = usedPoint.coerceAtMost(remaining)
            addBars(used, R.drawable.icon_entitlement_used)
            if (used == remaining) return
            remaining -= used
            if (lockPointNum == -1) {
                // lockPointNum of -1 draws one lock segment padding the row to 10 or 20 slots,
                // e.g. unlock 4 plus used 3 is under 10, so the lock segment gets weight 3.
                val total = if (unlockPoint + used < 10) 10 else 20
                val lockCount = (total - unlockPoint - used).nonNegative
                if (lockCount > 0) {
                    viewBinding.bottomContainer.addView(LinearLayout(context).apply {
                        setBackgroundResource(R.drawable.bg_full_f5f7f8_r4)
                        addView(AppCompatImageView(context).apply {
                            setTrackedImageResource(this, R.drawable.icon_entitlement_lock_key)
                            if (total <= 10) {
                                val padding = 3.dpToPx()
                                setPaddingRelative(padding, padding, padding, padding)
                            }
                        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight))
                    }, LinearLayout.LayoutParams(0, -2, lockCount.toFloat()).apply {
                        // No margin when this is the first child in the container.
                        setStartMargin(context, if (viewBinding.bottomContainer.childCount == 0) 0 else 2.dpToPx())
                    })
                }
            } else {
                // Otherwise one segment per lock, capped by the free slots, e.g. 13 free and
                // lockPointNum 5 give 5 lock segments, with only the first carrying the key icon.
                val lockCount = remaining.coerceAtMost(lockPointNum.nonNegative)
                var i = 0
                while (i < lockCount) {
                    viewBinding.bottomContainer.addView(AppCompatImageView(context).apply {
                        setBackgroundResource(R.drawable.bg_full_f5f7f8_r4)
                        setTrackedImageResource(this, if (i == 0) R.drawable.icon_entitlement_lock_key else 0)
                        if (maxPoint <= 10) {
                            val padding = 3.dpToPx()
                            setPaddingRelative(padding, padding, padding, padding)
                        }
                    }, LinearLayout.LayoutParams(0, barHeight, 1f).apply {
                        setStartMargin(context, if (viewBinding.bottomContainer.childCount == 0) 0 else 2.dpToPx())
                    })
                    i++
                }
            }
        }
    }

    /**
     * 绘制完全锁定
     * @param equity MainEquity
     */
    private fun addLockedBar(equity: MainEquity) {
        viewBinding.bottomContainer.apply {
            isVisible = true
            val lockPointNum = equity.lockPointNum
            // A lock count of -1 shows a single key at its natural width on a grey container
            // background instead of separate segments.
            if (lockPointNum == -1) {
                setBackgroundResource(R.drawable.bg_full_f5f7f8_r4)
                addView(AppCompatImageView(context).apply {
                    setTrackedImageResource(this, R.drawable.icon_entitlement_lock_key)
                    setPaddingRelative(3.dpToPx(), 3.dpToPx(), 3.dpToPx(), 3.dpToPx())
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight))
            } else {
                // A null or negative lock count draws nothing, and at most 20 segments are drawn.
                val lockCount = (lockPointNum?.nonNegative ?: 0).coerceAtMost(20)
                var i = 0
                while (i < lockCount) {
                    addView(AppCompatImageView(context).apply {
                        setTrackedImageResource(this, if (i == 0) R.drawable.icon_entitlement_lock_key else 0)
                        setPaddingRelative(3.dpToPx(), 3.dpToPx(), 3.dpToPx(), 3.dpToPx())
                        setBackgroundResource(R.drawable.bg_full_f5f7f8_r4)
                    }, LinearLayout.LayoutParams(0, barHeight, 1f).apply {
                        setStartMargin(context, if (i == 0) 0 else 2.dpToPx())
                    })
                    i++
                }
            }
        }
    }

    /**
     * 绘制无限权益为整条
     */
    private fun addUnlimitedBar() {
        // One full-width filled bar shown for unlimited equities.
        viewBinding.bottomContainer.isVisible = true
        viewBinding.bottomContainer.addView(View(context).apply {
            setBackgroundResource(R.drawable.bg_full_ba9252_r4)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight))
    }

    /**
     * Appends count equal-weight segments; a count of 0 or less adds nothing.
     */
    private fun addBars(count: Int, backgroundRes: Int) {
        repeat(count) {
            viewBinding.bottomContainer.addView(AppCompatImageView(context).apply {
                setBackgroundResource(backgroundRes)
            }, LinearLayout.LayoutParams(0, barHeight, 1f).apply {
                setStartMargin(context, if (viewBinding.bottomContainer.childCount == 0) 0 else 2.dpToPx())
            })
        }
    }

    private fun addEquityRows(equityList: List<EquityEntity>?) {
        viewBinding.bodyContainer.removeAllViews()
        // A null list leaves the container empty; every row after the first gets a 12dp top gap.
        equityList?.forEachIndexed { index, equity ->
            viewBinding.bodyContainer.addView(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_membership_equity, viewBinding.bodyContainer, false).apply {
                        findViewById<TextView>(R.id.title)?.apply {
                            text = equity.title
                        }
                        findViewById<TextView>(R.id.value)?.apply {
                            text = equity.pointNum
                            isVisible = !equity.pointNum.isNullOrEmpty()
                        }
                    },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = if (index == 0) 0 else 12.dpToPx()
                })
        }
    }

    // 解析点数，解析失败按0处理，最多20
    private fun parseEquityPoints(equity: MainEquity): Int =
        runCatching { equity.equityPointNum?.toInt() ?: 0 }.getOrDefault(0).coerceAtMost(20)

    /**
     * Like parseEquityPoints, a non-numeric or null value gives 0 while a negative number passes
     * through unchanged.
     */
    private fun parseMaxPoints(equity: MainEquity): Int =
        runCatching { equity.maxPointNum?.toInt() ?: 0 }.getOrDefault(0).coerceAtMost(20)

    private fun parseUsedPoints(equity: MainEquity): Int =
        runCatching { equity.usedPointNum?.toInt() ?: 0 }.getOrDefault(0).coerceAtMost(20)

    companion object {
        // A getter, so the pixel height is recomputed on each access.
        val barHeight: Int get() = 22.dpToPx()

        // Created lazily on the first click and shared by all instances of this view.
        private var clickGuard: ClickGuard? = null

        @JvmStatic
        fun setTrackedImageResource(view: AppCompatImageView, resId: Int) {
            // Image resources are set through FS.Resources_setImageResource; a resId of 0 is
            // passed through as it is.
            if (view is ImageView) {
                FS.Resources_setImageResource(view, resId)
                return
            }
            view.setImageResource(resId)
        }

        private fun onWorksGuideClick(
            view: AvailableEntitlementView,
            clicked: View,
        ) {
            if (clickGuard == null) clickGuard = ClickGuard()
            val clickTrace = ClickTrace.create(
                "com/lantavo/en/latam/widget/AvailableEntitlementView",
                "showEntitlements\$lambda\$10\$lambda\$0", arrayOf<Any>(clicked)
            )
            // When the guard reports the click as blocked, the guide screen does not open.
            if (clickGuard!!.isBlocked(clickTrace)) return
            IntentHelper.openActivity(view.context, MembershipGuidesActivity::class.java)
        }
    }
}
