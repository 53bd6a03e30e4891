/*
 * Holds the endpoint paths used by the older screens. Most constants take their value from
 * ApiEndpoints, so a change there changes both names. The rest append a path to
 * ApiEndpoints.apiBase. Two helpers read the current language and locate its language pack.
 */
package api;

import app.api.ApiEndpoints;
import app.locale.LanguageManager;

/**
 * The paths of the older screens. Where ApiEndpoints has the same endpoint, the constant names
 * it; the rest follow the same "visa/latam/" base.
 */
public class ApiUrls {
    /**
     * Despite its name, this constant takes an ApiEndpoints value, as the paths below do.
     */
    public static final String DEFAULT_ERROR_MESSAGE = ApiEndpoints.globalAlertUnavailable;

    public static final String LANGUAGE_LIST = ApiEndpoints.languageSettingListV2;
    public static final String EMAIL_LANGUAGE_LIST = ApiEndpoints.apiBase + "langeSetting/email/list";
    public static final String EMAIL_LANGUAGE_REPORT = ApiEndpoints.apiBase + "langeSetting/email/report";
    public static final String RESET_PASSWORD_EMAIL = ApiEndpoints.findPassword;

    public static final String LOUNGE_DETAIL = ApiEndpoints.loungeDetail;
    public static final String LOUNGE_UNIT_PRICE = ApiEndpoints.loungeUnitPrice;
    /**
     * PREBOOKING_PRICE and LOUNGE_UNIT_PRICE point to the same ApiEndpoints.loungeUnitPrice value,
     * so both names reach one endpoint.
     */
    public static final String PREBOOKING_PRICE = ApiEndpoints.loungeUnitPrice;
    public static final String PREBOOKING_DETAILS = ApiEndpoints.loungeDetailBooking;
    public static final String CANCEL_PREBOOKING = ApiEndpoints.apiBase + "booking/lounge/cancel";
    public static final String MEMBER_ACCESS = ApiEndpoints.apiBase + "lounge/memberAccess";
    public static final String AS_DETAILS = ApiEndpoints.apiBase + "airportService/detail";
    public static final String AS_ORDER_DETAILS = ApiEndpoints.apiBase + "airportService/order/detail";

    public static final String DINING_DETAIL = ApiEndpoints.restaurantDetail;
    public static final String DINING_DISCOUNT = ApiEndpoints.restaurantRedeemDiscount;

    public static final String DUFRY_EXIST = ApiEndpoints.dufryMemberExist;
    public static final String DUFRY_MEMBERSHIP = ApiEndpoints.dufryMemberInfo;
    public static final String DUFRY_STORES = ApiEndpoints.dufryStores;
    public static final String DUFRY_TERMINALS = ApiEndpoints.dufryStoresFilter;

    public static final String CABIFY_CODES = ApiEndpoints.redeemCode;
    public static final String CABIFY_GUIDE = ApiEndpoints.cabifyRedeemDescription;
    public static final String GETE_FLIGHTS = ApiEndpoints.apiBase + "gete/flights";

    public static final String CHARGE_POINT = ApiEndpoints.chargePoint;
    public static final String POINT_PRICE = ApiEndpoints.getPointPrice;
    public static final String VERIFY_DRAGON_CARD = ApiEndpoints.dragonCardCheckStatus;
    public static final String VISA_CARD_DETAIL = ApiEndpoints.vcesDetail;
    public static final String REPLACE_CREDIT_CARD = ApiEndpoints.vcesIngenicoReplace;
    public static final String INGENICO_CONFIG_URL = ApiEndpoints.ingenicoSession;
    public static final String INGENICO_TOKEN = ApiEndpoints.apiBase + "payment/ingenico/token";
    public static final String WIFI_CODE = ApiEndpoints.wifiCode;

    /** The language the app shows now. */
    public static String getLanguage() {
        // Delegates to app.locale.LanguageManager; getDefaultLanguagePath uses this value to pick
        // the pack file.
        return LanguageManager.getLanguage();
    }

    /** Where the pack of the current language is kept. */
    public static String getDefaultLanguagePath() {
        // Two different LanguageManager classes are involved. The language comes from the imported
        // app.locale one, and the fully qualified name selects the other manager's INSTANCE, which
        // maps that language to the path of its pack file.
        return com.lantavo.en.latam.manager.LanguageManager.INSTANCE.getLanguageFilePath(getLanguage());
    }
}
