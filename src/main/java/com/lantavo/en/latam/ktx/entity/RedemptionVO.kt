/*
 * Models one entry-mode option with display texts and flags, and overrides equals and hashCode so
 * that two options match by the content of their texts rather than by CharSequence type.
 */
package com.lantavo.en.latam.ktx.entity

import com.lantavo.en.latam.ktx.util.isSameText

/**
 * 进场方式_
 */
data class RedemptionVO(
    var title: CharSequence?,
    var content: CharSequence?,
    var enabled: Boolean?,
    var type: String? = null,
    var modeType: String? = null,
    var setMeal: Boolean? = false,
    var selected: Boolean? = true,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class != other::class) return false

        other as RedemptionVO

        // texts are compared by content, not by CharSequence identity/type
        if (!title.isSameText(other.title)) return false
        if (!content.isSameText(other.content)) return false
        if (enabled != other.enabled) return false
        if (type != other.type) return false
        if (modeType != other.modeType) return false
        if (setMeal != other.setMeal) return false
        return selected == other.selected
    }

    override fun hashCode(): Int {
        // Hashing toString() of each text keeps the hash in line with equals: a String and a
        // styled CharSequence with the same characters give the same value.
        var result = title?.toString()?.hashCode() ?: 0
        result = 31 * result + (content?.toString()?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (modeType?.hashCode() ?: 0)
        // setMeal is compared in equals but not hashed here, so options that differ only in
        // setMeal share a hash code, while equal options still hash alike.
        result = 31 * result + (selected?.hashCode() ?: 0)
        return result
    }
}
