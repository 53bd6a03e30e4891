/*
 * A parcelable holder for one product row shown in a multi-type list adapter. Every property has a
 * default, so a partly filled object can be built or parsed. The nested `first` product and
 * `second` benefit list let one entry carry related data. `getItemType` gives the adapter a fixed
 * view type, and `getAirportCountry` builds a one-line label from `sname` and `country`.
 */
package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary-constructor properties only, so a property
 * added in the class body would not survive parceling; `first` and the `BenefitsEntity` items are
 * written through the same mechanism.
 */
@Parcelize
data class ProductEntity(
    var id: Long = 0,
    var imgUrl: String? = null,
    var businesshours: String? = null,
    var reviews: String? = null,
    var terminal: String? = null,
    var name: String? = null,
    var code: String? = null,
    var boardinggate: String? = null,
    var type: String? = null, // 产品类型
    var inspection: String? = null,
    var producttype: String? = null,
    var flashsupport: String? = null,
    var freesupport: String? = null,
    var freediscount: String? = null,
    var couponsupport: String? = null,
    var flashdiscount: String? = null,
    var discount: String? = null,
    var publicity: String? = null,
    var retailName: String? = null,
    var retailCodes: String? = null,
    var trafficSiteId: String? = null,
    var kinds: String? = null,
    var airportId: String? = null,
    var desc: String? = null,
    var bookable: Boolean? = false,
    var title: String? = null,
    var productCode: String? = null, // product code
    var clazz: String? = null, // 舱等
    var additionAmount: String? = null, // 补价
    var additionAmountCurrency: String? = null, // 补价币种
    var additionAmountCurrencyType: String? = null, // 补价币种类型
    var allowWriteOff: Boolean? = null, // 是否支持核销
    var airportName: String? = null, // 机场
    var mtpUpgradeFeeAmount: String? = null, // 升舱费用
    var isShowPriceIcon: Boolean? = null,
    var productType: String? = null, // 产品商品类型
    var sid: String? = null,
    var scode: String? = null,
    var sname: String? = null,
    var country: String? = null,
    var preBook: Int? = null,
    var bookingType: String? = null,
    var bookingTypeDesc: String? = null,
    var noAdditionalFee: String? = null,
    var retailsCount: String? = null,
    var first: ProductEntity? = null,
    var second: List<BenefitsEntity>? = null,
    var content: String? = null,
    var price: String? = null,
    var childCharges: String? = null,
    var subContent: List<String>? = null,
    var dpType: String? = null,
    var priceDisplayType: String? = null,
    var extraCharge: String? = null,
    var currencySymbol: String? = null,
    var tagList: List<String>? = null,
    var supportCancel: Boolean = false,
    var bookingHr: String? = null,
    var priceDisplay: String? = null,
    var terminalAndDpTypeList: List<String>? = null,
    var cancelHr: String? = null,
) : MultiItemEntity, Parcelable {

    // fastjson2 (2.0.21) calls a Kotlin class's primary constructor with its default masks, which
    // fails for more than 32 parameters; this marks the no-argument one as the one to use.
    @com.alibaba.fastjson2.annotation.JSONCreator
    constructor() : this(0L)

    // Every instance returns the same constant, whatever its `type` or `productType`, so the
    // adapter gives all products one view type.
    override fun getItemType(): Int {
        return 354
    }

    // `TextUtils.isEmpty` treats both null and "" as empty, but a blank " " counts as text. For
    // example, "A" and "B" give "A • B", only country "B" gives "B", and neither gives "".
    fun getAirportCountry(): String {
        val airportCountry = StringBuilder()
        if (!TextUtils.isEmpty(sname)) {
            airportCountry.append(sname)
        }
        if (!TextUtils.isEmpty(country)) {
            // This tests the builder rather than `sname`, so the separator appears only when text
            // is already on both sides.
            if (!TextUtils.isEmpty(airportCountry)) {
                airportCountry.append(" • ")
            }
            airportCountry.append(country)
        }
        return airportCountry.toString()
    }

}
