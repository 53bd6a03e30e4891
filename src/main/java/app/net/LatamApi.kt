/*
 * Declares the Retrofit service for the app's backend. Each method maps to one POST path, resolved
 * relative to the Retrofit base URL. A call sends either a body object serialized by the
 * configured converter, or form fields under @FormUrlEncoded. Every method but one returns
 * LiveData wrapping ApiResponse, and the remaining one returns a Flow, so the Retrofit instance
 * needs matching call adapters. Most payloads arrive inside BaseResponseEntity, but a few are
 * parsed straight into their own entity type.
 */
package app.net

import androidx.lifecycle.LiveData

import app.ext.getNavigationBarHeight

import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.entity.DiningDetailsEntity
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.entity.ExploreFilterEntity
import com.lantavo.en.latam.ktx.entity.FTAvailableTimeEntity
import com.lantavo.en.latam.ktx.entity.FTNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.FTOrderDetailsEntity
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.FTTimeValidateResultEntity
import com.lantavo.en.latam.ktx.entity.FastTrackDetailsEntity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.MembershipDelinkEntity
import com.lantavo.en.latam.ktx.entity.SpaDetailsEntity
import com.lantavo.en.latam.ktx.entity.SpaOfferEntity
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.en.latam.ktx.req.AppRatingReq
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.ktx.req.ExploreListingReq
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.en.latam.ktx.req.MembershipReq
import com.lantavo.en.latam.ktx.req.NotificationReq
import com.lantavo.en.latam.ktx.req.OrderReq
import com.lantavo.en.latam.ktx.req.ProductReq
import com.lantavo.en.latam.ktx.req.TripReq
import com.lantavo.en.latam.net.entity.AllowTrackingReq
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.EmailLangEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.HomeIndexEntity
import com.lantavo.en.latam.net.entity.IndexEntity
import com.lantavo.en.latam.net.entity.IngenicoTokenRespEntity
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import com.lantavo.en.latam.net.entity.MembershipNoteEntity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.net.entity.PrivacyReq
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity
import com.lantavo.en.latam.net.entity.UpdateUserInfoEntity
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity

import kotlinx.coroutines.flow.Flow

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Kotlin default arguments on these methods are filled in on the caller's side before the Retrofit
 * proxy sees the call, so each default below is evaluated afresh on every call that omits it.
 */
interface LatamApi {


    /**
     * The response is parsed straight into DragonCardListEntity with no BaseResponseEntity layer,
     * unlike most endpoints; EmptyReq has no default here, so callers must pass one.
     */
    @POST("visa/latam/card/cardListV2")
    fun getDragonCardList(@Body emptyReq: EmptyReq): LiveData<ApiResponse<DragonCardListEntity>>

    /**
     * screenWidth defaults to the current display width in pixels read from the application's
     * resources, e.g. a 1080-pixel-wide screen posts screenWidth=1080.
     */
    @FormUrlEncoded
    @POST("visa/latam/index/v2/getLogo")
    fun retrieveLogo(
        @Field("screenWidth") screenWidth: String = VACApp.getApp().resources.displayMetrics.widthPixels
            .toString()
    ): LiveData<ApiResponse<BaseResponseEntity<DragonImageEntity>>>

    /**
     * Uses the same screenWidth default as retrieveLogo; the result is UpdateUserInfoEntity
     * directly, not wrapped in BaseResponseEntity.
     */
    @FormUrlEncoded
    @POST("visa/latam/user/getUserInfo")
    fun retrieveUserInfo(
        @Field("screenWidth") screenWidth: String = VACApp.getApp().resources.displayMetrics.widthPixels
            .toString()
    ): LiveData<ApiResponse<UpdateUserInfoEntity>>

    /**
     * Shares its path with retrieveTripsFilterFlow; this variant suits LiveData observers.
     */
    @POST("visa/latam/trips/order/getTripsFilterList")
    fun retrieveTripsFilter(@Body emptyReq: EmptyReq = EmptyReq()): LiveData<ApiResponse<BaseResponseEntity<List<TripsFilterEntity>>>>

    /**
     * This Flow variant of the same endpoint returns the bare BaseResponseEntity without
     * ApiResponse, so collectors get no ApiResponse wrapper and must handle failures as the Flow
     * adapter surfaces them.
     */
    @POST("visa/latam/trips/order/getTripsFilterList")
    fun retrieveTripsFilterFlow(@Body emptyReq: EmptyReq = EmptyReq()): Flow<BaseResponseEntity<List<TripsFilterEntity>>>

    @FormUrlEncoded
    @POST("visa/latam/index/v2/index")
    fun getAirportIndex(@Field("airportId") airportId: String?): LiveData<ApiResponse<IndexEntity>>

    @POST("visa/latam/userRatingPrompt/feedback")
    fun submitAppRating(
        @Body  appRatingReq: AppRatingReq
    ): LiveData<ApiResponse<BaseResponseEntity<Any>>>

    @POST("visa/latam/notification/getByPositionType")
    fun getNotificationByPosition(@Body positionReq: NotificationReq): LiveData<ApiResponse<BaseResponseEntity<Notification>>>

