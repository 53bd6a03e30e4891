/*
 * Holds the relative request paths the app sends to its server, as public static strings that
 * callers read directly. Most paths are built once at class load by appending a segment to
 * apiBase, so cardList becomes "visa/latam/card/list". The vces, maps and a few other paths are
 * full literals that skip apiBase, and vcesValidationV2Path is the only one that starts with a
 * slash. Java runs these initializers once, top to bottom, so each derived value keeps whatever
 * apiBase and tripsOrderListPrefix held at that moment. The class also carries one localized
 * message and resolveLocale, both of which read from LanguageManager.
 */
package app.api;

import app.locale.LanguageManager;

/**
 * 服务端接口路径
 */
public class ApiEndpoints {
    /**
     * Not a path but a localized text, looked up through LanguageManager only once, when the class
     * is first initialized. A later language change does not update it unless some code reassigns
     * the field. The key is passed exactly as written.
     */
    public static String globalAlertUnavailable  = LanguageManager.getString("Gobal_alert_unavailable");


    /**
     * Shared prefix for most paths below. It has no leading slash and ends with one, so
     * "visa/latam/" + "login/index" gives "visa/latam/login/index". Fields that read it must stay
     * declared below it, because Java rejects a forward reference by simple name in a static
     * initializer. Reassigning it at run time changes none of the paths already built from it.
     */
    public static String apiBase = "visa/latam/";

