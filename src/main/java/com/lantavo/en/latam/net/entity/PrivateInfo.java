/*
 * Groups a token string with a user id and an email, all text that stays null until set; because
 * it is Serializable, it can be stored or passed whole.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PrivateInfo implements Serializable {
    private String token;
    private String userId;
    private String email;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
