package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The notifications of a membership card: the list, its total, and whether to show it in red. */
@Parcelize
data class NotificationsBean(
    var list: List<DataBean>? = null,
    var total: Int = 0,
    var isUseRedColor: Boolean = false
) : Parcelable {

    @Parcelize
    data class DataBean(
        var id: String? = null,
        var type: String? = null,
        var title: String? = null,
        var content: String? = null,
        var icon: String? = null,
        var additionData: String? = null,
        var expiryDate: Int = 0
    ) : Parcelable
}