    /**
     * Returns the key as a plain String inside BaseResponseEntity; this path sits under
     * visa/card/vces rather than visa/latam.
     */
    @POST("visa/card/vces/encryptPublicKey")
    fun retrievePublicKey(@Body emptyReq: EmptyReq = EmptyReq()): LiveData<ApiResponse<BaseResponseEntity<String>>>

    /**
     * checkDelink and delink take the same MembershipReq; the check returns
     * MembershipDelinkEntity, while the delink itself returns a DragonCardEntity.
     */
    @POST("visa/latam/card/checkDelink")
    fun getMembershipDelinkInfo(@Body membershipReq: MembershipReq): LiveData<ApiResponse<BaseResponseEntity<MembershipDelinkEntity>>>

    @POST("visa/latam/card/delink")
    fun submitMembershipDelink(@Body membershipReq: MembershipReq): LiveData<ApiResponse<BaseResponseEntity<DragonCardEntity>>>

    /**
     * code and type are sent as form fields, and either one is left out of the form entirely when
     * null; cancelFavorite posts the same pair.
     */
    @FormUrlEncoded
    @POST("visa/latam/web/benefit/favorite/add")
    fun addFavorite(
        @Field("code") code: String?,
        @Field("type") type: String?
    ): LiveData<ApiResponse<BaseResponseEntity<Any>>>

    @FormUrlEncoded
    @POST("visa/latam/web/benefit/favorite/cancel")
    fun cancelFavorite(
        @Field("code") code: String?,
        @Field("type") type: String?
    ): LiveData<ApiResponse<BaseResponseEntity<Any>>>

    /**
     * No body parameter is declared, unlike the EmptyReq endpoints, so no converter-serialized
     * object is sent; both the list and its items may be null.
     */
    @POST("visa/latam/web/benefit/favorite/list")
    fun getFavoriteList(): LiveData<ApiResponse<BaseResponseEntity<List<FavoriteEntity?>?>>>

    /**
     * The retailCode argument is posted under the plural key retailCodes; any of the three values
     * that is null is dropped from the form.
     */
    @FormUrlEncoded
    @POST("visa/latam/retail/findDetail")
    fun getRetailDetail(
        @Field("retailCodes") retailCode: String?,
        @Field("trafficSiteId") trafficSiteId: String?,
        @Field("airportCode") airportCode: String?
    ): LiveData<ApiResponse<BaseResponseEntity<HomeIndexEntity.InnerData>>>

    @POST("visa/latam/comsumerecord/membershipConsumeRecordList")
    fun getConsumedRecords(@Body  emptyReq: EmptyReq): LiveData<ApiResponse<BaseResponseEntity<List<ConsumedRecordEntity>>>>

    /**
     * visaBenefits, explore and getFilter all take the same ExploreListingReq and differ only in
     * path and result shape: a nullable single BenefitsEntity, a list of them, or the filter
     * options.
     */
    @POST("visa/latam/product/show/v2/visaBenefits")
    fun getVisaBenefits(@Body productListReq: ExploreListingReq): LiveData<ApiResponse<BaseResponseEntity<BenefitsEntity?>>>

    @POST("visa/latam/product/show/v2/explore")
    fun getExploreList(@Body productListReq: ExploreListingReq): LiveData<ApiResponse<BaseResponseEntity<List<BenefitsEntity>>>>

    @POST("visa/latam/product/show/v2/getFilter")
    fun getExploreFilter(@Body productListReq: ExploreListingReq): LiveData<ApiResponse<BaseResponseEntity<ExploreFilterEntity>>>

    /**
     * Both the list and each TripEntity in it are nullable, so callers must handle a null data
     * field as well as null items.
     */
    @POST("visa/latam/trips/order/list/v3")
    fun getTripList(@Body tripReq: TripReq): LiveData<ApiResponse<BaseResponseEntity<List<TripEntity?>?>>>

    /**
     * The spa, dining, fast-track and lounge detail calls below all post a ProductReq; each path
     * returns its own entity type.
     */
    @POST("visa/latam/spa/detail")
    fun getSpaDetail(@Body productReq: ProductReq): LiveData<ApiResponse<BaseResponseEntity<SpaDetailsEntity>>>

    @POST("visa/latam/restaurant/v2/detail")
    fun getDiningDetail(@Body productReq: ProductReq): LiveData<ApiResponse<BaseResponseEntity<DiningDetailsEntity>>>

    @POST("visa/latam/fastTrack/v2/cip/detail")
    fun getFastTrackDetail(@Body productReq: ProductReq): LiveData<ApiResponse<BaseResponseEntity<FastTrackDetailsEntity>>>

    @POST("visa/latam/lounge/detailV2")
    fun getLoungeDetail(@Body productReq: ProductReq): LiveData<ApiResponse<BaseResponseEntity<LoungeNetworkDetailsEntity>>>

