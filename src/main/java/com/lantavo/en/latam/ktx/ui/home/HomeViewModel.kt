package com.lantavo.en.latam.ktx.ui.home

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ext.replaceContents
import app.ext.successResource
import app.ext.toMutableArrayList
import app.locale.LanguageManager
import app.vo.HeaderState
import app.vo.LoadingEffect
import app.vo.MembershipCardVO
import app.vo.TripVo
import app.vo.VisaBenefits
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity
import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.repository.HomeRepository
import com.lantavo.en.latam.ktx.req.ExploreListingReq
import com.lantavo.en.latam.ktx.req.NotificationReq
import com.lantavo.en.latam.ktx.req.TripReq
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2Divider
import com.lantavo.en.latam.ktx.ui.membership.MembershipViewModel.MembershipState
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.ktx.util.getCurrentUserInfo
import com.lantavo.en.latam.ktx.util.getSelectedCard
import com.lantavo.en.latam.ktx.util.isAirportChanged
import com.lantavo.en.latam.ktx.vo.HomeBannerVo
import com.lantavo.en.latam.ktx.vo.TripsStatus
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.IndexEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import itembinding.ItemHolder
import me.tatarka.bindingcollectionadapter2.ItemBinding
import javax.inject.Inject

/**
 * Holds the home screen state: the airport and its offers, the benefits of the airport, the
 * member's cards, favourites, upcoming trips and notifications. Taps are forwarded to a HomeView.
 */
class HomeViewModel @Inject constructor(private val repository: HomeRepository) : AppViewModel() {

    /** A tap on a benefit of the home grid. */
    fun interface BenefitClickListener {
        fun onBenefitClick(benefit: BenefitsEntity?)
    }

    /** A tap on one of the other benefits of the card. */
    fun interface BenefitClickHandler : OtherBenefitClickListener {
        override fun onBenefitClick(benefit: OtherBenefitEntity?)
    }

    fun interface OtherBenefitClickListener {
        fun onBenefitClick(benefit: OtherBenefitEntity?)
    }

    /** A tap on a favourite product. */
    fun interface FavoriteClickListener {
        fun onFavoriteClick(favorite: FavoriteEntity?)
    }

    val airport = MutableLiveData<AirportEntity>().apply {
        value = NearbyAirportCache.getNearbyAirport()
    }
    val homeItems = ObservableArrayList<Any>()
    val favorites = ObservableArrayList<FavoriteEntity>()
    val trips = ObservableArrayList<TripVo>()
    val hasTrips = MutableLiveData<Boolean>()
    val notification = MutableLiveData<Notification?>()
    val hasUnreadNotifications = MutableLiveData<Boolean>()
    val mainEquity = MutableLiveData<MainEquity?>()
    val greeting = MutableLiveData<String?>()
    val membershipGuide = MutableLiveData<Boolean>()
    val visaCard = MutableLiveData<IndexEntity.DataBeanX.CardsBean?>()
    val benefitsSummary = MutableLiveData<VisaBenefits?>()
    val loading = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val headerState = MutableLiveData<HeaderState>()
    /** True while the biometric set-up prompt may be offered (AppBiometricManager's conditions). */
    val biometricEnabled = MutableLiveData<Boolean>()
    /** True once the member has favourites, so the favourites section and its "all" link show. */
    val hasMoreFavorites = MutableLiveData<Boolean>()
    /** False until the offers and card section of the airport have loaded. */
    val showContent = MutableLiveData<Boolean>()
    val membershipState = MutableLiveData<MembershipCardVO>()
    /** The airport city text of the benefits section: a skeleton while its benefits load. */
    val exploreBenefitsState = MutableLiveData<LoadingEffect>()
    /** Placeholder and error image of the card sample. */
    val cardImageSize: Int = R.drawable.empty_img
    /** Placeholder and error image of the card sample on the other home layout. */
    val emptyImageRes: Int = R.drawable.empty_img

    private val cardList = ArrayList<DragonCardEntity>()

    /** False until the first full load, which the first resume starts. */
    private var loaded = false

    private val topLogoEvent = MutableLiveData<DragonImageEntity?>()
    private val bannerEvent = MutableLiveData<HomeBannerVo?>()
    private val benefitEvent = MutableLiveData<BenefitsEntity?>()
    private val benefitSelectedEvent = MutableLiveData<BenefitsEntity?>()
    private val otherBenefitEvent = MutableLiveData<OtherBenefitEntity?>()
    private val favoriteEvent = MutableLiveData<FavoriteEntity?>()
    private val tripEvent = MutableLiveData<TripVo?>()
    private val equityEvent = MutableLiveData<MainEquity?>()

    /**
     * 1 notifications, 2 airport search, 3 trips, 4 biometric set-up, 5 favourites, 6 memberships.
     */
    private val actionEvent = MutableLiveData<Int>()

