/*
 * Holds the app's shared keys, status codes and numeric limits as fields grouped into nested
 * interfaces by area, such as airports, orders, notifications, products and flights. Other classes
 * read them as Constants.X or Constants.Group.X. There is no state, logic or call order, and every
 * field is implicitly public, static and final. Many digit strings recur across groups with
 * different meanings. For example, "99" is a pre-booked lounge in PRE_BOOKING_LOUNGE, OrderType
 * and NotificationType, and "1" is both ORDER_SUCCESS and COULD_NOT_CANCEL. A raw value therefore
 * only means something together with the field or group it was read from.
 */
package com.lantavo.en.latam.entity;

/**
 * The String and int fields are constant variables, so javac copies their values into each class
 * that reads them. After a value changes here, a caller sees the new value only once that caller
 * is recompiled.
 */
public interface Constants {

    //路由常量
    interface AreaRouter {
        /**
         * The area_router_ prefix keeps both values apart from every other string declared in this
         * interface, so an equals test on one of them cannot match an unrelated key.
         */
        String ADD_NEW_CARD = "area_router_add_new_card";//从切换地区埋的点，来到地区列表页汇合
        String LOGIN    = "area_router_login";//滤镜页进登录页，区别于其他方式
    }
    //客户使用场景常量
    interface JoinType {
        String CREDIT_CARD = "creditCard";//信用卡加入
        String DRAGON_CARD = "dragonCard";//龙卡加入
    }
    int MAX_LOOPS = 1024;
    String COLOR_PREFIX = "#";
    String NEED_LOGIN = "need_login";
    String NAVIGATE_TO_LOGIN = "navigate_to_login";
    String NAVIGATE_TO_CARD_VERIFICATION = "navigate_to_card_verification";
    String FILTER_APPLIED = "filter_applied";
    String USER_LOGOUT = "user_logout";
    String TAB_CHANGED = "tab_changed";
    String IS_NEED_GUIDE = "IS_NEED_GUIDE";
    String HOME_CHANGE_AIRPORT = "home_change_airport";
    String CHANGE_CURRENT_AIRPORT = "change_current_airport";
    String EXPLORE_CHANGE_AIRPORT = "explore_change_airport";
    String UUID = "uuid";

    int PRE_BOOKABLE = 1;
    String TRAFFICSITE_ID = "trafficSiteId";
    String ALLOW_TRACKING = "allowTracking";
    /**
     * These auth types are the ints 1 and 2, while LOGIN_BY_BIOMETRIC and LOGIN_BY_EMAIL are the
     * strings "1" and "2". An Integer never equals a String, so the two sets cannot be compared
     * with each other directly.
     */
    int EMAIL_AUTH_TYPE = 1;
    int PHONE_AUTH_TYPE = 2;
    // 预订（早付）
    String PRE_BOOKING_LOUNGE = "99";
    /**
     * PRE_BOOKING_LOUNGE "99", this "98" and FAST_PASS "97" reappear as codes in OrderType and
     * NotificationType. OrderType.TYPE_FAST_PASS refers to FAST_PASS itself, so editing FAST_PASS
     * also changes that order code.
     */
    String PRE_BOOKING_DINING = "98";
    String FAST_PASS = "97";
    String SET_MEAL = "setmeal";

    /**
     * Both codes are two characters long, so an equals check against "1" or "0" matches neither.
     */
    String STATE_SUCCESS = "11";
    String STATE_FAILED = "00";

    String VMORC_ID = "vmorc_id";
    String L4 = "l4";
    String FT_RESELECT_TIME = "ft_reselect_time";
    String FT_FAIR_USAGE = "ft_fair_usage";
    String MEMBERSHIP = "membership";

    String COMMA = ",";
    String TRIP_STATUS = "trip_status";
    String REMOVE_COOKIE = "removeCookie";


