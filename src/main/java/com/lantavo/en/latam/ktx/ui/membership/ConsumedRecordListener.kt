/*
 * Callback reporting which consumed record was selected; the record may be null.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.net.entity.ConsumedRecordEntity

interface ConsumedRecordListener {
    fun onRecordSelected(recordEntity: ConsumedRecordEntity?)
}