    val notificationClickListener = View.OnClickListener { actionEvent.postValue(1) }
    val entitlementsClickListener = View.OnClickListener { equityEvent.postValue(mainEquity.value) }
    val searchAirportClickListener = View.OnClickListener { actionEvent.postValue(2) }
    val allTripsClickListener = View.OnClickListener { actionEvent.postValue(3) }
    val biometricsSetupClickListener = View.OnClickListener { actionEvent.postValue(4) }
    val allFavouritesClickListener = View.OnClickListener { actionEvent.postValue(5) }
    val addOrSwitchClickListener = View.OnClickListener { actionEvent.postValue(6) }

    val tripClickListener = object : ValueListener {
        override fun onValueChanged(alert: TripVo?) {
            tripEvent.postValue(alert)
        }
    }
    val favoriteClickListener = object : FavoriteListener {
        override fun onFavoriteSelected(data: FavoriteEntity?) {
            favoriteEvent.postValue(data)
        }
    }
    private val benefitClickListener = BenefitClickListener { benefitEvent.postValue(it) }
    private val otherBenefitClickHandler = BenefitClickHandler { otherBenefitEvent.postValue(it) }
    private val visaBenefitBinding = ItemBinding.of<BenefitsEntity>(4, R.layout.item_visa_benefits)
        .bindExtra(16, object : ExploreViewModelV2.BenefitClickListener {
            override fun onClick(benefitsEntity: BenefitsEntity?) {
                benefitSelectedEvent.postValue(benefitsEntity)
            }
        })

    fun observe(view: HomeView) {
        // Only a LifecycleOwner can observe; the events of any other view are never delivered.
        if (view is LifecycleOwner) {
            topLogoEvent.observe(view) { view.showTopLogo(it) }
            bannerEvent.observe(view) { view.showBanner(it) }
            benefitEvent.observe(view) { view.onBenefitClick(it) }
            benefitSelectedEvent.observe(view) { view.onBenefitSelected(it) }
            otherBenefitEvent.observe(view) { view.openOtherBenefit(it) }
            favoriteEvent.observe(view) { view.openFavoriteProduct(it) }
            tripEvent.observe(view) { view.showAlert(it) }
            equityEvent.observe(view) { view.showEquity(it) }
            actionEvent.observe(view) { action ->
                when (action) {
                    1 -> view.openNotifications()
                    2 -> view.pickAirport()
                    3 -> view.openTrips()
                    4 -> view.launchBiometricSetup()
                    5 -> view.openFavorites()
                    6 -> view.openMemberships(cardList)
                    else -> {}
                }
            }
        }
    }

    /**
     * The layouts of the home grid: a benefit of the airport, or another benefit of the card.
     */
    fun buildItemTypes(): ItemHolder<Any> = ItemHolder<Any>()
        .map(BenefitsEntity::class.java) { state, _, _ ->
            state.set(5, R.layout.item_home_benefits).bindExtra(16, benefitClickListener)
        }
        .map(OtherBenefitEntity::class.java) { state, _, _ ->
            state.set(5, R.layout.item_other_benefits).bindExtra(16, otherBenefitClickHandler)
        }

    fun buildBannerAction(offer: IndexEntity.DataBeanX.OffersBean): BaseResponseEntity.ActionInfo {
        return BaseResponseEntity.ActionInfo().apply {
            type = offer.type
            url = offer.url
            param = offer.param
        }
    }

    fun loadDragonImage() {
        observeResource(repository.loadDragonImage()) { result ->
            result.data?.data?.let { topLogoEvent.postValue(it) }
        }
    }

    fun loadNotifications() {
        observeResource(repository.fetchNotification(NotificationReq.homeNotification())) { result ->
            result.data?.let { notification.postValue(it.data) }
        }
    }

    /**
     * Reads the unread count of the signed-in member; a count that is not a number counts as none.
     */
    fun updateUnreadNotifications() {
        val unread = runCatching { getCurrentUserInfo()?.unReadNum?.toInt() ?: 0 }.getOrDefault(0)
        hasUnreadNotifications.postValue(unread > 0)
        greeting.postValue(getCurrentUserInfo()?.firstName)
        headerState.postValue(HeaderState(getCurrentUserInfo()?.firstName, LoginUtils.isLoggedIn()))
        biometricEnabled.postValue(AppBiometricManager.canShowBiometricSetupPrompt())
    }

    fun onCardsChanged(cards: List<DragonCardEntity>) {
        cardList.replaceContents(cards, true)
        val card = cards.getSelectedCard()
        mainEquity.postValue(card?.mainEquity)
        // The membership guide is offered while the member holds no card.
        membershipGuide.postValue(cards.isEmpty())
        postMembershipState(card, cards.size > 1)
    }

    /**
     * The membership card header, built as the membership screen builds it: status "7" expired,
     * "8" suspended, else active; switch with more than one card, else add.
     */
    private fun postMembershipState(card: DragonCardEntity?, canSwitchMembership: Boolean) {
        val stateVO = when (card?.status) {
            "7" -> MembershipState.createExpired()
            "8" -> MembershipState.createSuspended()
            else -> MembershipState.createActive()
        }
        val actionState = MembershipState(
            stateText = if (canSwitchMembership) LanguageManager.getString("switch") else LanguageManager.getString("add"),
            stateIcon = if (canSwitchMembership) R.drawable.icon_switch else R.drawable.icon_plus_white
        )
        membershipState.postValue(MembershipCardVO(
            showCardView = card?.creditCardNo.isNullOrEmpty().not(),
            membershipState = stateVO,
            membershipActionState = actionState,
            membership = card,
        ))
    }

