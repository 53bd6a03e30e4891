/*
 * Carries nullable filter criteria as a plain data class without Parcelable support: one code
 * string, seven string lists and a fee flag.
 */
package com.lantavo.en.latam.ktx.entity

data class ExploreFilterEntity(
    var scode: String?,
    var productTypeList: List<String>?,
    var terminalList: List<String>?,
    var bookingTypeList: List<String>?,
    var bookableList: List<String>?,
    var locationList: List<String>?,
    var securityList: List<String>?,
    var codeList: List<String>?,
    var noAdditionalFee: Boolean?
)