    /**
     * CODE, ID and TYPE hold the same strings as AirportColumn.CODE, AirportColumn.ID and
     * AirportColumn.TYPE. Inside AirportColumn, the nested names hide these outer ones.
     */
    String CODE = "code";
    String MESSAGE = "message";
    String TYPE = "type";
    String ID = "id";
    String KEY = "key";
    String TOTAL = "total";
    String DRAGON_CODE = "dragon_code";
    String PRODUCT_NAME = "product_name";
    String PRODUCT_CODE = "product_code";
    /**
     * Key spelling varies between fields. AIRPORT_IATACODE is "iataCode", the same as
     * AirportColumn.IATA_CODE, while IATA_CODE further down is "iata_code", so the two keys never
     * match each other.
     */
    String AIRPORT_NAME = "airportName";
    String AIRPORT_IATACODE = "iataCode";
    String DISCOUNT = "discount";
    String REGISTER_USER_INFO = "register_user_info";
    String REGISTER_TOKEN = "register_token";
    String BIND_USER_INFO = "bind_user_info";
    String COUNTRY = "country";
    String ALLOW_BACK = "allow_back";
    String BUNDLE_DATA = "bundle_data";
    String BUNDLE_PAYTYPE = "bundle_paytype";
    String BANK_NAME = "bank_name";
    String PAYMENT_ID = "paymentId";

    // 登录方式
    String LOGIN_BY_BIOMETRIC = "1";
    String LOGIN_BY_EMAIL = "2";
    // 新登录方式相关
    String LOGIN_GOTO_REGISTER = "login_goto_register";
    /**
     * These are whole dotted strings compared by equality, so a code with any other suffix after
     * "app.login.error-" matches neither.
     */
    String LOGIN_WARN_ERR_CODE = "app.login.error-warn";
    String LOGIN_LIMIT_ERR_CODE = "app.login.error-limit";

    // 生物识别相关
    String BIOMETRIC_DISABLED = "55";
    String BIOMETRIC_ENABLED = "54";
    // ingenico 升级相关
    String MIGRATE_REQUIRE_VERIFIED = "999";
    String INGENICO_REQUIRE_VERIFIED = "0";
    String INGENICO_REQUIRE_UPDATE = "1";
    String INGENICO_VERIFIED = "2";

    /**
     * action相关的常量
     */
    interface ActionType {
        /**
         * ActionType.WEB and NotifyCenter.WEB hold the same string "web".
         */
        String WEB = "web";
    }

    /**
     * Each key in this block is its own constant name in lower case, so a key string seen at run
     * time points back to exactly one constant.
     */
    String ENCRYPT_CUSTOMER_INPUT = "encrypt_customer_input";
    String API_FIELD_EMPTY_ERROR_CODE = "api_field_empty_error_code";
    String CONNECT_SDK_ENCRYPTPAYMENTREQUEST_ERROR_CODE = "connect_sdk_encryptpaymentrequest_error_code";
    String APP_INITIALIZEINGENICOSDK_ERROR_CODE = "app_initializeingenicosdk_error_code";
    String CONNECT_SDK_GETPAYMENTPRODUCT_ERROR_CODE = "connect_sdk_getpaymentproduct_error_code";
    String CONNECT_SDK_GETPAYMENTPRODUCT_FAILURE_CODE = "connect_sdk_getpaymentproduct_failure_code";
    String CONNECT_SDK_GETIINDETAILS_ERROR_CODE = "connect_sdk_getiindetails_error_code";
    String CONNECT_SDK_GETIINDETAILS_NO_SUPPORT_CODE = "connect_sdk_getiindetails_no_support_code";
    String CONNECT_SDK_GETIINDETAILS_FAILURE_CODE = "connect_sdk_getiindetails_failure_code";
    String CONNECT_SDK_PAYMENTREQUEST_VALIDATE_ERROR_CODE = "connect_sdk_paymentrequest_validate_error_code";
    String APP_EDIT_INSPECT_ERROR_CODE = "app_edit_inspect_error_code";

    interface SDK_ERROR_CODE {
        String WC_UNKNOWN = "WCUnknown";
        String WC_EXISTING_BUT_NOT_ALLOWED = "WCExistingButNotAllowed";
        String WC_NOT_ENOUGH_DIGITS = "WCNotEnoughDigits";
    }

    /**
     * Each name embeds its own value, so EC_22002 is "22002". Changing a value without renaming
     * the field would make the name misleading.
     */
    String EC_22001 = "22001";
    String EC_22002 = "22002";
    String EC_22003 = "22003";

