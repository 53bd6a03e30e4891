/*
 * Asks the server whether to prompt for an app rating, shows the rating dialog when the answer is
 * true, and reports the user's choice back. showRatingDialog drives the flow, and its dialog
 * listener calls reportConfirmStatus with the outcome.
 */
package com.lantavo.en.latam.utils

import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import app.download.HttpLogger
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingDialogFragment
import com.lantavo.en.latam.net.LacHttpCallback2
import com.example.dpnetword.entity.BaseResponseEntity

object AppRatingUtils {

    /**
     * Only the prompt check is tracked here, so a repeated showRatingDialog call passes the
     * previous check to HttpLogger.cancelRequest; status reports are never stored.
     */
    private var ratingRequest: HttpTask? = null

    @JvmStatic
    fun showRatingDialog(context: FragmentActivity) {
        HttpLogger.cancelRequest(ratingRequest, this.javaClass.simpleName)
        ratingRequest =
            HttpRequests.post(RequestParams(ApiEndpoints.userRatingPromptCheck), object : LacHttpCallback2<BaseResponseEntity<Boolean>>(context, false) {

                override fun onSuccess(result: BaseResponseEntity<Boolean>?) {
                    // A null result or null data counts as false, so no dialog is shown.
                    val newsRating = result?.data ?: false
                    if (newsRating) {
                        AppRatingDialogFragment.newInstance()
                            .setOnRatingStatusListener(object : AppRatingDialogFragment.RatingStatusListener {
                                override fun onRated() {
                                    // Rating reports 1 and dismissing reports 0.
                                    reportConfirmStatus(1)
                                }

                                override fun onDismissed() {
                                    reportConfirmStatus(0)
                                }

                                // AppRatingFeedbackActivity reports the status itself when it closes.
                                override fun onFeedback() {}
                            })
                            .show(context.supportFragmentManager, AppRatingDialogFragment::class.simpleName)
                    }
                }
            })
    }

    fun reportConfirmStatus(confirmStatus: Int) {
        val requestParams = RequestParams(ApiEndpoints.userRatingPromptSubmit)
        requestParams.putJsonParam("confirmStatus", confirmStatus)
        // Uses the application object rather than an activity, and the empty onSuccess ignores
        // whatever the server returns.
        HttpRequests.postJson(requestParams, object : LacHttpCallback2<BaseResponseEntity<Any>>(VACApp.getApp(), false) {

            override fun onSuccess(result: BaseResponseEntity<Any>?) {
            }
        })
    }
}
