/*
 * Holds three nullable banner strings with no defaults, so every constructor call must pass all
 * three, even null.
 */
package com.lantavo.en.latam.ktx.entity

data class BannerEntity(
    var bannerTitle: String?,
    var bannerContent: String?,
    var newContent: String?
)
