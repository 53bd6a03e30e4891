/*
 * Holds a nullable reCAPTCHA site key and project id as strings.
 */
package com.lantavo.en.latam.net.entity

data class RecaptchaEntity(
    var recaptchaSiteKey: String?,
    var projectId: String?
)
