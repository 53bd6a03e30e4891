/*
 * Holds the login request as a mutable Serializable bean; which pair of fields is set, rather than
 * a separate type, tells the two modes apart, and loginCheckType travels with either. No member
 * checks that only one pair is filled or that any value is non-null, so that choice rests entirely
 * with whoever builds the request.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The login request: password login (userName, password) or biometric login (userId, biometricToken).
 */
public class LoginParamsReq implements Serializable {
    private String userName;
    private String password;
    private String userId;
    private String biometricToken;
    private String loginCheckType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBiometricToken() {
        return biometricToken;
    }

    public void setBiometricToken(String biometricToken) {
        this.biometricToken = biometricToken;
    }

    public String getLoginCheckType() {
        return loginCheckType;
    }

    public void setLoginCheckType(String loginCheckType) {
        this.loginCheckType = loginCheckType;
    }
}