    /**
     * Full literal without apiBase, like the other vces paths in this class, so it keeps its value
     * even if apiBase is reassigned.
     */
    public static String vcesDetail = "visa/card/vces/detail";
    /**
     * Each derived path is concatenated once during class initialization and never recomputed. The
     * fields are not final, so any caller can overwrite one, and every later reader then sees the
     * new value.
     */
    public static String languageSettingList = apiBase + "langeSetting/list";
    public static String offlinePackageList = apiBase + "offlinePackage/list";
    public static String loginIndex = apiBase + "login/index";
    public static String changePassword = apiBase + "user/changePassword";
    public static String uploadHeadImg = apiBase + "user/uploadHeadImg";
    public static String addAdvise = apiBase + "question/addAdvise";
    public static String loungeDetail = apiBase + "lounge/detail";
    public static String restaurantDetail = apiBase + "restaurant/detail";
    public static String cardList = apiBase + "card/list";
    public static String getPointPrice = apiBase + "order/getPointPrice";
    public static String chargePoint = apiBase + "order/chargePoint";
    public static String comsumRecordList = apiBase + "comsumerecord/list";
    /**
     * The text equals apiBase + "index/link", the value indexLink gets at load time. Unlike
     * indexLink, it would not follow a reassigned apiBase.
     */
    public static String visaLatamIndexLink = "visa/latam/index/link";
    public static String orderList = apiBase+"order/list";
    public static String loungeOrderPrice = apiBase+"loungeOrder/getPrice";
    public static String loungeOrderIsThird = apiBase+"loungeOrder/isThird";
    public static String shareLike = apiBase+"share/like";
    public static String bootUp = apiBase + "index/bootUp";
    public static String dragonCardActivationCheck = apiBase + "dragoncard/activation/check";
    public static String countryList = apiBase + "area/getCountryList";
    public static String trafficSiteNearby = apiBase + "trafficsite/nearby";
    public static String trafficSiteAllList = apiBase + "trafficsite/allList";
    public static String trafficSiteFindAll = apiBase + "trafficsite/findAll";
    public static String retailTerminals = apiBase + "retail/terminals";
    public static String retailFindListByParams = apiBase + "retail/findListByParams";
    public static String dufryMemberExist = apiBase + "dufry/member/exist";
    public static String dufryStores = apiBase + "dufry/stores";
    public static String dufryStoresFilter = apiBase + "dufry/stores-filter";
    public static String dufryMemberSsoUrl = apiBase + "dufry/member/sso/url";
    public static String dufryMemberInfo = apiBase + "dufry/member/info";
    public static String dufryWebhookV2 = apiBase + "dufry/webhook/v2";
    public static String retailAirports = apiBase + "retail/airports";
    public static String retailFindByCodes = apiBase + "retail/findRetailsByCodes";
    public static String retailDragonCardDefault = apiBase + "retail/dragoncard/default";
    public static String limoEntranceType = apiBase + "limo/getLimoEntranceType";
    public static String redeemCode = apiBase + "redeem/getRedeemCode";
    public static String cabifyRedeemDescription = apiBase + "redeem/getCabifyRedeemDescription";
    /**
     * The V2 suffix is part of the path rather than a parameter, so a caller picks the endpoint
     * version by choosing which field it reads.
     */
    public static String vcesInfoCheck = "visa/card/vces/info/check";
    public static String vcesInfoCheckV2 = "visa/card/vces/info/checkV2";
    public static String vcesRegister = "visa/card/vces/register";
    public static String findPassword = apiBase + "login/findPassword";
    public static String findPasswordCheck = apiBase + "login/findPasswordCheck";
    public static String findPasswordSave = apiBase + "login/findPasswordSave";
    public static String cardsList = apiBase + "payment/getCardsList";
    public static String pay = apiBase + "payment/pay";
    /**
     * The cash-only and equity-and-cash bookings are separate endpoints. Further down, the same
     * two booking forms plus an equity-only form repeat under an extra path segment.
     */
    public static String newLimoBookingCashOnly = apiBase + "new-limo/bookingWithCashOnly";
    public static String newLimoBookingEquityCash = apiBase + "new-limo/bookingWithEquityAndCash";
    public static String pubKey = apiBase + "payment/getPubKey";
    public static String isCreditCardValid = apiBase + "index/isCreditCardValid";
    public static String appValidation = apiBase + "public/appValidation";
    public static String appValidationV2 = apiBase + "public/appValidationV2";
    public static String appUpgrade = apiBase + "public/appUpgrade";
    public static String appUpgradeV2 = apiBase + "public/appUpgradeV2";
    public static String notificationList = apiBase + "notification/list";
    public static String notificationUpdateReadStatus = apiBase + "notification/updateReadStatus";
    public static String orderDetail = apiBase + "order/detail";
    public static String contactByTypeV2 = apiBase + "contact/getByTypeV2";
    public static String contactAll = apiBase + "contact/getAllContact";
    public static String indexLink = apiBase + "index/link";
    public static String pushSetUserToken = apiBase + "push/pushSetUserToken";
    public static String pushWelcomeMsg = apiBase + "push/welcomeMsgNew";
    public static String pushConfig = apiBase + "push/config";
    public static String wifiCode = apiBase + "coupon/getWifiCode";
    public static String publicAlert = apiBase + "public/alert";
    public static String limoAirportList = apiBase + "new-limo/getAirportList";
    public static String limoAvailablePoints = apiBase + "new-limo/getAvailablePoints";
    public static String limoCheckDistance = apiBase + "new-limo/checkDistance";
    public static String limoAvailableCardTypes = apiBase + "new-limo/getAvailableCardTypes";
    public static String limoPayOptions = apiBase + "new-limo/payOptions";
    /**
     * The version here is a trailing segment ("new-limo/selectCar/v2"), while many other fields
     * glue it onto the last segment, as in "public/appValidationV2". Copy the exact form the
     * server uses when adding a version.
     */
    public static String limoSelectCarV2 = apiBase + "new-limo/selectCar/v2";
    public static String limoSaveUserInfo = apiBase + "new-limo/saveUserInfo";
    public static String limoOrderReview = apiBase + "new-limo/order/review";
    public static String limoEquity = apiBase + "new-limo/getEquity";
    public static String limoOrderDetail = apiBase + "new-limo/order/detail";
    public static String limoCancel = apiBase + "new-limo/cancel";
    public static String limoAvailableDistrict = apiBase + "new-limo/getAvailableDistrict";
    public static String limoSearchFlight = apiBase + "new-limo/searchFlight";
    public static String restaurantRedeemDiscount = apiBase + "restaurant/redeemDiscount";
    public static String publicCertV2 = apiBase + "public/cert/v2";
    public static String trafficSiteDefaultAirport = apiBase + "trafficsite/getDefaultAirport";
    public static String redeemReward = apiBase + "redeem/reword";
    public static String indexBenefits = apiBase + "index/benefits";
    public static String indexMoreBenefits = apiBase + "index/more/benefits";
    public static String loginLogout = apiBase + "login/logout";
    public static String indexRewardRemind = apiBase + "index/reward/remind";
    public static String limoIntro = apiBase + "new-limo/intro";
    public static String loginHistory = apiBase + "login/history";
    public static String ingenicoSession = apiBase + "payment/ingenico/session";
    public static String vcesIngenicoUpdate = "visa/card/vces/ingenico/update";
    public static String ingenicoDetail = apiBase + "payment/ingenico/detail";
    public static String vcesIngenicoReplace = "visa/card/vces/ingenico/replace";
    public static String vcesIngenicoV2Replace = "visa/card/vces/ingenico/v2/replace";
    public static String ingenicoList = apiBase + "payment/ingenico/list";
    public static String ingenicoPay = apiBase + "payment/ingenico/pay";
    public static String limoIngenicoBookingCashOnly = apiBase + "new-limo/ingenico/bookingWithCashOnly";
    public static String limoIngenicoBookingEquityCash = apiBase + "new-limo/ingenico/bookingWithEquityAndCash";
    public static String limoIngenicoBookingEquity = apiBase + "new-limo/ingenico/bookingWithEquity";
    public static String regionAvailable = apiBase + "region/available";
    /**
     * Adds "/v2" as a new segment after languageSettingList's path, so both endpoints stay
     * addressable side by side.
     */
    public static String languageSettingListV2 = apiBase + "langeSetting/list/v2";
    public static String updateUser = apiBase + "user/updateUser";

