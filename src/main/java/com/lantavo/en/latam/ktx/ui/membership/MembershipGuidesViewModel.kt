/*
 * Loads membership notes and benefits into two observable lists, and relays benefit and FAQ taps
 * to a guide view through LiveData. load posts LOADING and starts both requests. SUCCESS comes
 * only after each request has returned data, from whichever callback arrives second. Notes are
 * flattened into TitleContentEntity rows, with their content strings joined by newlines.
 * initialize has to receive a view that is also a LifecycleOwner, or the click events never reach
 * it.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ext.replaceContents
import app.ext.toMutableArrayList
import com.lantavo.en.latam.ktx.repository.MembershipRepository
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import com.lantavo.en.latam.net.entity.TitleContentEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import javax.inject.Inject

class MembershipGuidesViewModel @Inject constructor(
    private var repository: MembershipRepository,
) : AppViewModel() {
    val faqs = ObservableArrayList<TitleContentEntity>()
    val benefits = ObservableArrayList<MembershipBenefitEntity>()
    private val benefitLiveData = MutableLiveData<MembershipBenefitEntity>()
    /**
     * postValue delivers the tap to observers on the main thread, and a null benefit is passed on
     * unchanged.
     */
    val benefitClickListener: BenefitClickListener = object : BenefitClickListener {
        override fun onBenefitClick(benefitEntity: MembershipBenefitEntity?) {
            benefitLiveData.postValue(benefitEntity)
        }
    }

    private val faqClickedLiveData = MutableLiveData<Boolean>()
    /**
     * Every click posts true; the observer ignores the value and just calls onFaqClicked.
     */
    val faqClickListener = View.OnClickListener {
        faqClickedLiveData.postValue(true)
    }

    fun initialize(membershipGuideView: MembershipGuideView2) {
        membershipGuideView.apply {
            // Events are only observed when the view has its own lifecycle
            if (this is LifecycleOwner) {
                benefitLiveData.observe(this) { showBenefit(it) }
                faqClickedLiveData.observe(this) { onFaqClicked() }
            }
        }
    }

    fun load() {
        postStatus(Status.LOADING)
        // Both result lambdas capture these flags. Each lambda sets its own flag and checks both,
        // so the order of arrival does not matter.
        var firstLoaded = false
        var secondLoaded = false
        // A result with null data skips the update and sets no flag, so it can never lead to
        // SUCCESS.
        observeResource(repository.loadMembershipNotes()) { res ->
            res.data?.let {
                val list = mutableListOf<TitleContentEntity>().apply {
                    it.payload?.forEach { note ->
                        add(TitleContentEntity().apply {
                            title = note.title
                            // Content lines a and b become the single text a, newline, b; null
                            // content stays null.
                            content = note.content?.joinToString("\n")
                            sort = note.sort
                            type = note.type
                        })
                    }
                }
                faqs.replaceContents(list)
                firstLoaded = true
                checkAllLoaded(firstLoaded, secondLoaded)
            }
        }
        observeResource(repository.loadMembershipBenefits()) { res ->
            res.data?.let {
                secondLoaded = true
                benefits.replaceContents(it.payload.toMutableArrayList())

                checkAllLoaded(firstLoaded, secondLoaded)
            }
        }
    }

    // Success is reported only after both requests have delivered data
    private fun checkAllLoaded(first: Boolean, second: Boolean) {
        if (first && second) {
            postStatus(Status.SUCCESS)
        }
    }
}
