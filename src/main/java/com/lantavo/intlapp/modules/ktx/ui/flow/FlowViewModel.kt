/*
 * Keeps a loading state and two unbounded queues, one for UI intents and one for actions, and
 * connects them to an owner in bindLifecycleOwner. Sending launches in viewModelScope and never
 * waits, because the channels are unlimited. Items sent before binding stay queued until the
 * collectors start. The state flow holds only the latest value, so a status set twice before
 * collection shows only the second.
 */
package com.lantavo.intlapp.modules.ktx.ui.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel
import com.lantavo.intlapp.modules.ktx.ui.LoadingObserver
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.ToastUtils
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.state.LoadingParams
import app.state.LoadingVO

open class FlowViewModel() : DpViewModel() {

    private val state = MutableStateFlow<LoadingVO?>(null)
    private val intentChannel = Channel<UIIntent>(Channel.UNLIMITED)
    private val actionChannel = Channel<UIAction>(Channel.UNLIMITED)

    protected fun sendUIIntent(uiIntent: UIIntent) {
        viewModelScope.launch {
            intentChannel.send(uiIntent)
        }
    }

    protected fun dispatchAction(uiAction: UIAction) {
        viewModelScope.launch {
            actionChannel.send(uiAction)
        }
    }

    protected open fun handleAction(action: UIAction) {

    }

    fun updateStatus(successful: Boolean?) {
        // true maps to SUCCESS, false to ERROR, and null to LOADING.
        val status = successful.takeIf { it == true }?.let { Status.SUCCESS }
            ?: successful.takeIf { it == false }?.let { Status.ERROR } ?: Status.LOADING


        this.state.value = LoadingParams.Factory.none().let { LoadingVO.Factory.of(it, status) }
    }

    fun updateState(status: Status) {
        this.state.value = LoadingParams.Factory.none().let { LoadingVO.Factory.of(it, status) }
    }

    /**
     * Each call starts new collectors. A channel item then goes to only one of them, while every
     * state collector sees each value.
     */
    override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner, dpObserverView: LoadingObserver?) {
        super.bindLifecycleOwner(lifecycleOwner, dpObserverView)

        if (lifecycleOwner is LoadingObserver) {
            viewModelScope.launch {
                state.collect {
                    // Skips the initial null, so the owner sees nothing until a status is set.
                    if (it != null) {
                        lifecycleOwner.showLoading(it)
                    }
                }
            }
        }

        if (lifecycleOwner is UIIntentHandler) {
            viewModelScope.launch {
                intentChannel.receiveAsFlow().collect {
                    lifecycleOwner.handleIntent(it)
                }
            }
        }

        // Runs for any owner, so handleAction gets actions even when the owner handles neither
        // loading nor intents.
        viewModelScope.launch {
            actionChannel.receiveAsFlow().collect {
                handleAction(it)
            }
        }
    }

    /**
     * Shows certificate failures of a TLS handshake as a toast, prints the error and then runs [action].
     */
    fun <T> Flow<T>.catchStandard(action: suspend FlowCollector<T>.(e: Throwable) -> Unit): Flow<T> =
        catch {
            // Matches only when the handshake error is the cause of the caught throwable, so a
            // bare SSLHandshakeException is printed and passed on without a toast.
            if (it.cause is SSLHandshakeException) {
                if ((it.cause as SSLHandshakeException).cause is CertificateException)
                    ToastUtils.show((it.cause as SSLHandshakeException).cause?.message)
            }
            it.printStackTrace()
            action(it)
        }
}
