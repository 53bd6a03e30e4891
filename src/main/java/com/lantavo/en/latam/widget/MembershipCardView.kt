/*
 * Shows a membership card summary through a data-bound layout attached to this ConstraintLayout.
 * bindMembershipCard maps a MembershipCardVO onto the visibility, text and start icons of the
 * binding's panels and labels. It also sets the caller's listener on the action label. A null VO
 * leaves the view as it was.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.lantavo.en.latam.R
import app.databinding.ProfileSummaryBinding
import app.ext.setLtrText
import app.vo.MembershipCardVO

class MembershipCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var binding: ProfileSummaryBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_membership_card_view,
            this, true
        )
        // Left-to-right text is applied once, when the binding is created, rather than on each
        // bind.
        binding.totalText.setLtrText()
    }

    fun bindMembershipCard(
        membershipCardVO: MembershipCardVO?,
        onClickListener: OnClickListener?
    ) {
        // A null VO changes nothing, so the previous bind's state stays on screen. When
        // showCardView is false the whole view is hidden and none of the inner views are updated.
        membershipCardVO?.run {
            visibility = if (showCardView) View.VISIBLE else View.GONE
            if (showCardView) {
                // isLoading is nullable. true shows the left panel and hides the center one, while
                // false or null does the opposite, so exactly one of the two is visible.
                binding.centerPanel.visibility = if (isLoading != true)
                    View.VISIBLE else View.GONE

                binding.leftPanel.visibility = if (isLoading == true)
                    View.VISIBLE else View.GONE

                membershipState?.stateText.let {
                    binding.footerText.visibility =
                        if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                binding.footerText.text =
                    membershipState?.stateText
                // A null icon passes 0, which clears the start drawable instead of keeping an old
                // one.
                binding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    membershipState?.stateIcon ?: 0, 0, 0, 0
                )

                binding.logoImage.visibility = if (membership?.isCardOnFile == true)
                    View.VISIBLE else View.GONE

                binding.rightPanel.visibility = if (membership?.showCreditField() == true)
                    View.VISIBLE else View.GONE

                binding.priceText.apply {
                    visibility = if (membership?.showIssueName() == true)
                        View.VISIBLE else View.GONE
                    text = membership?.issueName
                }

                binding.subtitleText.apply {
                    visibility = if (membership?.showCardType() == true)
                        View.VISIBLE else View.GONE
                    text = membership?.cardType
                }

                binding.totalText.apply {
                    // Follows the same isCardOnFile flag as logoImage, so the card number and logo
                    // always appear together.
                    visibility = if (membership?.isCardOnFile == true)
                        View.VISIBLE else View.GONE
                    text = membership?.creditCardNo
                }

                binding.titleText.apply {
                    membershipActionState?.stateText.let {
                        visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    text = membershipActionState?.stateText
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        membershipActionState?.stateIcon ?: 0, 0, 0, 0
                    )
                    // The listener is set on the title label only and is replaced on every bind.
                    // Passing null removes it.
                    setOnClickListener(onClickListener)
                }
            }
        }
    }

}
