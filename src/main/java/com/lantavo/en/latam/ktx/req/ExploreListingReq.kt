/*
 * Holds optional filters for an explore listing and reports whether any filter is set.
 */
package com.lantavo.en.latam.ktx.req

data class ExploreListingReq(
    var scode: String? = null,
    var terminalList: MutableList<String>? = null,
    var noAdditionalFee: Boolean? = null,
    var bookableList: MutableList<String>? = null,
    var locationList: MutableList<String>? = null,
    var securityList: MutableList<String>? = null
) {
    fun noFilters(): Boolean {
        // scode is not checked, and an empty list counts as set, because only null means a filter
        // is absent.
        return terminalList == null && noAdditionalFee == null &&
                bookableList == null && locationList == null && securityList == null
    }
}
