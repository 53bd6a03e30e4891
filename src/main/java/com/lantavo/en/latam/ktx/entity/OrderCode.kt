/*
 * Mutable holder for an order code together with its name and type.
 */
package com.lantavo.en.latam.ktx.entity

data class OrderCode(
    var code: String?,
    var name: String?,
    var type: String?
)
