package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The answer to a verification-code check: the key and the tokens for the next step.
 */
public class MfaKeyEntity implements Serializable {
    private String key;
    private String loginOtpToken;
    private String userRegisterToken;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoginOtpToken() {
        return loginOtpToken;
    }

    public void setLoginOtpToken(String loginOtpToken) {
        this.loginOtpToken = loginOtpToken;
    }

    public String getUserRegisterToken() {
        return userRegisterToken;
    }

    public void setUserRegisterToken(String userRegisterToken) {
        this.userRegisterToken = userRegisterToken;
    }
}
