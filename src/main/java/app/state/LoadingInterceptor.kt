/*
 * Callback contract that decides, for each Status, whether a loading state is intercepted.
 */
package app.state

import com.lantavo.intlapp.modules.ktx.vo.Status

interface LoadingInterceptor {

    fun shouldIntercept(status: Status): Boolean
}
