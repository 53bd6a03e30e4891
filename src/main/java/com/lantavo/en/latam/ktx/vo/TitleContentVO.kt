package com.lantavo.en.latam.ktx.vo

/** A section title with its prompt, the item type it heads, and an optional top margin in px. */
class TitleContentVO @JvmOverloads constructor(
    val title: String?,
    val content: String? = null,
    val type: String? = null,
    val topMargin: Int? = null
)
