/*
 * Keeps, per region code, an ordered list of user names in a UserLoginListEntity. addUserLogin
 * appends each name at the end, and getLastUser reads the last one.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.net.entity.UserLoginListEntity;
import com.lantavo.intlapp.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录缓存
 */
public class UserLoginListCache {

    /**
     * Returns the most recently appended name. The passed userName is returned unchanged when
     * there is no entity or the list is null or empty.
     */
    public static String getLastUser(String regionCode, String userName){
        UserLoginListEntity entity = getUserLoginList(regionCode);
        if(entity != null){
            List<String> list = entity.getUserList();
            if(list != null && list.size() > 0){
                userName = list.get(list.size() - 1);
            }
        }
        return userName;
    }

    public static UserLoginListEntity getUserLoginList(String regionCode){
        UserLoginListEntity userLoginListEntity = null;
        try {
            // The key appends regionCode with no separator, so "UserLoginListEntity" + regionCode
            // must match in read and write.
            userLoginListEntity = CacheManager.getObject("UserLoginListEntity" + regionCode, UserLoginListEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userLoginListEntity;
    }

    private static void saveUserLoginList(String regionCode, UserLoginListEntity userLoginListEntity){
        CacheManager.put("UserLoginListEntity" + regionCode, userLoginListEntity);
    }

    public static void addUserLogin(String regionCode, String userName){
        UserLoginListEntity entity = getUserLoginList(regionCode);
        if(entity != null){
            // Names are appended even if already present. A repeated login adds a duplicate, and
            // getLastUser still returns that latest name.
            entity.getUserList().add(userName);
        } else {
            List<String> list = new ArrayList<>();
            list.add(userName);
            // The first login for a region builds a new entity holding a one-name list.
            entity = new UserLoginListEntity(regionCode, list);
        }
        saveUserLoginList(regionCode, entity);
    }
}
