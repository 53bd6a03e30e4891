package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable
import androidx.lifecycle.j0_2
import com.lantavo.en.latam.ktx.util.isSelectedCard
import com.lantavo.en.latam.net.entity.DragonCardEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class MembershipVO(
    var dragonCard: DragonCardEntity,
    var bankCard: String?,
    var expiryDateText: String?,
    var expiryDateTextColor: Int
) : Parcelable {

    /**
     * Not written to the parcel. After unparceling it is seeded again from the card, so values set
     * through setSelected are lost.
     */
    @IgnoredOnParcel
    private val selected = j0_2<Boolean>().apply {
        o(dragonCard.isSelectedCard())
    }

    val selectedLiveData get() = selected

    fun setSelected(value: Boolean) {
        selected.o(value)
    }

    /**
     * An unset value counts as not selected.
     */
    val isSelected
        get() = selected.f() == true

}
