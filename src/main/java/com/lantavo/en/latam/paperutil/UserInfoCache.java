/*
 * Stores the UserInfo as a JSON string under the fixed key "UserInfoPaperV2". getUserInfo parses
 * it back, printing any error and returning null, and clearUserInfo deletes the entry.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.intlapp.manager.CacheManager;

import json.JsonUtils;

/**
 * 用户信息缓存类
 */
public class UserInfoCache {
    public static void clearUserInfo() {
        CacheManager.delete("UserInfoPaperV2");
    }

    public static UserInfo getUserInfo() {
        UserInfo userInfo = null;
        try {
            // JsonUtils parses the stored string. Any exception it throws is printed and yields
            // null.
            userInfo = JsonUtils.fromJson(CacheManager.getString("UserInfoPaperV2"), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        CacheManager.put("UserInfoPaperV2", JsonUtils.toJson(userInfo));
    }

}
