/*
 * Base bottom sheet that the dialogs below extend. It asks for a transparent background and opens
 * straight into the expanded state without resting collapsed. Each loading state goes first to the
 * parent's handling, then to the load view for LOAD_VIEW states, then to showFragmentError.
 */
package com.lantavo.en.latam.ktx.ui.dialog

import androidx.databinding.ViewDataBinding
import app.ext.dispatchLoadingState
import app.state.LoadingVO
import com.lantavo.en.latam.ktx.util.showFragmentError
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.DpArchBottomSheetDialogFragment
import com.lantavo.intlapp.modules.ktx.vo.LoadingType
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class VACArchBottomSheetDialogFragment<VB : ViewDataBinding, VM : AppViewModel> : DpArchBottomSheetDialogFragment<VB, VM>() {

    private var loadMaster: LoadMaster?=null

    override fun getVariableId(): Int {
        return 39
    }

    override val isTransparentBackground: Boolean get() = true

    /**
     * Only LOAD_VIEW states reach loadMaster, and only when it is set; showFragmentError sees
     * every state, whatever its type.
     */
    override fun showLoading(loadingVO: LoadingVO) {
        super.showLoading(loadingVO)
        when(loadingVO.loadingParams.loadingType) {
            LoadingType.LOAD_VIEW -> {
                loadMaster?.let { it.dispatchLoadingState(loadingVO) }
            }
            else -> {}
        }
        showFragmentError(loadingVO,this)
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
