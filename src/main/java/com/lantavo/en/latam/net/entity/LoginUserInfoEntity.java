package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import com.lantavo.en.latam.entity.UserInfo;

/**
 * The login answer: the user and the login flags.
 */
public class LoginUserInfoEntity implements Serializable {
    private UserInfo user;
    private String biometricToken;
    private String vcesCheckResult;
    private boolean checkEnabledBiometric;
    private boolean needTracking;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getBiometricToken() {
        return biometricToken;
    }

    public void setBiometricToken(String biometricToken) {
        this.biometricToken = biometricToken;
    }

    public String getVcesCheckResult() {
        return vcesCheckResult;
    }

    public void setVcesCheckResult(String vcesCheckResult) {
        this.vcesCheckResult = vcesCheckResult;
    }

    public boolean isCheckEnabledBiometric() {
        return checkEnabledBiometric;
    }

    public void setCheckEnabledBiometric(boolean checkEnabledBiometric) {
        this.checkEnabledBiometric = checkEnabledBiometric;
    }

    public boolean isNeedTracking() {
        return needTracking;
    }

    public void setNeedTracking(boolean needTracking) {
        this.needTracking = needTracking;
    }
}