    // 取消订单相关
    String ORDER_SUCCESS = "1";
    /**
     * Order status codes and the cancel-state codes below reuse the same digits with other
     * meanings. "1" is ORDER_SUCCESS and COULD_NOT_CANCEL, "2" is ORDER_USED and CANCEL_OVERTIME,
     * and "3" is ORDER_CANCELLED and CANCELLABLE.
     */
    String ORDER_USED = "2";
    String ORDER_CANCELLED = "3";
    String ORDER_PENDING = "8";
    String ORDER_EXPIRED = "9";
    String COULD_NOT_CANCEL = "1";
    String CANCELLABLE = "3";
    String CANCEL_OVERTIME = "2";
    // 协议相关
    String TAG_TS = "regInfo";
    /**
     * The tag values are not derived from the field names (TAG_TS holds "regInfo"), so tracing a
     * tag by its string requires looking it up here.
     */
    String TAG_TC = "termsAndConditions";
    String TAG_TOU = "termsOfUse";
    String TAG_VISA = "registerVisaTip";
    String TAG_DP = "registerTip";
    // 用户相关
    String EMAIL = "email";
    String MOBILE = "mobile";
    String PHONE_PREFIX = "phone_prefix";
    String MIMA = "mima";

    /**
     * Column keys mix cases. COUNTRY_ID is "countryid" in all lower case, unlike CITY_ID "cityId",
     * and equality on strings is case-sensitive.
     */
    interface AirportColumn {
        String CODE = "code";
        String ID = "id";
        String TYPE = "type";
        String LANG = "lang";
        String ISO2 = "iso2";
        String COUNTRY_NAME = "countryName";
        String AIRPORT_CODE = "airportCode";
        String IATA_CODE = "iataCode";
        String CITY_ID = "cityId";
        String STATE_ID = "stateId";
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String ABROAD = "abroad";
        String INITIAL = "initial";
        String SOURCE = "source";
        String COUNTRY_ID = "countryid";
        String SID = "sid";
        String CITY_CODE = "cityCode";
        String TIMEZONE = "timeZone";
        String CITY_NAME = "cityName";
        String STATE_NAME = "stateName";

    }

    interface DefaultAirport {
        /**
         * Together these fields describe one default airport record. Changing one of them, such as
         * the IATA code, without the others leaves the record inconsistent.
         */
        String EN_DEFAULT_AIRPORT_CODE = "A10345";
        String EN_DEFAULT_AIRPORT_IATA_CODE = "SCL";
        int EN_DEFAULT_AIRPORT_ID = 100255;
        String EN_DEFAULT_AIRPORT_NAME = "Comodoro Arturo Merino Benitez International Airport";
        int EN_DEFAULT_AIRPORT_CITY_ID = 100872;
        String EN_DEFAULT_AIRPORT_CITY_NAME = "Santiago";
        String EN_DEFAULT_AIRPORT_COUNTRY_NAME = "Chile";
        /**
         * The coordinates are strings, so numeric use needs parsing. For example,
         * Double.parseDouble("-33.3969") yields -33.3969.
         */
        String EN_DEFAULT_AIRPORT_LONGITUDE = "-70.7937";
        String EN_DEFAULT_AIRPORT_LATITUDE = "-33.3969";
    }

    interface AirportType {
        String AIRPORT = "1";
        String HIGH_SPEED = "2";
        String CITYDINING = "3";
    }

    /**
     * This AIRPORT_CODE is "airport_code", not AirportColumn.AIRPORT_CODE "airportCode", so the
     * two keys are not interchangeable.
     */
    String AIRPORT_CODE = "airport_code";
    String AIRPORT_ID = "airport_id";
    String AIRPORT_TYPE = "airport_type";
    String AIRPORT = "airport";

    interface Payment {
        String PAYMENT_SUCCESS = "payment_success";
        String MEET_GREET_PAY_SUCCESS = "meet_greet_pay_success";
        String ADD_VISIT_PAY_SUCCESS = "add_visit_pay_success";
        String LIMOUSINE_PAY_SUCCESS = "limousine_pay_success";
        String FAST_PAY_SUCCESS = "fast_pay_success";
        String LOUNGE_PURCHASE_SUCCESS = "lounge_purchase_success";

    }


    String ORDER_TYPE = "orderType";
    String ORDER_NO = "orderNo";

