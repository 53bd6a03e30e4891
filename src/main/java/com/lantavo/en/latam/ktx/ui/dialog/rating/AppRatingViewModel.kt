package com.lantavo.en.latam.ktx.ui.dialog.rating

import logging.Logger
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject

/**
 * Runs the Play in-app review flow and posts its outcome through resultLiveData.
 */
class AppRatingViewModel @Inject constructor() : AppViewModel() {

    // 1: review flow completed, 2: failed (second holds the error message)
    private val resultLiveData = MutableLiveData<Pair<Int, String?>>()

    private fun result(message: String?) {
        // Failures always carry code 2. The message may be null.
        resultLiveData.postValue(2 to message)
    }

    fun initialize(appRatingView: AppRatingView) {
        // Only a view that is also a LifecycleOwner is observed. Any other view never receives
        // results.
        if (appRatingView !is LifecycleOwner) return
        resultLiveData.observe(appRatingView) { data ->
            when (data.first) {
                1 -> appRatingView.onReviewCompleted()
                2 -> appRatingView.showToast(data.second)
            }
        }
    }

    //  申请谷歌Play Store 评分
    fun requestReview(activity: Activity?) {
        // A null activity posts no result at all.
        activity ?: return

        try {
            // 1、create ReviewManager instance
            val reviewManager = ReviewManagerFactory.create(activity)
            // 2、Initialize request
            val request = reviewManager.requestReviewFlow()
            // 3、Launch the in-app review flow
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val request2 = reviewInfo?.let {
                        reviewManager.launchReviewFlow(activity, it).addOnCompleteListener { _ ->
                            // The flow has finished, whether or not the dialog was shown.
                            resultLiveData.postValue(1 to null)
                        }
                    }
                    // no review info: report a failure without message
                    if (request2 == null) result(null)
                } else {
                    // A null exception message is logged as an empty string.
                    Logger.d("requestReviewFlow, exception:%s", task.exception?.message ?: "")
                    // There was a problem, continue regardless of the result.
                    result(task.exception?.message)
                }
            }
        } catch (t: Throwable) {
            // Catches errors thrown synchronously while creating the manager or the request.
            // Asynchronous failures arrive in the else branch above.
            t.printStackTrace()
            result(t.message)
        }
    }

    companion object
}
