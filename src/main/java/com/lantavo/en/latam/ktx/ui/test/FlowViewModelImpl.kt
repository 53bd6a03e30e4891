/*
 * Loads trip filters from the repository as a flow and mirrors its progress in view state. After
 * the lifecycle is bound, collection runs in viewModelScope only while the owner is resumed:
 * LOADING is set on start, ERROR comes from the error handler, and each response updates status
 * and is then cached.
 */
package com.lantavo.en.latam.ktx.ui.test

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.en.latam.ktx.repository.FlowRepo
import com.lantavo.en.latam.ktx.util.isSuccessResponse
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger

class FlowViewModelImpl @Inject constructor(private var repo: FlowRepo) :
    FlowViewModel() {

    fun startFlowTest() {
        viewModelScope.launch {
            // The block is cancelled when the owner leaves RESUMED and restarted on resume, so
            // each resume collects the flow anew and sets LOADING again.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val flow = repo.retrieveFilters()
                    // 上游切换到该调度器中执行
                    .flowOn(Dispatchers.IO)
                    // 当初始订阅flow时被调用 此时在collect还是上面对flow的分发 它处于flow的上发
                    .onStart {
                        Logger.d("onStart flow data:${Looper.getMainLooper() == Looper.myLooper()}")
                        updateState(Status.LOADING)
                    }.catchStandard { e ->
                        Logger.d("catchStandard flow data:${Looper.getMainLooper() == Looper.myLooper()}")
                        updateState(Status.ERROR)
                    }

                flow.collect(object : FlowCollector<BaseResponseEntity<List<TripsFilterEntity>>> {
                    override suspend fun emit(value: BaseResponseEntity<List<TripsFilterEntity>>) {
                        // 如果不是缓存或者是成功的都需要通知
                        updateStatus(!value.isCache || value.isSuccessResponse())
                        Logger.d("collect flow data:${Looper.getMainLooper() == Looper.myLooper()}")
                        // Every emitted value is saved, cached or not and whether or not it
                        // succeeded.
                        repo.saveCache(value)
                    }
                })
            }
        }
    }


    override fun onLifecycleBound() {
        super.onLifecycleBound()

        // This call relies on lifecycleOwner, so it runs only once the lifecycle is bound.
        startFlowTest()
    }
}