    interface OrderType {
        String TYPE_LIMOUSINE = "3";
        String TYPE_MEET_GREET = "4";
        String TYPE_ADD_VISIT = "2";
        String TYPE_PURCHASE = "8";
        String TYPE_FLASH_PAY = "9";
        String TYPE_GETE_PAY = "10";
        String TYPE_FAST_TRACK = "15";
        String TYPE_PREBOOK_LOUNGE = "99";
        String TYPE_PREBOOK_DINING = "98";
        String TYPE_PREBOOKING = "27";
        /**
         * OrderType declares no FAST_PASS of its own, so this name resolves to the outer FAST_PASS
         * "97". ProductType.FAST_PASS, which is "fastPass", is not in scope here.
         */
        String TYPE_FAST_PASS = FAST_PASS;
        /**
         * "100" is also the value of AIRPORT_PARKING and NotificationType.TYPE_PARKING.
         */
        String TYPE_PARKING = "100";
    }

    /**
     * The favour codes do not line up with ProductCode by value. FAVOUR_RETAILS is "3", which is
     * ProductCode.FAST_TRACK, and FAVOUR_FAST_TRACK is "5", which is ProductCode.RETAIL2.
     */
    String FAVOUR_LOUNGE = "1";
    String FAVOUR_DINING = "2";
    String FAVOUR_RETAILS = "3";
    String FAVOUR_SPA = "4";
    String FAVOUR_FAST_TRACK = "5";

    // 会员权益类型
    String AIRPORT_PARKING = "100";
    String FT_EQUITY_NOT_ELIGIBLE = "ft_equity_not_eligible";

    String SERVICE_TYPE = "service_type";
    String RETAIL_CODES = "retailCodes";

    interface FTPriceType {
        /**
         * The price types are the digit strings "1" to "4", and every other value falls outside
         * these four cases.
         */
        String PAYG = "1";
        String ENTITLEMENT_ADDITIONAL_FEE = "2";
        String ENTITLEMENT_ONLY = "3";
        String NO_CARD_ON_FILE = "4";
    }

    String FT_ORDER_INFO = "ft_order_info";

    String PAPMENT_COST_DETAIL = "payment_cost_detail";

    // from&to
    String FROM = "from";
    String FROM_DELETE_ACCOUNT = "from_delete_account";

    interface FTDepartureType {
        String DEPARTURES = "1";
        String ARRIVALS = "2";
        String TRANSITS = "3";
        String OTHERS = "4";
    }
    /**
     * Like LOGIN_WARN_ERR_CODE, these are dotted code strings rather than snake_case keys.
     */
    String REGION_ERROR = "bind.card.region.error";
    String COUNTRY_ERROR = "bind.card.country.error";

    String CARDHOLDER_NAME = "cardholder_name";
    String CARD_NUMBER = "card_number";
    String CVV = "cvv";
    String EXPIRY_DATE = "expiry_date";

    String PUSH_MSG_CONTENT = "push_msg_content";
    String IATA_CODE = "iata_code";
    String PROMO = "promo";
    String ROUTE = "route";
    String MEMBERSHIP_UPDATES = "membership_updates";
    String ISSUE_VISACARD = "issue_visacard";
    /**
     * ISSUE_HOME and ISSUE_CHANGECARD hold upper-case values while their neighbours are lower
     * case. Because equals is case-sensitive, "issue_home" would not match ISSUE_HOME.
     */
    String ISSUE_HOME = "ISSUE_HOME";
    String ISSUE_FORCE_REPLACE_CARD = "issue_normal_replace_card";
    String ISSUE_CHANGECARD = "ISSUE_CHANGECARD";
    String ISSUE_CHANGECARD_UPDATECARD = "issue_changecard_updatecard";
    String ISSUE_LOGIN_UPDATECARD = "issue_login_updatecard";
    String CARD_LIST_UPDATED = "card_list_updated";
    String ISSUE_CARDDETAIL_PROFILE = "issue_carddetail_profile";
    String ISSUE_CARDDETAIL_MEMBERSHIP = "issue_carddetail_membership";
    String ISSUE_LOGIN = "issue_login";
    String LOGOUT = "logout";
    String LOGOUT_CLEAR_USER_INFO = "logout_clear_user_info";
    String FINISH_VERIFICATION = "finish_verification";
    String MIGRATE = "migrate";
    String CHILD_CHARGES = "child_charges";
    String BRAZIL_SIGNATURE_PLATINUM = "BRAZIL_SIGNATURE_PLATINUM";


    String MPV = "MPV";

