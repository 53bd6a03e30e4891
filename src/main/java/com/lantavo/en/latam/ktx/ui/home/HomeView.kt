/*
 * Contract between the home screen and its data. The show methods receive content for parts of the
 * screen, such as the top logo, equity, an alert or banners. The open, pick and launch methods
 * lead away from the screen, to lists, details, airport search, biometric setup, notifications,
 * favorites or trips. Every data parameter is nullable, so each implementation has to handle
 * missing input.
 */
package com.lantavo.en.latam.ktx.ui.home

import app.vo.TripVo
import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity
import com.lantavo.en.latam.ktx.vo.HomeBannerVo
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.ProductEntity

interface HomeView {
    fun showTopLogo(data: DragonImageEntity?)
    fun showEquity(data: MainEquity?)
    fun showAlert(alert: TripVo?)
    fun showBanner(banners: HomeBannerVo?)
    fun onBenefitClick(data: BenefitsEntity?)
    fun onBenefitSelected(data: BenefitsEntity?)
    fun openOtherBenefit(data: OtherBenefitEntity?)
    fun openLoungeList()
    fun openFavoriteProduct(data: FavoriteEntity?)
    fun pickAirport()
    fun openLoungeDetails(data: ProductEntity?)
    fun launchBiometricSetup()
    fun openMemberships(data: MutableList<out DragonCardEntity>?)
    fun openMembershipList(data: List<DragonCardEntity>?)
    fun openNotifications()
    fun openFavorites()
    fun openTrips()
}
