/*
 * Keeps a resource only when it succeeded.
 */
package ext

import app.state.Resource
import com.lantavo.intlapp.modules.ktx.vo.Status

/**
 * 仅在成功时返回自身，加载中和失败时返回 null
 */
@Suppress("UNCHECKED_CAST")
fun <T> Resource<out T>?.successOrNull(): Resource<T>? {
    // A null receiver has a null status, so it yields null.
    return if (this?.status == Status.SUCCESS) this as Resource<T> else null
}
