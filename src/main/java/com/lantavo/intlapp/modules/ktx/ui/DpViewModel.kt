/*
 * View model base that turns back or close clicks into a back request: the shared listener posts
 * to a LiveData, and the observer installed by bindLifecycleOwner passes the request to the
 * LoadingObserver's onBackPressed2.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import guard.ClickGuard
import trace.ClickTrace

open class DpViewModel : ViewModel() {
    lateinit var lifecycleOwner: LifecycleOwner

    var bundle: Bundle? = null

    private var backEvent = MutableLiveData<Any?>()

    companion object{
        // Held in the companion, so a single guard is shared by every DpViewModel instance.
        private var clickGuard:ClickGuard? = null
        private fun onBackOrCloseClick(viewModel:DpViewModel, view:View) {
            if(this.clickGuard == null) {
                this.clickGuard = ClickGuard()
            }

            val trace: ClickTrace = ClickTrace.create("com/lantavo/intlapp/modules/ktx/ui/DpViewModel", "onBackOrCloseClickListener\$lambda\$1", arrayOf(view))
            // Blocked clicks post nothing; each allowed click posts a fresh non-null object, which
            // notifyObserver relies on when it applies !!.
            if(!this.clickGuard!!.shouldBlock(trace)) {
                viewModel.backEvent.postValue(Any())
            }

        }

        private fun notifyObserver(observer: LoadingObserver?, o: Any?) {
            observer?.onBackPressed2(o!!)
        }
    }


    val onBackOrCloseClickListener: View.OnClickListener =
        View.OnClickListener { view -> onBackOrCloseClick(this, view) }




    private fun observeBackEvent(lifecycleOwner: LifecycleOwner, dpObserverView: LoadingObserver?) {
        backEvent.observe(lifecycleOwner) { notifyObserver(dpObserverView, it)
        }
    }

    /**
     * Stores the owner and starts observing before onLifecycleBound runs, so overrides of that
     * hook can use lifecycleOwner.
     */
    open fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner, dpObserverView: LoadingObserver?) {
        this.lifecycleOwner = lifecycleOwner
        observeBackEvent(lifecycleOwner, dpObserverView)
        onLifecycleBound()
    }

    /**
     * 子类可覆写，在 lifecycle 绑定后执行初始化
     */
    open fun onLifecycleBound() {
    }
}