    /**
     * Fast-track order detail and cancel take OrderReq rather than FTReq, and both return
     * FTOrderDetailsEntity.
     */
    @POST("visa/fastTrack/order/detail")
    fun getFTOrderDetail(@Body orderReq: OrderReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderDetailsEntity>>>

    @POST("visa/fastTrack/order/cancel")
    fun cancelFTOrder(@Body ftOrderCancelReq: OrderReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderDetailsEntity>>>

    /**
     * Time validation, passenger info, step-one validation, payment and status query all post an
     * FTReq; all of them except time validation return FTOrderInfoEntity.
     */
    @POST("visa/fastTrack/order/orderTime/validation")
    fun validateFTOrderTime(@Body ftOrderTimeReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTTimeValidateResultEntity>>>

    @POST("visa/fastTrack/order/passenger/info")
    fun getFTPassengerInfo(@Body passengerInfoReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderInfoEntity>>>

    @POST("visa/fastTrack/order/step1/validation")
    fun validateFTStep1(@Body ftOrderTimeReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderInfoEntity>>>

    @POST("visa/fastTrack/order/pay")
    fun payFTOrder(@Body payOrderReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderInfoEntity>>>

    /**
     * The annotations are split across lines with fun alone on its line; the card value is posted
     * under the form key dragonCode.
     */
    @POST("visa/latam/card/changeDefault")
    @FormUrlEncoded
    fun
    changeDefaultCard(@Field("dragonCode") cardNumber: String?): LiveData<ApiResponse<BaseResponseEntity<Any>>>

    /**
     * availableTimeSlots returns a list of FTAvailableTimeEntity, while availableDayTimeSlots
     * returns a list of Time; both post an FTReq.
     */
    @POST("visa/fastTrack/order/availableTimeSlots")
    fun getFTAvailableTimeSlots(@Body checkTime: FTReq): LiveData<ApiResponse<BaseResponseEntity<List<FTAvailableTimeEntity>>>>

    @POST("visa/fastTrack/order/availableDayTimeSlots")
    fun getFTAvailableDayTimeSlots(@Body availableTimeReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<List<Time>>>>

    @FormUrlEncoded
    @POST("visa/latam/spa/redeemDiscount")
    fun redeemSpaDiscount(
        @Field(
            "code"
        ) code: String?
    ): LiveData<ApiResponse<BaseResponseEntity<SpaOfferEntity>>>

    @POST("visa/fastTrack/order/network/detail")
    fun getFTNetworkDetails(@Body ftNetworkReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTNetworkDetailsEntity>>>

    /**
     * setMeal is a nullable Boolean written into the form as the text true or false; any argument
     * that is null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("visa/latam/restaurant/v2/redeemDiscount")
    fun redeemDiningDiscount(@Field("code") code: String?,@Field("type") type: String?,
                             @Field("modeType") modeType: String?,
                             @Field("setMeal") setMeal: Boolean?): LiveData<ApiResponse<BaseResponseEntity<DiningOfferEntity>>>

    @POST("visa/latam/card/getMembershipNoteList")
    fun getMembershipNotes(@Body emptyReq: EmptyReq): LiveData<ApiResponse<BaseResponseEntity<List<MembershipNoteEntity>>>>

    @POST("visa/latam/index/membershipBenefitList")
    fun getMembershipBenefits(@Body emptyReq: EmptyReq): LiveData<ApiResponse<BaseResponseEntity<List<MembershipBenefitEntity>>>>

    @POST("visa/latam/login/userAllowTracking")
    fun allowTracking(@Body allowTrackingReq: AllowTrackingReq): LiveData<ApiResponse<BaseResponseEntity<Any>>>

    /**
     * Both language-setting calls post with no body parameter; the v2 list is parsed directly into
     * LanguageSettingListEntity without BaseResponseEntity.
     */
    @POST("visa/latam/langeSetting/email/lang/list")
    fun getEmailLanguages(): LiveData<ApiResponse<BaseResponseEntity<List<EmailLangEntity>>>>

    @POST("visa/latam/langeSetting/list/v2")
    fun getLanguageSettings(): LiveData<ApiResponse<LanguageSettingListEntity>>

    @POST("visa/fastTrack/order/status/query")
    fun getFTOrderStatus(@Body ftStatusReq: FTReq): LiveData<ApiResponse<BaseResponseEntity<FTOrderInfoEntity>>>

    /**
     * The result data is a Boolean inside BaseResponseEntity; getPrivacySettings reads the
     * settings back as PrivacySettingsEntity using an EmptyReq body.
     */
    @POST("visa/latam/user/updatePrivacySetting")
    fun updatePrivacySetting(@Body privacySettingsReq: PrivacyReq): LiveData<ApiResponse<BaseResponseEntity<Boolean>>>

    @POST("visa/latam/user/getPrivacySetting")
    fun getPrivacySettings(@Body emptyReq: EmptyReq): LiveData<ApiResponse<BaseResponseEntity<PrivacySettingsEntity>>>

    /**
     * The form key is dragonCode, as in changeDefaultCard; the path contains "ingenico", which
     * NetworkTimingInterceptor.isTimedUrl matches.
     */
    @POST("visa/latam/card/ingenico/isCreditValid")
    @FormUrlEncoded
    fun checkIngenicoCredit(@Field("dragonCode") cardNumber: String?): LiveData<ApiResponse<BaseResponseEntity<IngenicoTokenRespEntity>>>
}
