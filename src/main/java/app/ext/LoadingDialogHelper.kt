/*
 * Shows or hides a loading Dialog from a LoadingVO's status, and does nothing on a null dialog.
 * SUCCESS dismisses the dialog only when stopLoadingAfterSuccess is set. LOADING binds cancelling
 * to loadingVO.data, applies the cancelable flag and shows the dialog. Any other status dismisses
 * it.
 */
package app.ext

import android.app.Dialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.modules.ktx.vo.Status
import app.state.LoadingVO

/**
 * 根据 LoadingVO 对 Loading 加载框进行显示、取消
 */
fun Dialog?.applyLoadingState(loadingVO: LoadingVO) {
    this?.also { loading ->
        when (loadingVO.status) {
            Status.SUCCESS -> {//成功时根据参数决定是否关闭 loading
                if (loadingVO.loadingParams.stopLoadingAfterSuccess) {
                    loading.dismiss()
                }
            }
            Status.LOADING -> {//加载中,显示dialog
                CancelHelper.bindCancel(loading, loadingVO.data)
                loading.setCancelable(loadingVO.loadingParams.cancelable)
                // MyProgressDialog keeps its own cancel flag, so it gets the same value.
                if (loading is MyProgressDialog) {
                    loading.setLoadingCancel(loadingVO.loadingParams.cancelable)
                }
                loading.show()
            }
            else -> {
                loading.dismiss()
            }
        }
    }
}
