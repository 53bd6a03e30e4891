/*
 * Shows a membership QR block. setQrData pushes a MembershipQRVO into the bound layout, draws the
 * QR code through QrCodeUtils and fills three text fields. The last applied value is kept, so a
 * repeat call with an equal value does nothing.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.lantavo.en.latam.R
import com.lantavo.intlapp.utils.QrCodeUtils
import app.databinding.ProfileHeaderBinding
import app.ext.dpToPx
import app.ext.setLtrText
import app.vo.MembershipQRVO

class MembershipQRView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var viewBinding: ProfileHeaderBinding
    /**
     * Starts null, so a first setQrData(null) returns at once and leaves the views as they were
     * inflated.
     */
    private var qrData: MembershipQRVO? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_membership_qr_view,
            this,
            true
        )
        setBackgroundResource(R.drawable.bg_full_163049_r8)
        setPaddingRelative(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
    }

    fun setQrData(data: MembershipQRVO?, qrCodeListener: QrCodeUtils.QrCodeCallback?) {
        if (qrData == data) {
            return
        }
        // Hides the inflated layout root rather than this view, so the background and padding from
        // initView stay. A null data also hides it.
        viewBinding.root.visibility = if (data?.qrRootViewVisible == true) VISIBLE else GONE
        // With no qrCode, the QR image and its visibility keep whatever an earlier call set.
        data?.qrCode?.let {
            QrCodeUtils.showQrCodeStyled(
                it, viewBinding.avatar, data.qrDeprecated, Color.WHITE,
                data.qrDeprecatedSlashWith, qrCodeListener
            )
            viewBinding.avatar.visibility = if (data.qrVisible) VISIBLE else GONE
        }
        viewBinding.nameText.setLtrText()
        viewBinding.nameText.text = data?.dragonCodePrompt
        viewBinding.pointsText.text = data?.cardholderName
        viewBinding.levelText.text = data?.expiryDate
        qrData = data
    }
}
