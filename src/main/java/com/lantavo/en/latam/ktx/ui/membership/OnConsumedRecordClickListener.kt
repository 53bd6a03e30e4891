package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.net.entity.ConsumedRecordEntity

/**
 * Click on one row of the membership's recent usage records.
 */
interface OnConsumedRecordClickListener {
    fun onItemClick(record: ConsumedRecordEntity?)
}
