/*
 * Holds a time validation result: a nullable status flag, an order token and a list of times.
 */
package com.lantavo.en.latam.ktx.entity

data class FTTimeValidateResultEntity(
    var orderToken: String?,
    var status: Boolean?,
    var times: List<Time>?
)
