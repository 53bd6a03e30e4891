package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Notification(
    var content: String? = null,
    var icon: String? = null,
    var link: String? = null,
    var title: String? = null,
    var type: String? = null,
    var level: Int = 0,
    var bgRes: Int = 0,
    var contentParams: String? = null,
    var countDownRemainSecond: Int = 0,
    var btnClickUrl: String? = null,
    var btnTitle: String? = null,
    var createTimeStr: String? = null,
    var description: CharSequence? = null,
    var id: Int = 0,
    var itemList: List<ItemBean>? = null,
    var largeIcon: String? = null,
    var orderNo: String? = null,
    var provider: String? = null,
    var read: String? = null,
    var titleParams: String? = null,
    var viewType: String? = null,
    var hideType: Int = 0,
    var iconRes: Int = 0,
    var isLoading: Boolean = false,
    var param: String? = null
) : Parcelable {

    @Parcelize
    data class ItemBean(
        var title: String? = null,
        var value: String? = null
    ) : Parcelable
}

