package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The answer to a biometric set-up: the token for biometric login.
 */
public class BiometricInfoEntity implements Serializable {
    private String biometricToken;

    public String getBiometricToken() {
        return biometricToken;
    }

    public void setBiometricToken(String biometricToken) {
        this.biometricToken = biometricToken;
    }
}
