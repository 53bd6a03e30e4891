package com.lantavo.en.latam.manager;

import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.utils.LoginUtils;

/** The signed-in member as the older screens read it. */
public class UserManager {

    public static UserInfo getUser() {
        return LoginUtils.getCurrentUser();
    }
}
