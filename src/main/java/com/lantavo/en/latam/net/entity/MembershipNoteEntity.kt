/*
 * Holds a nullable title and content string list, plus type and sort integers without defaults.
 */
package com.lantavo.en.latam.net.entity

data class MembershipNoteEntity(
    var title: String?,
    var type: Int,
    var sort: Int,
    var content: List<String>?,
)
