/*
 * A serializable pair of a region code and that region's user names. The no-argument constructor
 * and the setters let it be filled one field at a time.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user names that logged in on this device in one region, oldest first.
 */
public class UserLoginListEntity implements Serializable {
    private String regionCode;
    private List<String> userList;

    public UserLoginListEntity() {
    }

    public UserLoginListEntity(String regionCode, List<String> userList) {
        this.regionCode = regionCode;
        // Stores the caller's list itself, not a copy, so later edits made on either side are
        // shared.
        this.userList = userList;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
