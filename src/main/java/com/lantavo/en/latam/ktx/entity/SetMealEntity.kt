/*
 * Holds one package record with id, codes, name, type and an editable list of combo detail
 * entries.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SetMealEntity(
    var id: String?,//编码
    var code: String?,//编码
    var name: String?,//套系档案名称
    var type: String?,
    var pcode: String?,//所属系列套系档案编码
    var comboDetailList: MutableList<ComboDetailsEntity>?//组合包分项详情
) : Parcelable
