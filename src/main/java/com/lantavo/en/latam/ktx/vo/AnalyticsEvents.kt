/*
 * Lists the analytics event keys for biometric quick login, biometric setup, user preference
 * toggles and app state changes. Each constant carries the lowercase snake_case string that is
 * reported as its event name.
 */
package com.lantavo.en.latam.ktx.vo

/**
 * The event string, not the constant name, is the reported key, and the two differ for
 * BIOMETRIC_SETUP, whose value is biometric_setup_initiated.
 */
enum class AnalyticsEvents(val event: String) {
    //Biometric quick login events
    BIOMETRIC_CHECK_RESULT("biometric_check_result"),
    MANUAL_PASSWORD_LOGIN_CLICKED("manual_password_login_clicked"),
    LOGIN_FAILED("login_failed"),
    LOGIN_COMPLETED("login_completed"),
    SAVE_USER_ID_FOR_BIOMETRIC("save_user_id_for_biometric"),
    BIOMETRIC_BUTTON_CLICKED("biometric_button_clicked"),
    BIOMETRIC_VERIFICATION_RESULT("biometric_verification_result"),
    BIOMETRIC_TOKEN_SAVED("biometric_token_saved"),

    //Biometric setup
    BIOMETRIC_SETUP("biometric_setup_initiated"),
    BIOMETRIC_SETUP_COMPLETED("biometric_setup_completed"),
    BIOMETRIC_SETUP_FAILED("biometric_setup_failed"),
    BIOMETRIC_SETUP_SKIPPED("biometric_setup_skipped"),
    BIOMETRIC_SETUP_NEXT_STEP("biometric_setup_next_step"),

    // User preferences
    BIOMETRIC_PREFERENCE("biometric_preference"),
    BIOMETRIC_LOGIN_TOGGLE("biometric_login_toggle"),
    BIOMETRIC_OFFLINE_TOGGLE("biometric_offline_toggle"),

    // App state
    APP_STATE_CHANGED("app_state_changed"),
    BIOMETRIC_STATE_CHANGED("biometric_state_changed"),
}
