package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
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
    private val selected = MutableLiveData<Boolean>().apply {
        setValue(dragonCard.isSelectedCard())
    }

    val selectedLiveData get() = selected

    fun setSelected(value: Boolean) {
        selected.setValue(value)
    }

    /**
     * An unset value counts as not selected.
     */
    val isSelected
        get() = selected.value == true

}
