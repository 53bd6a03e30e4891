/*
 * Carries a contact form submission: sender, device and program details, the enquiry text, and
 * links to attached files.
 */
package com.lantavo.en.latam.ktx.req

/**
 * No field has a default, so callers must pass all twenty, though any of them may be null.
 */
data class ContactFeedbackReq(
    var device: String?,
    var email: String?,
    var enReason: String?,
    var reason: String?,
    var enSubject: String?,
    var subject: String?,
    var enquiry: String?,
    var operatingSystem: String?,
    var platform: String?,
    var model: String?,
    var lang: String?,
    var firstName: String?,
    var lastName: String?,
    var membershipNumber: String?,
    var programName: String?,
    var submitGroupCode: String?,
    var country: String?,
    var enCountry: String?,
    var uuid: String?,
    var fileLinkList: MutableList<String>?
)
