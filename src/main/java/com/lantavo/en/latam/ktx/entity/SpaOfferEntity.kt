/*
 * Wraps one nullable, reassignable DragonCardEntity in a data class.
 */
package com.lantavo.en.latam.ktx.entity

import com.lantavo.en.latam.net.entity.DragonCardEntity

data class SpaOfferEntity(
    var cardItemResp: DragonCardEntity?
)