    /**
     * The array holds nine single-character strings. The double quote and backslash appear escaped
     * in source but are one character each at run time. An array is not a constant variable, so
     * all readers share this one array object instead of an inlined copy.
     */
    String[] EXCLUDE_SPECIAL_CHARS = new String[]{"<", ">", "/", "\"", "'", "-", "\\",
            "(", ")"};

    int ADD_TO_FAVORITES = 1;
    int REMOVE_FROM_FAVORITES = 2;

    //消息事件
    String MSG_ORDER_CANCELLED = "msg_order_cancelled";
    /**
     * This value is upper case, unlike MSG_RESET_PWD_SUCCESS, so the two events can never be
     * confused by string equality.
     */
    String MSG_RESET_PWD_COMPLETED = "MSG_RESET_PWD_COMPLETED";
    String MSG_ONLY_FINISH_MAIN = "msg_only_finish_main";
    //余额订单取消的回调
    String MSG_ORDER_USER_CALLBACK = "order_user_callback";//订单 余额取消 回调；
    String MSG_FINISH_ACTIVITY = "msg_finish_activity";
    String MSG_FINISH_PROCESS = "msg_finish_process";
    String MSG_VIEW_TRIPS = "msg_view_trips";
    String MSG_VIEW_FAQ = "msg_view_faq";
    String MSG_USER_INFO_UPDATED = "msg_user_info_updated";
    String MSG_LOGIN_SUCCESS = "msg_login_success";

    /**
     * The value is "msg_logout_refresh", distinct from LOGOUT "logout" and USER_LOGOUT
     * "user_logout".
     */
    String MSG_LOGOUT = "msg_logout_refresh";
    String MSG_BOOT_UP_REFRESH = "msg_boot_up_refresh";//首页刷新
    String MSG_BOOT_UP_FAILED = "msg_boot_up_failed";
    String MSG_FORCE_REFRESH_MEMBERSHIP = "msg_force_refresh_membership";//强制刷新membership数据
    String MSG_PAY_SUCCESS_BACK = "msg_pay_success_back";

    String MSG_CARD_LIST_LOADED = "msg_card_list_loaded";
    String MSG_CARD_LIST_REFRESHED = "msg_card_list_refreshed";
    String MSG_EXPLORE_PRODUCT_TYPE = "msg_explore_product_type";
    String MSG_RESET_PWD_SUCCESS = "msg_reset_pwd_success";
    String MSG_MEESAGE_TIME_UPDATED = "msg_meesage_time_updated";
    String MSG_REFRESH_REVIEWS = "msg_refresh_reviews";
    String MSG_REGION_REFRESHED = "msg_region_refreshed";
    String MSG_LOCATED_FLAG = "msg_located_flag"; //定位加载事件，刷新搜索列表的数据
    String MSG_BOOKING_FIND_OTHER_LOUNGES = "msg_booking_find_other_lounges";//取消订单后那就选择其他附近的贵宾厅
    String MSG_GETE_BOOKING_SUCCESS = "msg_gete_booking_success";//完成预约
    String MSG_BOOKING_TOKEN_EXPIRED = "msg_booking_token_expired";//token过期
    String MSG_ACCESS_LOCATION_SUCCESS = "msg_access_location_success";//定位完成刷新
    /**
     * The same trailing note is on MSG_ACCESS_LOCATION_SUCCESS, but the two values differ, so a
     * listener on one does not receive the other.
     */
    String MSG_RELOCATE = "msg_relocate";//定位完成刷新
    String MSG_SWITCH_BOOKINGS = "msg_switch_bookings";//切换到trips -> bookings
    String MSG_SWITCH_FLIGHT = "msg_switch_flight";// 切换到trips -> flight
    String MSG_SHOWLOCATIONDIALOG = "msg_showlocationdialog";// 判断ui有效化后，执行任务刷新数据
    String MSG_SWITCH_NEXT_TAB = "msg_switch_next_tab";//切换到 下一个菜单项
    String MSG_BO_PERFORM = "msg_bo_perform";//bo -》 mpv model

    /**
     * A phone entry of 6 digits falls below this value, while one of 7 reaches it.
     */
    int MIN_PHONE_LENGTH = 7;

    /**
     * The values fit a two-bit pattern: MFA_EMAIL_CHECKED | MFA_MOBILE_CHECKED is 1 | 2 = 3, which
     * is MFA_ALL_CHECKED, and MFA_ALL_NOT_CHECKED is 0.
     */
    int MFA_ALL_NOT_CHECKED = 0;
    int MFA_EMAIL_CHECKED = 1;
    int MFA_MOBILE_CHECKED = 2;
    int MFA_ALL_CHECKED = 3;



