package com.lantavo.en.latam.store;

import android.content.Context;

import com.lantavo.en.latam.paperutil.UserLoginListCache;
import com.lantavo.en.latam.utils.AreaUtils;
import com.lantavo.en.latam.utils.LoginUtils;

/**
 * The accounts that logged in on this device.
 */
public class AccountStore {

    /** The last account that logged in for the current region, else the given account. */
    public static String getAccount(Context context, String account) {
        return UserLoginListCache.getLastUser(AreaUtils.getAreaCode(), account);
    }

    /** The user id of the last login. */
    public static String getAccountId() {
        return LoginUtils.getLastLoginUserId();
    }
}
