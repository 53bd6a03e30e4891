/*
 * Backs the membership screen by turning the selected membership card into LiveData and observable
 * lists that the view binds to. Cards come from the repository when online, or from the response
 * cache when the lifecycle binds offline. Either way they go through applyDefaultCard, which
 * derives every card-related field in one pass. Click listeners only post event values, and
 * bindView turns those into calls on a MembershipDataView. refresh starts three independent
 * requests: cards, notification and consumed records.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.repository.AccountRepository
import com.lantavo.en.latam.ktx.req.NotificationReq
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getSelectedCard
import com.lantavo.en.latam.ktx.util.getNoAccessTips
import com.lantavo.en.latam.ktx.util.hasNoAccess
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.en.latam.net.entity.LocalBenefitEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.network.NetworkUtils
import app.ext.replaceContents
import app.ext.successResource
import app.ext.toMutableArrayList
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import app.locale.LanguageManager
import app.vo.MembershipCardVO
import javax.inject.Inject

class MembershipViewModel @Inject constructor(private val membershipRepo: AccountRepository) : AppViewModel() {

    @Parcelize
    data class CardExpiry(val expiry: String?, val color: Int) : Parcelable {
        companion object {
            /**
             * Picks the expired template and color_e02d3c only when isBankCardExpired is true. A
             * null card falls into the other branch with an empty date, so the result is never
             * null.
             */
            fun create(membership: DragonCardEntity?): CardExpiry {
                if (membership?.isBankCardExpired == true) {
                    val expiredDate = LanguageManager.format(
                        LanguageManager.getString("dev_expired"),
                        membership.bankCardExpiredDate ?: ""
                    )
                    return CardExpiry(expiry = expiredDate, color = ContextCompat.getColor(VACApp.getApp(), R.color.color_e02d3c))
                } else {
                    val expiry = LanguageManager.format(
                        LanguageManager.getString("dev_expiry"),
                        membership?.bankCardExpiredDate ?: ""
                    )
                    return CardExpiry(expiry = expiry, color = ContextCompat.getColor(VACApp.getApp(), R.color.color_667077))
                }
            }
        }
    }

    @Parcelize
    data class MembershipState(val stateText: CharSequence?, @DrawableRes val stateIcon: Int) : Parcelable {
        companion object {
            fun createExpired() = MembershipState(
                stateText = LanguageManager.getString("expired"),
                stateIcon = R.drawable.icon_warning_membership,
            )

            fun createSuspended() = MembershipState(
                stateText = LanguageManager.getString("suspended"),
                stateIcon = R.drawable.icon_warning_membership,
            )

            fun createActive() = MembershipState(
                stateText = LanguageManager.getString("active_membership"),
                stateIcon = R.drawable.icon_active_membership,
            )
        }
    }

    /**
     * Most fields below pair a private MutableLiveData with a public property that returns the
     * same instance, so writes through either name reach the same observers.
     */
    private val cardLiveData = MutableLiveData<DragonCardEntity?>()
    val cardLiveDataProperty: MutableLiveData<DragonCardEntity?> = cardLiveData
    private val uiStateLiveData = MutableLiveData<MembershipCardVO>()
    val uiStateLiveDataProperty: MutableLiveData<MembershipCardVO> = uiStateLiveData

    private val cardValidLiveData = MutableLiveData<Boolean>()
    val cardValidLiveDataProperty: MutableLiveData<Boolean> get() = cardValidLiveData

    private val cardExpiryLiveData = MutableLiveData<CardExpiry>()
    val cardExpiryLiveDataProperty: MutableLiveData<CardExpiry> = cardExpiryLiveData
    private val cardList = ObservableArrayList<DragonCardEntity>()
    private val hasMultipleCards = MutableLiveData<Boolean>()
    val hasMultipleCardsLiveData: MutableLiveData<Boolean> = hasMultipleCards

    private val pointsAvailable = MutableLiveData<Boolean>()
    val pointsAvailableLiveData: MutableLiveData<Boolean> = pointsAvailable

    private val mainEquityLiveData = MutableLiveData<MainEquity?>()
    val mainEquityLiveDataProperty: MutableLiveData<MainEquity?> = mainEquityLiveData

    private val localBenefitList = ObservableArrayList<LocalBenefitEntity>()
    val localBenefits: ObservableArrayList<LocalBenefitEntity> = localBenefitList

    /**
     * Seeded from the login state at construction time, and not written again in this class.
     */
    private val membershipLiveData = MutableLiveData<Boolean>().apply {
        value = LoginUtils.isLoggedIn()
    }
    val membershipLiveDataProperty: MutableLiveData<Boolean> = membershipLiveData

    private val cardOnFileLiveData = MutableLiveData<Boolean>()
    val cardOnFileLiveDataProperty: MutableLiveData<Boolean> = cardOnFileLiveData

    private val consumedRecords = ObservableArrayList<ConsumedRecordEntity>()
    val consumedRecordsProperty: ObservableArrayList<ConsumedRecordEntity> = consumedRecords

    private val hasTransactions = MutableLiveData<Boolean>()
    val hasTransactionsLiveData: MutableLiveData<Boolean> = hasTransactions

    private val networkOnlineLiveData = MutableLiveData<Boolean>()
    val networkOnlineLiveDataProperty: MutableLiveData<Boolean> = networkOnlineLiveData

    private val cardHolderLiveData = MutableLiveData<CharSequence>()
    val cardHolderLiveDataProperty: MutableLiveData<CharSequence> = cardHolderLiveData

    private val cardValidDateLiveData = MutableLiveData<CharSequence>()
    val cardValidDateLiveDataProperty: MutableLiveData<CharSequence> = cardValidDateLiveData

    /**
     * Starts as either the offline banner or a loading placeholder, because init is true here.
     */
    private val notificationLiveData = MutableLiveData<Notification?>().apply {
        value = createNetworkNotification(true)
    }
    val notificationLiveDataProperty: MutableLiveData<Notification?> = notificationLiveData

    private val formattedCodeLiveData = MutableLiveData<String?>()
    val formattedCodeLiveDataProperty: MutableLiveData<String?> = formattedCodeLiveData

    private val titleLiveData = MutableLiveData<String?>().apply {
        value = LanguageManager.getString("membership_&_card_details")
    }
    val titleLiveDataProperty: MutableLiveData<String?> = titleLiveData


    private val editCardEvent = MutableLiveData<Boolean>()
    private val consumedRecordLiveData = MutableLiveData<ConsumedRecordEntity?>()
    private val helpIconEvent = MutableLiveData<Boolean?>()
    private val actionEvent = MutableLiveData<Int>()
    private val entitlementsEvent = MutableLiveData<MainEquity?>()
    /**
     * Posts whatever equity is current at click time, not the equity that was shown when the
     * listener was created.
     */
    private val entitlementsClickListener = View.OnClickListener { v ->
        entitlementsEvent.postValue(mainEquityLiveData.value)
    }
    val entitlementsClickListenerProperty = entitlementsClickListener
    private val helpIconClickListener = View.OnClickListener {
        helpIconEvent.postValue(true)
    }
    val helpIconClickListenerProperty: View.OnClickListener get() = helpIconClickListener
    /**
     * Chooses the action from the held card list: with more than one card it posts 2 (switch
     * list), otherwise 1. For example, 3 cards gives 2 and 1 card gives 1.
     */
    private val addOrSwitchClickListener = View.OnClickListener {
        actionEvent.postValue(if (cardList.size > 1) 2 else 1)
    }
    val addOrSwitchClickListenerProperty: View.OnClickListener get() = addOrSwitchClickListener
    private val addClickListener = View.OnClickListener {
        actionEvent.postValue(1)
    }
    val addClickListenerProperty: View.OnClickListener get() = addClickListener
    private val switchClickListener = View.OnClickListener {
        actionEvent.postValue(2)
    }
    val switchClickListenerProperty: View.OnClickListener get() = switchClickListener

    private val editCardClickListener = View.OnClickListener {
        editCardEvent.postValue(true)
    }
    val editCardClickListenerProperty: View.OnClickListener get() = editCardClickListener
    private val consumedRecordCallback = object : OnConsumedRecordClickListener {
        override fun onItemClick(record: ConsumedRecordEntity?) {
            consumedRecordLiveData.postValue(record)
        }
    }
    val consumedRecordCallbackProperty: OnConsumedRecordClickListener get() = consumedRecordCallback

    private val allTransactionsEvent = MutableLiveData<Boolean>()
    private val allTransactionsClickListener = View.OnClickListener {
        allTransactionsEvent.postValue(true)
    }
    val allTransactionsClickListenerProperty = allTransactionsClickListener
    val maxRecordCount = 13

    /**
     * Wires event LiveData to view calls only when the view is also a LifecycleOwner; other views
     * get no event callbacks. Because these are plain LiveData, an observer attached later still
     * receives the last posted value.
     */
    fun bindView(view: MembershipDataView) {
        if (view is LifecycleOwner) {
            entitlementsEvent.observe(view) { mainEquity ->
                view.showMainEquity(mainEquity = mainEquity)
            }
            helpIconEvent.observe(view) {
                view.showEmptyState()
            }
            editCardEvent.observe(view) {
                view.hideContent()
            }
            allTransactionsEvent.observe(view) {
                view.showUsages()
            }
            consumedRecordLiveData.observe(view) { it ->
                view.showConsumedRecord(it)
            }
            // Action codes are 1 and 2, matching the values posted by the add, switch and
            // add-or-switch listeners; any other value is ignored.
            actionEvent.observe(view) { action ->
                when (action) {
                    1 -> view.showExpiredCards(cardList)
                    2 -> view.showCardList(cardList)
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns null when the cache is missing or empty; otherwise it parses the cached list JSON
     * and picks the card through getSelectedCard.
     */
    private fun loadCachedCard(): DragonCardEntity? {
        return ResponseCache.loadCardCache()?.takeUnless { it.isEmpty() }
            ?.let { json -> JsonUtils.fromJson(json, DragonCardListEntity::class.java) }
            ?.list?.getSelectedCard()
    }


    private fun updateCardHeader(card: DragonCardEntity?) {
        cardHolderLiveData.postValue(card?.cardHolder ?: "")
        cardValidDateLiveData.postValue(card?.validDateCompat ?: "")
    }

    /**
     * Cards with no access show the no-access tips text in place of the formatted code.
     */
    private fun formatCardCode(defaultCard: DragonCardEntity?): String? {
        return if (defaultCard.hasNoAccess()) {
            defaultCard?.getNoAccessTips()
        } else {
            defaultCard?.formattedDragonCode
        }
    }

    /**
     * Derives every card-dependent UI field from one card, which may be null. canSwitchMembership
     * picks the switch or add label and icon. showActionButton false drops the action state
     * entirely. The offline cache path passes false for both.
     */
    private fun applyDefaultCard(defaultCard: DragonCardEntity?, canSwitchMembership: Boolean, showActionButton: Boolean) {
        // The card view is shown only when creditCardNo is non-empty.
        val showCardView = defaultCard?.creditCardNo.isNullOrEmpty().not()
        // Status "7" maps to expired and "8" to suspended; any other value, including a null card,
        // shows as active.
        val stateVO = when (defaultCard?.status) {
            "7" -> MembershipState.createExpired()
            "8" -> MembershipState.createSuspended()
            else -> MembershipState.createActive()
        }
        val actionState = MembershipState(
            stateText = if (canSwitchMembership) LanguageManager.getString("switch") else LanguageManager.getString("add"),
            stateIcon = if (canSwitchMembership) R.drawable.icon_switch else R.drawable.icon_plus_white
        )
        val actionStateVO = actionState.takeIf { showActionButton }
        uiStateLiveData.postValue(MembershipCardVO(
            showCardView = showCardView,
            membershipState = stateVO,
            membershipActionState = actionStateVO,
            membership = defaultCard,
        ))
        cardLiveData.postValue(defaultCard)
        // Copies the lounge flag into mainEquity before posting it, so the entitlements screen
        // reads the flag from the equity object itself.
        defaultCard?.mainEquity?.supportLounge = defaultCard.isSupportLounge
        mainEquityLiveData.postValue(defaultCard?.mainEquity)
        updateCardHeader(defaultCard)
        cardExpiryLiveData.postValue(CardExpiry.create(defaultCard))
        localBenefitList.replaceContents(defaultCard?.localBenefit.toMutableArrayList())
        // Card on file also requires a logged-in user, so a cached card after logout reports
        // false.
        cardOnFileLiveData.postValue(
            LoginUtils.isLoggedIn() && defaultCard != null && defaultCard.isCardOnFile
        )

        formattedCodeLiveData.postValue(formatCardCode(defaultCard))

        // A card on file always yields true. Otherwise the result depends on available points: 0
        // or missing gives false, and 5 gives true.
        val pointsAvailable = if (defaultCard != null && defaultCard?.isCardOnFile == true) {
            true
        } else if (defaultCard != null && defaultCard.isCardOnFile) {
            false
        } else {
            (defaultCard?.mainEquity?.availablePoint ?: 0) > 0
        }

        this.pointsAvailable.postValue(pointsAvailable)
        // Posts the result of hasNoAccess, so the value is true when the card lacks access.
        cardValidLiveData.postValue(defaultCard.hasNoAccess())
        titleLiveData.postValue(LanguageManager.getString(
            if (defaultCard?.isCardOnFile == true) "membership_&_card_details" else "membership"))
    }

    /**
     * Uses setValue, so callers must be on the main thread, unlike the postValue calls elsewhere.
     */
    fun refreshNotification(init: Boolean? = false) {
        notificationLiveData.setValue(createNetworkNotification(init))
    }

    /**
     * Offline takes precedence over init. Online with init true yields a loading notification, and
     * online otherwise yields null, which clears the banner.
     */
    private fun createNetworkNotification(init: Boolean?): Notification? {
        return if (!NetworkUtils.isNetworkAvailable(VACApp.getApp())) {
            Notification().run {
                link = "network_offline"
                content = LanguageManager.getString("offline_prompt")
                level = 2
                this
            }
        } else if (init == true) {
            Notification().run {
                isLoading = true
                this
            }
        } else {
            null
        }
    }

    /**
     * Replaces the held list, applies the selected card and sets the multiple-card flag. The
     * switch action is offered when the list size exceeds 1. For example, 2 cards give the switch
     * label and hasMultipleCards true.
     */
    fun onCardsLoaded(cardList: List<DragonCardEntity>) {
        val cards = cardList.toMutableArrayList()
        val card = cards.getSelectedCard()
        FullStoryTracker.startSessionIfPrivacyAllows(cards, card)

        // Must run before any add-or-switch click reads cardList.size; the listener compares
        // against this list.
        this.cardList.replaceContents(cards, true)
        val activeCardCount = cards.size
        applyDefaultCard(card, activeCardCount > 1, true)

        hasMultipleCards.postValue(activeCardCount > 1)
    }



    private fun fetchCards() {
        // Passes whether no cards are held yet. A result with no list leaves the current state
        // unchanged.
        observeResource(membershipRepo.getDragonCardList(cardList.isEmpty())) { result ->
            result.data?.list?.let { onCardsLoaded(it) }
        }
    }


    fun fetchNotification() {
        // Only successful results replace the notification; failures keep the current banner.
        observeResource(membershipRepo.sendNotification(NotificationReq.membershipNotification())) { result ->
            result.successResource()?.let { notificationLiveData.postValue(it.data?.data) }
        }
    }


    private fun fetchMemberships() {
        // A null entity changes nothing. Otherwise it shows at most 6 records, for example 6 of
        // 10, or falls back to a single placeholder row when the payload is empty.
        observeResource(membershipRepo.getConsumedRecords()) { result ->
            val entity = result.data
            if (entity != null) {
                val records = entity.payload.toMutableArrayList().take(6)
                if (records.isEmpty()) {
                    showNoTransactions()
                } else {
                    consumedRecords.replaceContents(records)
                }
                // Computed after the list update, so a list holding only the placeholder yields
                // false.
                hasTransactions.postValue(hasRealTransactions())
            }
        }
    }


    /**
     * Does nothing when logged out. The three requests are independent, and their callbacks may
     * arrive in any order.
     */
    fun refresh() {
        if (LoginUtils.isLoggedIn().not()) {
            return
        }

        fetchCards()
        fetchNotification()
        fetchMemberships()
    }

    // Placeholder records carry the sequence number "-999999".
    private fun hasRealTransactions(): Boolean {
        return consumedRecords.any { it.transsequNo != "-999999" }
    }

    /**
     * Puts a single placeholder row in the list so the transactions section renders a message
     * instead of being blank.
     */
    private fun showNoTransactions() {
        ConsumedRecordEntity.newFakeEntity(
            "-999999",
            LanguageManager.getString("no_transactions_to_show_yet")
        ).let { record ->
            val records = arrayListOf(record)
            consumedRecords.replaceContents(records)
        }
    }



    /**
     * Each call returns a new callback with its own start time. onStart must run before
     * onComplete; otherwise a start time of 0 is logged.
     */
    fun getScreenTimer(): QrCodeUtils.QrCodeCallback = object : QrCodeUtils.QrCodeCallback {
        private var startTime: Long = 0

        override fun onComplete() {
            BiometricAnalytics.logCodeShown(startTime)
        }

        override fun onStart() {
            startTime = System.nanoTime()
        }
    }

    /**
     * Offline, it loads the cached card off the main thread and applies it without switch or
     * action button; a missing cache leaves the UI untouched. Online, it seeds the placeholder
     * transaction row until fetchMemberships replaces it.
     */
    override fun onLifecycleBound() {
        if (NetworkUtils.isNetworkAvailable(VACApp.getApp()).not()) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val card = withContext(Dispatchers.IO) {
                    loadCachedCard()
                }
                if (card != null) {
                    applyDefaultCard(card, false, false)
                }
            }
        }
        // Re-checks connectivity here, so the flag can differ from the check above if the network
        // changed in between.
        networkOnlineLiveData.value = NetworkUtils.isNetworkAvailable(VACApp.getApp())
        if (NetworkUtils.isNetworkAvailable(VACApp.getApp())) {
            showNoTransactions()
        }
    }
}