    // Benefit Portal
    public static String benefitListByCondition = apiBase + "offers/benefit/getListByCondition";
    /**
     * The benefit portal paths share apiBase + "offers/benefit/" but spell that part out in each
     * field rather than reading it from a prefix field.
     */
    public static String benefitById = apiBase + "offers/benefit/getById";
    public static String benefitFilter = apiBase + "offers/benefit/getFilter";
    public static String benefitCategory = apiBase + "offers/benefit/getCategory";

    public static String biometricGenToken = apiBase + "login/biometric/genToken";
    public static String biometricLogin = apiBase + "login/biometric/login";
    public static String deleteUser = apiBase + "user/deleteUser";
    public static String ratingNeedPop = apiBase + "userRating/needRatingPop";
    public static String ratingPopUpFeedBack = apiBase + "userRating/popUpFeedBack";
    public static String ratingPopUpAskLater = apiBase + "userRating/popUpAskMeLater";

    public static String vcesIngenicoMigrate = "visa/card/vces/ingenico/migrate";

    public static String ratingPopUpRate = apiBase + "userRating/popUpRate";


    public static String bannerDetail = apiBase + "banner/detail";

    /**
     * The booking/lounge group mixes hyphenated segments (unit-price, card-detail, pay-detail)
     * with camel case (reserveSpace). Each path must match the server character for character, so
     * keep the form as written.
     */
    public static String loungeUnitPrice = apiBase + "booking/lounge/unit-price";
    public static String loungeValidation = apiBase + "booking/lounge/validation";
    public static String loungeValidationV2 = apiBase + "booking/lounge/validationV2";
    public static String loungeReserveSpace = apiBase + "booking/lounge/reserveSpace";
    public static String loungeConfirmation = apiBase + "booking/lounge/confirmation";
    public static String loungeInfo = apiBase + "booking/lounge/info";
    public static String loungeCardDetail = apiBase + "booking/lounge/card-detail";
    public static String loungeCoupons = apiBase + "booking/lounge/coupons";
    public static String loungeCouponsV2 = apiBase + "booking/lounge/couponsV2";
    public static String loungePayDetail = apiBase + "booking/lounge/pay-detail";
    public static String loungeDetailBooking = apiBase + "booking/lounge/detail";
    public static String loungeOrder = apiBase + "booking/lounge/order";

