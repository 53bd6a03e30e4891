/*
 * Pairs loading settings with a Status and carries an optional payload and error. Every factory
 * goes through of and then build, which sets data and error after construction. Because those two
 * are body properties, equals and hashCode compare only the params and the status.
 */
package app.state

import androidx.lifecycle.LiveData

import com.lantavo.intlapp.modules.ktx.vo.Status

data class LoadingVO @JvmOverloads constructor(val loadingParams: LoadingParams, val status: Status) {
    var data: Any? = null
    var error: Throwable? = null

    companion object Factory {

        fun loading(loadingParams: LoadingParams): LoadingVO {
            return of(loadingParams, Status.LOADING)
        }

        /**
         * Always uses dialog settings, e.g. loading(false) gives a non-cancelable dialog in the
         * LOADING state.
         */
        fun loading(cancelable: Boolean): LoadingVO {
            return of(LoadingParams.dialog(cancelable), Status.LOADING)
        }

        fun success(loadingParams: LoadingParams): LoadingVO {
            return of(loadingParams, Status.SUCCESS)
        }
        /**
         * Uses the cancelable dialog preset.
         */
        fun success(): LoadingVO {
            return of(LoadingParams.dialog(true), Status.SUCCESS)
        }

        fun of(loadingParams: LoadingParams, status: Status): LoadingVO {
            return build(loadingParams, status, null, null)
        }

        fun build(
            loadingParams: LoadingParams, status: Status,
            liveData: LiveData<*>?, throwable: Throwable?
        ): LoadingVO {
            return LoadingVO(loadingParams, status).also {
                // data is typed Any?, but build only ever stores a LiveData or null in it.
                it.data = liveData
                it.error = throwable
            }
        }
    }
}
