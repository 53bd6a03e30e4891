/*
 * Sends the user's rating feedback through RatingRepository and turns a successful response into
 * navigation. initialize subscribes the view to the submitted LiveData, but only when the view is
 * a LifecycleOwner; any other view is never told. submitFeedback shows a dialog loading state
 * while the request runs. On success it posts true, and that triggers navigateToComplete.
 */
package com.lantavo.en.latam.ktx.ui.rating

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.repository.RatingRepository
import com.lantavo.en.latam.ktx.req.AppRatingReq
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ext.successResource
import app.state.LoadingParams
import app.state.Resource

@HiltViewModel
class AppRatingFeedbackViewModel @Inject constructor(
    appRatingRepo: RatingRepository
) : AppViewModel() {

    private var repository = appRatingRepo

    private val submitted = MutableLiveData<Boolean>()

    fun initialize(appRatingFeedbackView: AppRatingFeedbackView) {
        if (appRatingFeedbackView is LifecycleOwner) {
            submitted.observe(appRatingFeedbackView) {
                appRatingFeedbackView.navigateToComplete()
            }
        }
    }

    /**
     * The categories are copied into a new mutable list for the request, so later changes to the
     * caller's list do not reach it.
     */
    fun submitFeedback(content: String?, categories: List<String>) {
        observeResourceWithParams(repository.submitAppRating(
            AppRatingReq(content, categories.toMutableList())
        ), LoadingParams.Factory.dialog()) {
            handleSubmitResult(it)
        }
    }

    private fun handleSubmitResult(it: Resource<*>) {
        // Only a non-null success posts; a failure posts nothing, so the form stays open.
        if (it.successResource() != null) {
            submitted.postValue(true)
        }
    }
}