    /**
     * trips order
     */
    public static String tripsOrderListPrefix = apiBase + "trips/order/list/";
    /**
     * Built from tripsOrderListPrefix, which ends with a slash, giving
     * "visa/latam/trips/order/list/v2". The prefix field must stay declared above this one.
     */
    public static String tripsOrderListV2 = tripsOrderListPrefix + "v2";

    /**
     * flight
     */
    public static String flightQuery = apiBase + "flight/query";
    public static String flightSubscribe = apiBase + "flight/subscribe";
    public static String flightQueryUser = apiBase + "flight/queryUserFlight";
    public static String flightSubscribeCancel = apiBase + "flight/subscribe/cancel";
    public static String flightUserDetail = apiBase + "flight/getUserFlightDetail";
    public static String flightWeather = apiBase + "flight/get/weather";

    // 卡到期
    public static String cardCheckExpired = apiBase + "card/check-expired";
    /**
     * Only the v2 and v4 filter paths are defined. Each is its own field, with the version as the
     * last segment.
     */
    public static String indexFilterV2 = apiBase + "index/getFilter/v2";
    public static String indexFilterV4 = apiBase + "index/getFilter/v4";

    // FastTrack
    public static String fastTrackCipList = apiBase + "fastTrack/cip/list";
    public static String fastTrackFastShowBook = apiBase + "fastTrack/order/v2/fast-show-book";
    public static String fastTrackFastOrder = apiBase + "fastTrack/order/v2/fast-order";

    public static String dragonCardCheckStatus = apiBase + "dragoncard/check/status";


    public static String argentinaBaseInfo = apiBase + "argentina/getArgentinaBaseInfo";
    public static String argentinaBaseInfoV2 = apiBase + "argentina/getArgentinaBaseInfoV2";
    public static String argentinaFlightSearch = apiBase + "argentina/flightSearch";
    public static String argentinaPriceCalc = apiBase + "argentina/argentinaPriceCalculation";
    public static String argentinaPriceCalcV2 = apiBase + "argentina/argentinaPriceCalculationV2";
    public static String argentinaFlightDateCheck = apiBase + "argentina/flightDateCheck";
    public static String argentinaCommonPriceCalc = apiBase + "argentina/argentinaCommonPriceCalculation";
    /**
     * This is a trips order path even though it sits among the argentina fields. It is built from
     * apiBase directly and does not use tripsOrderListPrefix.
     */
    public static String tripsOrderDetail = apiBase + "trips/order/detail";

    /**
     * Each argentina service group has a confirm step, getMainPassenger, orderPreview, orderInit,
     * a pay path and a cancel path. The cancel segment is "orderCancel" for fastPass and lounge
     * but "cancelOrder" for dining and parking. Lounge has only a V2 pay path, and lounge also
     * adds V2 forms of confirm and init.
     */
    public static String argentinaFastPassList = apiBase + "argentina/fastPass/list";
    public static String argentinaFastPassConfirmCip = apiBase + "argentina/fastPass/confirmCipCode";
    public static String argentinaFastPassMainPassenger = apiBase + "argentina/fastPass/getMainPassenger";
    public static String argentinaFastPassOrderPreview = apiBase + "argentina/fastPass/orderPreview";
    public static String argentinaFastPassOrderInit = apiBase + "argentina/fastPass/orderInit";
    public static String argentinaFastPassOrderPay = apiBase + "argentina/fastPass/orderPay";
    public static String argentinaFastPassOrderCancel = apiBase + "argentina/fastPass/orderCancel";

