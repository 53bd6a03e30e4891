/*
 * Provides a view model that turns network results into loading-dialog events and cancels
 * in-flight requests when its lifecycle owner is destroyed. bindLifecycleOwner connects the
 * private loadingLiveData to the view's showLoading and registers this object for onDestroy. Each
 * observeResource call stores the request's LiveData in liveDataMap and observes it through a
 * LoadingObserver. That observer emits a LoadingVO built from the result's status before passing
 * the result on. onDestroy later cancels and forgets every stored LiveData.
 */
package com.lantavo.intlapp.modules.ktx.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lantavo.intlapp.modules.ktx.repository.NetworkBoundResource
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.CancelHelper
import logging.Logger
import app.state.LoadingParams
import app.state.LoadingVO
import app.state.Resource

open class AppViewModel : DpViewModel(), DefaultLifecycleObserver {

    /**
     * Entries are only added by observeResourceWithParams and only removed all at once by
     * clearSources, so the map grows for as long as the owner lives.
     */
    private val liveDataMap: HashMap<String, LiveData<*>> = HashMap()

    private val loadingLiveData: MutableLiveData<LoadingVO> = MutableLiveData()

    /**
     * Runs the CancelHelper extension cancelCall on each stored LiveData, then empties the map so
     * a second call finds nothing to cancel.
     */
    private fun clearSources() {
        liveDataMap.entries.forEach {
            with(CancelHelper) { it.value.cancelCall() }
        }
        liveDataMap.clear()
    }

    /**
     * 手动设置加载状态
     */
    public fun postStatus(status: Status) {
        // setValue must run on the main thread; a default LoadingParams is paired with the given
        // status.
        loadingLiveData.setValue(LoadingVO.Factory.of(LoadingParams(), status))
    }

    /**
     * 主动显示Dialog
     */
    public fun showDialog(cancelable: Boolean = true) {
        loadingLiveData.setValue(LoadingVO.Factory.loading(LoadingParams.Factory.dialog(cancelable)))
    }

    override fun bindLifecycleOwner(
        lifecycleOwner: LifecycleOwner,
        dpObserverView: com.lantavo.intlapp.modules.ktx.ui.LoadingObserver?
    ) {
        super.bindLifecycleOwner(lifecycleOwner, dpObserverView)
        // With a null dpObserverView the events are still observed but dropped.
        loadingLiveData.observe(lifecycleOwner) { dpObserverView?.showLoading(it) }
        // Registering here is what makes onDestroy below fire and cancel the requests.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing itself stops further lifecycle callbacks from this owner.
        owner.lifecycle.removeObserver(this)
        Logger.log("onDestroy, owner=%s", owner)
        // 取消正在执行中的网络请求，避免内存泄露
        clearSources()
    }

    /**
     * 仅在非loading状态时关闭加载框
     */
    fun dismissLoadingIfDone(resource: Resource<out BaseResponseEntity<*>>?) {
        // A null resource gives a null status, which is not LOADING, so the dialog is dismissed
        // too; only an explicit LOADING keeps it open.
        if (resource?.status != Status.LOADING) {
            dismissLoading()
        }
    }

    /**
     * 关闭加载框
     */
    fun dismissLoading() {
        // The success state with dialog-type params is what makes a DIALOG-handling view close its
        // dialog.
        loadingLiveData.setValue(LoadingVO.Factory.success(LoadingParams.Factory.dialog(true)))
    }

    /**
     * 使用默认的加载参数观察网络请求的数据
     */
    fun <ResultType, RequestType> observeResource(
        networkBoundResource: NetworkBoundResource<ResultType, RequestType>,
        observer: Observer<Resource<ResultType>>
    ): LiveData<Resource<ResultType>> {
        return observeResourceWithParams(
            networkBoundResource,
            LoadingParams.Factory.none(),
            observer
        )
    }

    fun <ResultType, RequestType> observeResourceWithParams(
        networkBoundResource: NetworkBoundResource<ResultType, RequestType>,
        loadingParams: LoadingParams,
        observer: Observer<Resource<ResultType>>
    ): LiveData<Resource<ResultType>> {
        val liveData = networkBoundResource.asLiveData()
        // Keyed by the LiveData's toString text, so storing the same instance again replaces its
        // entry instead of adding one.
        liveDataMap[liveData.toString()] = liveData
        // The wrapping observer updates loadingLiveData before the caller's observer sees each
        // value.
        liveData.observe(
            lifecycleOwner,
            ResultLoadingObserver(
                liveData,
                observer,
                loadingParams,
                loadingLiveData
            )
        )
        return liveData
    }

    fun getLoadingLiveData(): MutableLiveData<LoadingVO> {
        return loadingLiveData
    }

    /**
     * Only reorders its arguments into the order LoadingObserver expects.
     */
    private class ResultLoadingObserver<R>(
        liveData: LiveData<R>,
        observer: Observer<R>,
        loadingParams: LoadingParams,
        loadingEvent: MutableLiveData<LoadingVO>
    ) : LoadingObserver<R>(liveData, observer, loadingEvent, loadingParams)

    /**
     * 观察结果时，同步发送对应的加载状态，再把结果交给原观察者
     */
    abstract class LoadingObserver<R>(
        private val liveData: LiveData<R>,
        private val observer: Observer<R>,
        private val loadingEvent: MutableLiveData<LoadingVO>,
        private val loadingParams: LoadingParams
    ) : Observer<R> {
        override fun onChanged(t: R) {
            // Values that are not a Resource skip the loading event and are only forwarded.
            if (t is Resource<*>) {
                loadingEvent.setValue(
                    LoadingVO.Factory.build(
                        loadingParams,
                        t.status,
                        liveData,
                        t.error
                    )
                )
            }
            observer.onChanged(t)
        }
    }
}