    /**
     * Together these two values give the range 1 to 10.
     */
    int MAX_POINT_NUM = 10;
    int MIN_POINT_NUM = 1;

    String STEP = "step";

    interface SharedPreferences {
        //指纹识别的key
        String BIOMETRIC_AUTH = "biometric_auth";
        // App首次启动时需要弹出协议
        String CHECK_SIGN = "check_sign";
    }

    //用户输入限制
    interface InputLimit {
        /**
         * Each name carries its value, so LENGTH_20 must stay 20 for the name to stay true.
         */
        int LENGTH_5 = 5;
        int LENGTH_10 = 10;
        int LENGTH_15 = 15;
        int LENGTH_20 = 20;
        int LENGTH_35 = 35;
        int LENGTH_50 = 50;
    }

    //路径
    String BACKSLASH = "/";
    String MODULE_CONTACT_US = "contactUs";

    //region--------------进度条状态常量--------------
    int CLICK_TO_HIDE = 1;
    /**
     * The values are 1, 2 and 5, not contiguous, so they should not be treated as a range or as
     * array indexes.
     */
    int VIEW_TO_HIDE = 2;
    int CLOSE_TO_HIDE = 5;
    //endregion


    interface NotificationType {
        /**
         * Numeric codes here overlap with OrderType but not always with the same meaning.
         * TYPE_PREBOOKING2 "27" equals OrderType.TYPE_PREBOOKING, while TYPE_PREBOOKING "2" equals
         * OrderType.TYPE_ADD_VISIT.
         */
        String TYPE_FLIGHT = "3";
        String TYPE_LOUNGE = "99";
        String TYPE_DINING = "98";
        String TYPE_FP = "97";
        String TYPE_PARKING = "100";
        String TYPE_PREBOOKING = "2";
        String TYPE_PREBOOKING2 = "27";
        String TYPE_XP_MEMBERSHIP_CHANGED = "xp_membership_change";
        String TYPE_MEMBERSHIP_STATUS_CHANGED = "membership_homePage_section";
        String TYPE_MY_REWARD_POINT_CHANGE = "my_reward_point_change";
        String TYPE_MEMBERSHIP_MIGRATE = "membership_homePage_migrate_alert";
        String TYPE_MEMBERSHIP_POINT_CHANGE = "membership_homePage_point_change_alert";
        String JUMP_MY_REWARD = "MyReward";   // 跳转我的奖励界面
        String MORE = "more";
        String FLIGHT_NOTIFICATION = "flight_home_note";
        String JUMP_FLIGHT_DETAILS = "28";  // 跳转行程详情界面
        /**
         * "4" is also OrderType.TYPE_MEET_GREET, so this value is only meaningful as a
         * notification jump type.
         */
        String JUMP_CHANGE_DEFAULT_AIRPORT = "4";  // 跳转切换默认机场界面

        //region----------watchdog 相关----------
        //网络不可用，飞行模式
        String NETWORK_OFFLINE = "network_offline";
        //快扫通道停用
        String APP_ENTITLEMENT_RESCTRICTION = "app_entitlement_resctriction";
        //附加费积分耗尽，快扫通道返回默认快扫通道
        String CAP_MET_UNLOCK_ENTITLEMENT = "cap_met_unlock_entitlement";
        //成功开通权益
        String COMPENSATED_ENTITLEMENT = "compensated_entitlement";
        //有效邮箱
        String VALID_EMAIL = "valid_email";
        //校验当前卡
        String VCES_VERIFY_CARD = "vces_check_verify_your_card";
        //保存卡到期
        String VISA_CARD_EXPIRY = "visa_card_expiry";
        //免费权益删除
        String FAIR_USE_RECTRICTION = "app.fair_use_rectriction";

        //会员激活成功
        String TYPE_ACTIVE_MEMBERSHIP = "activate_membership";
        String ACTIVE_MEMBERSHIP_SUCCESS = "active_membership_success";
        //会员状态变更
        String X_MEMBERSHIP_INVALID = "x_membership_invalid";
        //会员停用
        String MEMBERSHIP_SUSPEND = "membership_suspend";
        //checkout逃逸
        String CHECKOUT_PAYG_PRE = "checkout_payg_pre";
        String CHECKOUT_PAYG_UPDATE_CARD_CUT_OFF = "checkout_payg_update_card_cut_off";
        String CHECKOUT_PAYG_UPDATE_CARD_GRACE = "checkout_payg_update_card_grace";