    public static String argentinaDiningConfirm = apiBase + "argentina/dining/confirmDining";
    public static String argentinaDiningMainPassenger = apiBase + "argentina/dining/getMainPassenger";
    public static String argentinaDiningOrderPreview = apiBase + "argentina/dining/orderPreview";
    public static String argentinaDiningOrderInit = apiBase + "argentina/dining/orderInit";
    public static String argentinaDiningOrderPay = apiBase + "argentina/dining/orderPay";
    public static String argentinaDiningCancel = apiBase + "argentina/dining/cancelOrder";

    // lounge PL
    public static String argentinaLoungeConfirmCode = apiBase + "argentina/lounge/prebooking/confirmLoungeCode";
    /**
     * Separate V2 endpoint next to the unversioned confirmLoungeCode. Both stay valid fields, and
     * callers choose between them.
     */
    public static String argentinaLoungeConfirmCodeV2 = apiBase + "argentina/lounge/prebooking/confirmLoungeCodeV2";
    public static String argentinaLoungeMainPassenger = apiBase + "argentina/lounge/prebooking/getMainPassenger";
    public static String argentinaLoungeOrderPreview = apiBase + "argentina/lounge/prebooking/orderPreview";
    public static String argentinaLoungeOrderInit = apiBase + "argentina/lounge/prebooking/orderInit";
    public static String argentinaLoungeOrderInitV2 = apiBase + "argentina/lounge/prebooking/orderInitV2";
    public static String argentinaLoungeOrderPayV2 = apiBase + "argentina/lounge/prebooking/orderPayV2";
    public static String argentinaLoungeOrderCancel = apiBase + "argentina/lounge/prebooking/orderCancel";

    // parking
    public static String argentinaParkList = apiBase + "argentina/parking/getParkList";
    /**
     * Parking starts from getParkList, where fastPass starts from list. The remaining steps mirror
     * the dining group, cancel segment included.
     */
    public static String argentinaParkConfirm = apiBase + "argentina/parking/confirmParking";
    public static String argentinaParkMainPassenger = apiBase + "argentina/parking/getMainPassenger";
    public static String argentinaParkOrderPreview = apiBase + "argentina/parking/orderPreview";
    public static String argentinaParkOrderInit = apiBase + "argentina/parking/orderInit";
    public static String argentinaParkOrderPay = apiBase + "argentina/parking/orderPay";
    public static String argentinaParkCancel = apiBase + "argentina/parking/cancelOrder";

    public static String faqH5Url = apiBase + "faq/getFaqH5Url";

    // VCES
    public static String vcesValidationV2Path = "/pan/api/visa/vces/v2/validation";

    public static String userContact = apiBase + "user/getUserContact";

    /**
     * The otp paths come in send/check pairs for one code flow: sendAuthCodeNew with
     * checkAuthCode, sendRegisterAuthCode with checkRegisterAuthCode, and their V2 forms further
     * down.
     */
    public static String otpSendAuthCode = apiBase + "otp/sendAuthCodeNew";
    public static String otpCheckAuthCode = apiBase + "otp/checkAuthCode";
    public static String otpUpdateMfa = apiBase + "otp/updateMfa";

    /**
     * checkBeforeLoginV2, declared further down, is a separate path rather than a replacement of
     * this value.
     */
    public static String checkBeforeLoginNew = apiBase + "login/checkBeforeLoginNew";

    public static String appConfig = apiBase + "index/app/config";
    public static String checkLoginStatus = apiBase + "index/checkLoginStatus";

    public static String vcesIngenicoCheckCardV2 = "visa/card/vces/ingenico/v2/checkCard";

    public static String otpSendRegisterAuthCode = apiBase + "otp/sendRegisterAuthCode";
    public static String otpCheckRegisterAuthCode = apiBase + "otp/checkRegisterAuthCode";

    public static String vcesRegisterV2 = "visa/card/vces/v2/register";

