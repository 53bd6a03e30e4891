/*
 * Wraps a nullable list of product entries in a plain data class.
 */
package com.lantavo.en.latam.ktx.entity

import com.lantavo.en.latam.net.entity.ProductEntity

data class ExploreLoungesEntity(var productInfoList: List<ProductEntity>?)
