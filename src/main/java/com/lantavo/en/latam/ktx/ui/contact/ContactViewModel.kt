/*
 * Turns a guarded FAQ click into a refresh of the contact view. The listener returned by
 * getClickListener posts to faqClicked. initialize, called with a view that is also a
 * LifecycleOwner, subscribes that view, so each delivered value calls refresh.
 */
package com.lantavo.en.latam.ktx.ui.contact

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import com.lantavo.en.latam.net.entity.TitleContentEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * desc   : 联系我们的 VM
 */
class ContactViewModel @Inject constructor() : AppViewModel(), com.lantavo.intlapp.modules.ktx.ui.ClickableViewModel {

    companion object {
        /**
         * Shared by every instance and created on the first click, so all instances check one
         * guard.
         */
        private var clickGuard: ClickGuard? = null
    }

    private val titleContents = ObservableArrayList<TitleContentEntity>()
    private val benefits = ObservableArrayList<MembershipBenefitEntity>()

    private val faqClicked = MutableLiveData<Boolean>()

    override fun getClickListener(): View.OnClickListener = faqClickListener

    val faqClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // 点击拦截检查：被拦截时不处理本次点击
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/contact/ContactViewModel",
            "faqClickListener\$lambda\$0",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.isBlocked(trace)) {
            return@OnClickListener
        }
        // postValue delivers later on the main thread. The observer ignores the value and only
        // calls refresh.
        faqClicked.postValue(true)
    }

    fun initialize(contactView: ContactView2) {
        // A view that is not a LifecycleOwner gets no subscription, so clicks then reach nothing.
        if (contactView is LifecycleOwner) {
            faqClicked.observe(contactView) {
                contactView.refresh()
            }
        }
    }
}
