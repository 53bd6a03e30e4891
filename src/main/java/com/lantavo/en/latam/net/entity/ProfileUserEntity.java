package com.lantavo.en.latam.net.entity;

import com.lantavo.en.latam.entity.UserInfo;

/**
 * The user row of the profile list: whether someone is signed in, who, and whether the name, phone
 * and email show unmasked.
 */
public class ProfileUserEntity implements ProfileMultiItemEntity {
    private boolean login;
    private UserInfo userInfo;
    private boolean userInfoVisible;

    @Override
    public int getItemType() {
        return 394;
    }

    public boolean getIsisLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isUserInfoVisible() {
        return userInfoVisible;
    }

    public void setUserInfoVisible(boolean userInfoVisible) {
        this.userInfoVisible = userInfoVisible;
    }
}
