package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One section of the explore filter: a switch (content, switched) or a list of tags (title,
 * valueList). tag says which filter it is.
 */
@Parcelize
class FilterEntityKt(
    var title: String? = null,
    var content: CharSequence? = null,
    var tag: String? = null,
    var valueList: List<TagEntityKt>? = null,
    var switched: Boolean = false
) : Parcelable
