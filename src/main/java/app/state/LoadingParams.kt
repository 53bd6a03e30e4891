/*
 * Holds the settings for how a request's loading state is shown: the display type, whether errors
 * are reported, whether it can be cancelled, when loading stops, and an optional interceptor. The
 * Factory presets cover the common cases, and selectForDialog turns a boolean into either a dialog
 * or no loading.
 */
package app.state

import com.lantavo.intlapp.modules.ktx.vo.LoadingType

class LoadingParams(
    var loadingType: LoadingType = LoadingType.DIALOG,
    //异常消息是否提示，默认在需要显示loading时才提示
    var handleError: Boolean = false,
    //loading是否可以被取消，如点击返回键取消，点击取消按钮等，仅dialog类型有效
    var cancelable: Boolean = true,
    //是否在开始接口请求后就停止loading动画，默认需要等到接口返回时
    var stopLoadingAfterSuccess: Boolean = true,
    var loadingInterceptor: LoadingInterceptor? = null
) {
    companion object Factory {

        /**
         * Load-view preset: errors are not reported, it stays cancelable, and the interceptor is
         * passed by position as the last argument.
         */
        fun loadView(
            loadingInterceptor: LoadingInterceptor? = null
        ): LoadingParams {
            return LoadingParams(
                loadingType = LoadingType.LOAD_VIEW,
                handleError = false,
                cancelable = true,
                stopLoadingAfterSuccess = true,
                loadingInterceptor
            )
        }

        /**
         * Of these presets, only the dialog one turns on error reporting; its interceptor stays
         * null.
         */
        fun dialog(
            cancelable: Boolean = true,
        ): LoadingParams {
            return LoadingParams(
                loadingType = LoadingType.DIALOG,
                handleError = true,
                cancelable = cancelable,
                stopLoadingAfterSuccess = true
            )
        }

        /**
         * Every other field keeps its default: errors not reported, cancelable, stops after
         * success, no interceptor.
         */
        fun none(): LoadingParams {
            return LoadingParams(
                loadingType = LoadingType.NONE
            )
        }

        /**
         * e.g. selectForDialog(false, false) returns none() and ignores the cancelable flag.
         */
        fun selectForDialog(showDialog: Boolean, cancelable: Boolean): LoadingParams {
            return if (showDialog) {
                dialog(cancelable)
            } else {
                none()
            }
        }
    }
}
