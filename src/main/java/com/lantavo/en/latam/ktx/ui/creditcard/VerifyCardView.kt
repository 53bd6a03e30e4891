/*
 * Callbacks through which the card verification view model shows countries or reports there are
 * none.
 */
package com.lantavo.en.latam.ktx.ui.creditcard

import com.lantavo.en.latam.net.entity.CountryDTO

/**
 * desc   : VerifyCard 视图
 */
interface VerifyCardView {

    fun showNoCountries()

    fun showCountries(items: List<CountryDTO>)
}
