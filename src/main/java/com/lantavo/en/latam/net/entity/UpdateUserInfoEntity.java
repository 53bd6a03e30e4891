package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import com.lantavo.en.latam.entity.UserInfo;

/**
 * The answer to a user-details update: the updated user.
 */
public class UpdateUserInfoEntity implements Serializable {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
