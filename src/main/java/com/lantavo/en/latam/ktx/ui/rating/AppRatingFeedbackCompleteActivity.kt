/*
 * Thank-you screen shown after feedback is sent; its button opens main tab "603" and closes the
 * screen. Back presses are ignored, so the button is the only way out.
 */
package com.lantavo.en.latam.ktx.ui.rating

import android.os.Bundle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.openMainTab
import app.databinding.CardBinding

class AppRatingFeedbackCompleteActivity : VACArchActivity <CardBinding, AppRatingFeedbackCompleteViewModel>(){
    override fun getLayoutId() = R.layout.activity_app_rating_feedback_complete

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        binding.actionButton.setOnClickListener {
            openMainTab("603")
            finish()
        }
    }
    override fun onBackPressed() {}
}
