/*
 * Bottom sheet that either confirms removing a membership or, when removal is not allowed, says so
 * and offers to open a bookings tab. The mode comes from the "type" argument set by the two
 * factories: 1 gives the unable-to-remove layout, and any other value gives the confirmation. In
 * confirmation mode the positive button hands the membership from the arguments to the view model.
 * The view model's status callbacks then drive the button's busy state and, on success, dismiss
 * the sheet and notify the listener. viewModel.observe runs first in initData, so the callbacks
 * are in place before any click.
 */
package com.lantavo.en.latam.ktx.ui.dialog.membership

import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.ktx.vo.MembershipVO
import com.lantavo.en.latam.widget.ProgressButton
import app.databinding.RemoveMembershipBinding
import app.ext.lookupString
import app.ext.getParcelableCompat
import kotlinx.parcelize.Parcelize

/**
 * Remove Membership Dialog Fragment
 *
 * Shows a confirmation message to remove the user's current membership, or, when the membership
 * can't be removed, a prompt that leads the user to the bookings.
 */
class RemoveMembershipDialogFragment : VACArchBottomSheetDialogFragment<RemoveMembershipBinding, RemoveMembershipViewModel>(), RemoveMembershipView {

    companion object {

        /**
         * Created on the first click of either button and shared by every instance of this dialog.
         */
        private var clickGuard: ClickGuard? = null

        /**
         * Always opens in confirmation mode and stores the membership that removeMembership later
         * reads.
         */
        fun newInstance(membershipVO: MembershipVO?): RemoveMembershipDialogFragment {
            return RemoveMembershipDialogFragment().apply {
                // show remove membership dialog
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putParcelable("membership", membershipVO)
                arguments = bundle
            }
        }

        /**
         * Picks the mode from allowRemove and stores the booking count, storing null as 0. It puts
         * no membership in the arguments.
         */
        fun newInstanceWithBookings(
                allowRemove: Boolean = true, existingBookings: Int? = 0
        ): RemoveMembershipDialogFragment {
            return RemoveMembershipDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", (if (allowRemove) 2 else 1))
                bundle.putInt("existing_bookings", (existingBookings ?: 0))
                arguments = bundle
            }
        }
    }

    private var onRemoveMembershipListener: OnRemoveMembershipListener? = null

    override fun getLayoutId(): Int = R.layout.fragment_remove_membership

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewModel.observe(this)

        // A missing type defaults to 2, and with no arguments at all position is null. Both cases
        // fall into the confirmation branch.
        val position = arguments?.getInt("type", 2)
        val dialogUI =
        if (position == 1) {
            DialogUI(
                    iconVisible = true,
                    title = "remove_membership_title".lookupString(),
                    prompt = "unable_remove_membership_prompt".lookupString(),
                    positiveButtonText = "go_to_bookings".lookupString(),
                    positiveButtonEnabled = true,
                    negativeButtonText = "cancel".lookupString()
            )
        } else {
            DialogUI(
                    iconVisible = false,
                    title = "remove_membership_title".lookupString(),
                    prompt = "remove_membership_prompt".lookupString(),
                    positiveButtonText = "yes_remove_membership".lookupString(),
                    positiveButtonEnabled = true,
                    negativeButtonText = "cancel".lookupString()
            )
        }

        viewBinding.iconImage.isVisible = dialogUI.iconVisible
        viewBinding.titleText.text = dialogUI.title
        viewBinding.promptText.text = dialogUI.prompt
        viewBinding.positiveButton.run {
            // Both layouts set positiveButtonEnabled to true, so the button starts in status 2
            // with its layout's text.
            updateButton(
                    ProgressButton.ButtonStatus(
                            if (dialogUI.positiveButtonEnabled) 2 else 1,
                            dialogUI.positiveButtonText
                    )
            )
            setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                // the click guard may swallow this click
                if (clickGuard!!.shouldBlock(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/membership/RemoveMembershipDialogFragment",
                                "initView\$lambda\$2\$lambda\$1", arrayOf<Any?>(view)))) {
                    return@setOnClickListener
                }
                // In mode 1 the sheet closes and the bookings tab opens. Otherwise removal starts.
                if (position == 1) {
                    dismiss()
                    navigateToBookings()
                } else {
                    removeMembership()
                }
            }
        }

        viewBinding.cancelButton.run {
            text = dialogUI.negativeButtonText
            setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                // the click guard may swallow this click
                if (clickGuard!!.shouldBlock(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/membership/RemoveMembershipDialogFragment",
                                "initView\$lambda\$4\$lambda\$3", arrayOf<Any?>(view)))) {
                    return@setOnClickListener
                }
                dismiss()
            }
        }
    }

    /**
     * Holds the icon, texts and button state chosen for one of the two modes. It is built fresh in
     * initData.
     */
    @Parcelize
    class DialogUI(val iconVisible: Boolean, val title: String?, val prompt: String?,
                   val positiveButtonText: String?, val positiveButtonEnabled: Boolean,
                   val negativeButtonText: String?) : Parcelable

    /**
     * Called when the view model posts 3. Dismiss is requested before the listener runs.
     */
    override fun onMembershipRemoved() {
        dismiss()
        onRemoveMembershipListener?.onConfirmed()
    }

    private fun navigateToBookings() {
        // Does nothing if the fragment has no context.
        context?.run { MainActivity.startWithTab(this, "607") }
    }

    /**
     * When the arguments or the membership are missing, nothing is sent and the button keeps its
     * idle state.
     */
    private fun removeMembership() {
        arguments?.let {
            val membershipVO = it.getParcelableCompat("membership", MembershipVO::class.java)
            if (membershipVO != null) {
                viewModel.removeMembership(membershipVO)
            }
        }
    }

    /**
     * The listener is held only in this field, not in the arguments. The dialog is returned so
     * calls can be chained.
     */
    fun setOnRemoveMembershipListener(onRemoveMembershipListener: OnRemoveMembershipListener?): RemoveMembershipDialogFragment {
        this.onRemoveMembershipListener = onRemoveMembershipListener
        return this
    }

    /**
     * Restores the idle button and re-enables cancelling, so the user can retry or close.
     */
    override fun onRemoveError() {
        setRemovingState(false)
    }

    override fun onRemoveLoading() {
        setRemovingState(true)
    }

    /**
     * While removing, the button shows status 1 with the removing text, and the sheet can be
     * closed neither by cancelling nor by the cancel button. Otherwise status 2 with the confirm
     * text returns and both ways of closing are enabled again.
     */
    private fun setRemovingState(isRemoving: Boolean) {
        viewBinding.positiveButton.updateButton(
                ProgressButton.ButtonStatus(1, "removing_membership".lookupString()).takeIf { isRemoving }
                        ?: ProgressButton.ButtonStatus(2, "yes_remove_membership".lookupString())
        )
        isCancelable = !isRemoving
        viewBinding.cancelButton.isEnabled = !isRemoving
    }

    /**
     * Interface that will be used to notify the client about the result of remove the membership
     */
    interface OnRemoveMembershipListener {
        /**
         * Invoked after the membership has been removed
         */
        fun onConfirmed()
    }

}
