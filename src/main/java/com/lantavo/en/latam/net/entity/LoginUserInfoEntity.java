package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import com.lantavo.en.latam.entity.UserInfo;
import com.example.dpnetword.entity.BaseResponseEntity;

/**
 * The login answer: the user and the login flags, beside the envelope's state and note at the top
 * level (so a failed login reaches the error handling as a response).
 */
public class LoginUserInfoEntity extends BaseResponseEntity<Object> implements Serializable {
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