    private fun loadCards() {
        if (!LoginUtils.isLoggedIn()) return
        observeResource(repository.fetchDragonCardList(cardList.isEmpty())) { result ->
            result.data?.list?.let { onCardsChanged(it) }
        }
    }

    private fun loadFavorites() {
        if (!LoginUtils.isLoggedIn()) return
        observeResource(repository.fetchFavorites()) { result ->
            result.data?.let {
                favorites.replaceContents(it.payload.toMutableArrayList())
                hasMoreFavorites.postValue(favorites.isNotEmpty())
            }
        }
    }

    private fun loadTrips() {
        if (!LoginUtils.isLoggedIn()) return
        observeResource(repository.fetchTrips(TripReq(status = TripsStatus.UPCOMING.value))) { result ->
            result.data?.let { response ->
                val list = response.payload.toMutableArrayList().map { it.toTripVo() }
                trips.replaceContents(list)
                hasTrips.postValue(list.isNotEmpty())
            }
        }
    }

    private fun TripEntity.toTripVo() = TripVo(
        orderNo = orderNo,
        orderTitle = orderTitle,
        location = terminal,
        upAddress = upAddress,
        downAddress = downAddress,
        dateTime = serviceDateTime,
        status = orderStatus,
        imageUrl = imageUrl,
        logoUrl = logoUrl,
        tripEntity = this,
    )

    /**
     * The offers and card section of the current airport. While loading, the banner shows its
     * skeleton unless the load runs in the background.
     */
    private fun loadIndex(isBackground: Boolean) {
        if (!isBackground) {
            bannerEvent.postValue(HomeBannerVo.createDefault())
        }
        loading.postValue(true)
        observeResource(repository.fetchIndex(airport.value?.id?.toString(), true, true)) { result ->
            val data = result.data?.data
            if (result.data != null) {
                bannerEvent.postValue(HomeBannerVo(list = data?.offers, loading = false))
                visaCard.postValue(data?.cards)
                showContent.postValue(true)
            }
            loading.postValue(false)
            refreshing.postValue(false)
        }
    }

    /**
     * The benefits of the current airport: the first entry gives the summary's title and text,
     * its sub-entries fill the home grid.
     */
    private fun loadBenefits() {
        val city = airport.value?.airportCity
        exploreBenefitsState.postValue(LoadingEffect.skeleton(city))
        observeResource(repository.fetchBenefits(ExploreListingReq(airport.value?.airportCode?.toString()))) { result ->
            exploreBenefitsState.postValue(LoadingEffect.plain(city))
            val entity = result.data?.payload?.list?.firstOrNull()
            if (entity == null) {
                if (result.successResource() != null) {
                    homeItems.clear()
                    benefitsSummary.postValue(null)
                }
                return@observeResource
            }
            val benefits = entity.second.toMutableArrayList()
            homeItems.replaceContents(ArrayList<Any>(benefits))
            benefitsSummary.postValue(
                VisaBenefits(visaBenefitBinding, ExploreViewModelV2Divider(), entity.first?.title, entity.first?.content, benefits)
            )
        }
    }

    /**
     * Reloads what depends on the airport. A change made on the explore tab reloads only that;
     * any other refresh also reloads the member's favourites and trips.
     */
    fun refreshHome(isBackground: Boolean = false, isExplore: Boolean = false) {
        airport.value = NearbyAirportCache.getNearbyAirport()
        loadIndex(isBackground)
        loadBenefits()
        if (!isExplore) {
            loadFavorites()
            loadTrips()
        }
    }

    fun refreshAll() {
        loaded = true
        refreshHome()
        loadCards()
        loadNotifications()
        updateUnreadNotifications()
    }

    /** Another name of refreshAll, used when the app's boot-up data has been refreshed. */
    fun bootUpRefresh() {
        refreshAll()
    }

    /**
     * A forced reload shows the refreshing state and reloads everything; otherwise the home data
     * is reloaded in the background.
     */
    fun reloadHome(force: Boolean = false) {
        if (force) {
            refreshing.postValue(true)
            refreshAll()
        } else {
            refreshHome(isBackground = true)
        }
    }

    fun reload(force: Boolean = false) {
        reloadHome(force)
    }

    /**
     * The first resume loads everything; later ones reload the home data when the saved airport
     * has changed meanwhile, else the favourites (hearts turned on or off meanwhile).
     */
    fun refreshOnResume() {
        if (!loaded) {
            refreshAll()
            return
        }
        if (isAirportChanged(airport.value, NearbyAirportCache.getNearbyAirport())) {
            refreshHome(isBackground = true)
        } else {
            loadFavorites()
        }
        updateUnreadNotifications()
    }
}
