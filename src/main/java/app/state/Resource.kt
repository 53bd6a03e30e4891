/*
 * Wraps a result with its Status, optional data and message, plus an error code and a cause for
 * failures. The error code and cause are body properties, so they are left out of equals.
 */
package app.state

import com.lantavo.intlapp.modules.ktx.vo.Status

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

        var errorCode: String? = null

        var error: Throwable? = null

        companion object Factory {

            fun <T> success(data: T?): Resource<T> {
                return Resource(Status.SUCCESS, data, null)
            }

            /**
             * Passes a null cause, so error becomes a Throwable holding only the message, or null
             * when the message is null or empty.
             */
            fun <T> error(msg: String?, data: T?, errorCode: String?): Resource<T> {
                return errorWithCause(msg, data, errorCode, null)
            }

            fun <T> errorWithCause(
                msg: String?, data: T?, errorCode: String?,
                throwable: Throwable?
            ): Resource<T> {
                return Resource(Status.ERROR, data, msg).also {
                    it.errorCode = errorCode
                    // An empty message keeps the raw cause; otherwise a new Throwable carries the
                    // message and wraps the cause, e.g. "timeout" with no cause gives
                    // Throwable("timeout").
                    it.error = if (it.message.isNullOrEmpty()) throwable else Throwable(it.message, throwable)
                }
            }

            fun <T> loading(data: T?): Resource<T> {
                return Resource(Status.LOADING, data, null)
            }
        }
    }