    /**
     * These prebooking date and time paths sit under "lounge/", not under "booking/lounge/" like
     * the lounge booking group above.
     */
    public static String prebookingDate = apiBase + "lounge/getPrebookingDate";
    public static String prebookingTime = apiBase + "lounge/getPrebookingTime";
    public static String prebookingTimeV2 = apiBase + "lounge/getPrebookingTimeV2";

    public static String activationIsForceUse = apiBase + "activationCode/isForceUse";
    public static String activationBindCard = apiBase + "activationCode/bindCard";

    public static String vcesIngenicoBindCardV2 = "visa/card/vces/ingenico/bindCardV2";

    public static String cardFreezeStatusCheck = apiBase + "card/cardFreezeStatusCheck";
    public static String vcesBandForBenefitPortal = "visa/card/vces/v2/ingenico/band-for-benefit-portal";
    /**
     * Like the other lounge V2 fields nearby, it appends V2 to the last segment, as in
     * "booking/lounge/confirmationV2", beside the unversioned field declared earlier.
     */
    public static String loungeConfirmationV2 = apiBase + "booking/lounge/confirmationV2";

    public static String loungeUnitPriceV2 = apiBase + "booking/lounge/unit-priceV2";
    public static String loungePayDetailV2 = apiBase + "booking/lounge/pay-detailV2";
    public static String loungeInfoV2 = apiBase + "booking/lounge/infoV2";

    public static String helpIcon = apiBase + "index/getHelpIcon";

    public static String loungeDetailV2 = apiBase + "booking/lounge/detailV2";
    public static String feedbackCategory = apiBase + "feedBack/getFDCategory";
    public static String feedbackSubmit = apiBase + "feedBack/submit";

    public static String membershipChangePage = apiBase + "xp/getMembershipChangePage";

    public static String prebookingPageAlert = apiBase +"xp/prebookingPageAlert";

    public static String loginApplyCsKey = apiBase + "login/apply/cskey";

    public static String feedbackCountryList = apiBase + "feedBack/getCountryList";

    /**
     * The maps paths use their own "vac/maps/" root instead of apiBase, so a change to apiBase
     * leaves them as they are.
     */
    public static String mapsPlaceAutoComplete = "vac/maps/placeAutoComplete";
    public static String mapsPlaceByCoordinate = "vac/maps/placeByCoordinate";
    public static String mapsPlaceById = "vac/maps/placeById";
    public static String vcesUrlV2 = "visa/card/vces/urlV2";
    public static String vcesIngenicoCheckCardV3 = "visa/card/vces/ingenico/v3/checkCard";
    public static String vcesIngenico3DSNotify = "visa/card/vces/ingenico/ingenico3DSNotify";

    /**
     * V2 register code paths. Their pair counterparts without V2 are declared earlier and remain
     * available.
     */
    public static String otpSendRegisterAuthCodeV2 = apiBase + "otp/sendRegisterAuthCodeV2";
    public static String otpCheckRegisterAuthCodeV2 = apiBase + "otp/checkRegisterAuthCodeV2";
    public static String otpDefaultMfaType = apiBase + "otp/getDefaultMfaType";
    public static String checkBeforeLoginV2 = apiBase + "login/checkBeforeLoginV2";

    public static String otpSendAuthCodeV2 = apiBase + "otp/sendAuthCodeV2";
    public static String otpCheckAuthCodeV2 = apiBase + "otp/checkAuthCodeV2";

    public static String vcesIngenicoMigrateV2 = "visa/card/vces/ingenico/migrateV2";

    /**
     * The prefix is typed out rather than read from apiBase. The value matches apiBase +
     * "userRatingPrompt/check" only until apiBase is reassigned.
     */
    public static String userRatingPromptCheck = "visa/latam/userRatingPrompt/check";
    public static String userRatingPromptSubmit = "visa/latam/userRatingPrompt/submit";

    /**
     * Asks LanguageManager for the language name on every call, so unlike globalAlertUnavailable
     * it reflects the language current at call time.
     */
    public static String resolveLocale() {
        return LanguageManager.getLanguageName();
    }
}
