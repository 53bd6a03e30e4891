package com.lantavo.en.latam.activity.common

import androidx.appcompat.app.AppCompatActivity

/**
 * The contact and feedback form, opened from the Contact us links and the JS contactUs module.
 */
class ContactFeedbackActivity : AppCompatActivity()