        //报时间点 写回逻辑
        String WRITE_OFF_INTERVAL_RULES = "write_off_interval_rules";

        //endregion

        //new rewards
        String NEW_REWARDS = "29";

    }

    /**
     * 扫码错误错误提示码
     */
    interface CodeType {
        String STR_QR_CODE = "strQrCode";
    }

    interface OrderFilterType {
        /**
         * The filter values run contiguously from 0 to 4, with ALL at 0.
         */
        int ALL = 0;
        int LOUNGE = 1;
        int LIMO = 2;
        int FASS_PASS = 3;
        int PARKING = 4;
    }

    interface OrderStatus {
        int UPCOMING = 1;   // 即将到来
        int PAST = 2;   // 过去
        int CANCELLED = 3;   // 已取消
    }

    interface Voucher {
        /**
         * Some voucher values equal other keys. VOUCHER_MEMBERSHIP equals the outer MEMBERSHIP,
         * and VOUCHER_LIMOUSINE equals ProductType.LIMO and NotifyCenter.LIMOUSINE.
         */
        String VOUCHER_GENERAL = "general";
        String VOUCHER_MEMBERSHIP = "membership";
        String VOUCHER_LOUNGE = "lounge";
        String VOUCHER_DINING = "dining";
        String VOUCHER_FAST_TRACK = "fasttrack";
        String VOUCHER_MEET_GREET = "meetngreet";
        String VOUCHER_LIMOUSINE = "limousine";
        String VOUCHER_TOP_UP = "topup";
        String VOUCHER_ALL = "all";
    }

    /**
     * The codes do not follow age order (adult "1", infant "2", child "3"), so compare them only
     * by equality.
     */
    String ADULT = "1";
    String CHILD = "3";
    String INFANT = "2";

    int DEFAULT_EXIT_TIME = 2000;

    //----------产品用常量----------

    int AGE_LIMIT = 18;

    /**
     * The value is "citName", not "cityName" as in AirportColumn.CITY_NAME, so the two keys never
     * match.
     */
    String CITY_NAME = "citName";

    /**
     * Several values differ from their names: FAST_TRACK is "inspection", AA2K_FP is hyphenated,
     * and VISA_BENEFITS contains a space.
     */
    interface ProductType {
        String LOUNGE = "lounge";
        String FAST_PASS = "fastPass";
        String LIMO = "limousine";
        String VVIP = "vvip";
        String DINING = "dining";
        String RESTAURANT = "restaurant";
        String RETAIL = "retail";
        String FAST_TRACK = "inspection";
        String AA2K_FP = "local-aa2k-fastpass";
        String SPA = "spa";
        String FLIGHT = "flight";

        String ALL = "all";

        String VISA_BENEFITS = "visa benefits";
        String TRANSPORT = "transport";
        String CIP = "cip";
        String LOCAL_BENEFIT = "local";
    }

    interface LimoProvider {
        String CABIFY = "CABIFY";
        String GET_E = "GET_E";
    }

    // 产品编码
    interface ProductCode {
        /**
         * RETAIL "4" and RETAIL2 "5" are separate codes, so a check for retail that tests only one
         * of them misses the other.
         */
        String DEALS = "0";
        String LOUNGE = "1";
        String DINING = "2";
        String FAST_TRACK = "3";
        String RETAIL = "4";
        String RETAIL2 = "5";// 由移动端本地分类,这仅是一个标识码
        String SPA = "6";
    }


    // 代理变更
    String AGENT_NORMAL = "0";
    String AGENT_CHANGED = "1";
    String AGENT_MISMATCHED = "2";

    // 页面类型
    String TYPE_STR = "str";
    String TYPE_STR_TIME = "time";
    String TYPE_SPECIAL = "special";  // 特殊字段
    String TYPE_DATE_TIME = "date-time";
    String TYPE_IMG_QR_CODE = "imgQrCode";      // QR
    String TYPE_IMG_BAR_CODE = "imgBarCode";    // BAR

    /**
     * Being strings, these compare with equals, and "10" would match none of them.
     */
    String STATUS_EXPIRED = "7";// 7过期，8停用，9可用
    String STATUS_SUSPENDED = "8";
    String STATUS_AVAILABLE = "9";

    // 生效规则
    String TYPE_EMPTY = "empty";
    String TYPE_ALL_DAY = "all-day";
    String TYPE_WEEK = "week";
    String TYPE_EARLY_LATE_FLIGHT = "early-late-flight";
    String TYPE_NEW_TIME_RULE = "newTimeRule";

    interface Flight {
        String FLIGHT_TYPE = "flight_type";
        // 航班类型：添加编号（选择是去程还是返程）
        String FLIGHT_TYPE_DEPARTURE = "1";
        String FLIGHT_TYPE_RETURN = "2";

        String FRAGMENT_TYPE = "fragment_type";
        String FRAGMENT_TOP_MARGIN = "fragment_top_margin";

        String FLIGHT_TRIP_NO = "flight_trip_no";
        String FLIGHT_TRIP_REMOVE_SUCCESS = "flight_trip_remove_success";
        String FLIGHT_ADD_END = "flight_add_end";

        // 最近可添加航班航班
        int FRAGMENT_TYPE_RECOMMEND = 1;

        // 航班状态：预计
        String STATUS_PLAN = "S";
        /**
         * Each flight status has a short and a long spelling. Unknown has three spellings, "U",
         * "NO" and "Unknown", all of which a status check must accept.
         */
        String STATUS_PLAN_NEW = "Plan";
        // 航班状态: 起飞
        String STATUS_TAKE_OFF = "A";
        String STATUS_TAKE_OFF_NEW = "Take off";
        // 航班状态：到达
        String STATUS_ARRIVED = "L";
        String STATUS_ARRIVED_NEW = "Arrivals";
        // 航班状态：取消
        String STATUS_CANCELED = "C";
        String STATUS_CANCELED_NEW = "Cancel";
        /**
         * The short delay code is two letters with a capital D, so "DE" or "de" does not match.
         */
        String STATUS_DELAY = "De";
        String STATUS_DELAY_NEW = "Delay";
        // 航班状态：未知（即未查询）
        String STATUS_UNKNOWN = "U";
        String STATUS_UNKNOWN2 = "NO";
        String STATUS_UNKNOWN_NEW = "Unknown";
    }

    interface Dining {
        String NAVIGATION_TO_HOME = "navigation_to_home";
    }

    interface Filter {
        String TITLE = "title";
        String CONDITION = "condition";
    }

    interface Home {

        //从Home直接添加航班到事件
        String ADD_FLIGHTS = "add_flights";
        String ADD_FLIGHTS_FROM_TAB = "add_flights_from_tab";
        String ADD_FLIGHTS_FROM_ITEM = "add_flights_from_item";
    }

    interface Membership {
        String JOIN_TYPE = "join_type";

        String TYPE_REGISTER = "type_register";
        String TYPE_ADD_CARD = "type_add_card";
    }

    interface PmCode {
        /**
         * LIMO here is "car", unlike ProductType.LIMO "limousine", so product-type and PmCode
         * values cannot be used interchangeably.
         */
        String LIMO = "car";

        String VVIP = "vvip";

        String SPA = "spa";
    }

    interface NotifyCenter {
        // 角标（更改成通知类型）
        String VVIP = "vvip";
        /**
         * LIMOUSINE, LOUNGE and VVIP hold the same strings as ProductType.LIMO, ProductType.LOUNGE
         * and ProductType.VVIP.
         */
        String LIMOUSINE = "limousine";
        String LOUNGE = "lounge";

        String PROMOTION = "promotion";
        String NOTICE = "notice";

        String GREEN_ICON = "green";
        String RED_ICON = "red";

        // 阅读标识
        String READ = "1";
        /**
         * The read flags are the strings "1" and "0". An int 1 passed where a String is expected
         * never equals READ.
         */
        String UNREAD = "0";

        String WEB = "web";

        // 进入界面类型
        interface ViewType {
            /**
             * The view types are plain words, and only these three are defined for the notify
             * center.
             */
            String VIEW_LIMO_ORDER_DETAIL = "detail";
            String VIEW_LIMO_DRIVER_DETAIL = "driverDetail";
            String REORDER_LIMO = "reorder";
        }
    }
}
