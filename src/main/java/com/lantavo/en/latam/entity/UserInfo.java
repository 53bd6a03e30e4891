/*
 * Holds the signed-in user's identity, session and account flags as a mutable bean that can be
 * passed as a Serializable or as a Parcelable. Setters fill the fields from the login and
 * user-info replies, and a field a reply leaves out stays null or false. The Parcelable side adds
 * no field mapping of its own: it writes and reads the whole object through Java serialization.
 */
package com.lantavo.en.latam.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The signed-in user as the login and user-info calls return it.
 */
public class UserInfo implements Serializable, Parcelable {
    /**
     * userId and realUserId are two separate values; nothing here copies one into the other, so
     * each must be set from the reply.
     */
    private String userId;
    private String realUserId;
    private String iv;
    /**
     * Session state is kept alongside the profile; because the whole object is serialized, the
     * session id travels with every copy passed in a parcel.
     */
    private String sessionId;
    private String username;
    private String email;
    private String firstName;
    private String lastName;
    private String realName;
    private String phone;
    private String phoneEx;
    /**
     * The unread count is held as a string, not a number, so callers must parse it and handle null
     * or non-numeric text themselves.
     */
    private String unReadNum;
    private String vcesCheckResult;
    private String vcesValidation;
    private String ingenicoType;
    private String biometricToken;
    /**
     * These flags are primitives that default to false, so a reply that lacks one reads as false
     * rather than as unknown.
     */
    private boolean chPointed;
    private boolean needBindCardAndSetPwd;
    private boolean checkEnabledBiometric;
    private boolean needTracking;
    private boolean migrate;
    private String emailLang;
    /** The address of the member's profile picture. */
    private String head;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealUserId() {
        return realUserId;
    }

    public void setRealUserId(String realUserId) {
        this.realUserId = realUserId;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneEx() {
        return phoneEx;
    }

    public void setPhoneEx(String phoneEx) {
        this.phoneEx = phoneEx;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getVcesCheckResult() {
        return vcesCheckResult;
    }

    public void setVcesCheckResult(String vcesCheckResult) {
        this.vcesCheckResult = vcesCheckResult;
    }

    public String getVcesValidation() {
        return vcesValidation;
    }

    public void setVcesValidation(String vcesValidation) {
        this.vcesValidation = vcesValidation;
    }

    public String getIngenicoType() {
        return ingenicoType;
    }

    public void setIngenicoType(String ingenicoType) {
        this.ingenicoType = ingenicoType;
    }

    public String getBiometricToken() {
        return biometricToken;
    }

    public void setBiometricToken(String biometricToken) {
        this.biometricToken = biometricToken;
    }

    public boolean isChPointed() {
        return chPointed;
    }

    public void setChPointed(boolean chPointed) {
        this.chPointed = chPointed;
    }

    public boolean isNeedBindCardAndSetPwd() {
        return needBindCardAndSetPwd;
    }

    public void setNeedBindCardAndSetPwd(boolean needBindCardAndSetPwd) {
        this.needBindCardAndSetPwd = needBindCardAndSetPwd;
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

    public boolean isMigrate() {
        return migrate;
    }

    public void setMigrate(boolean migrate) {
        this.migrate = migrate;
    }

    /** Screens hand the user on in extras; the parcel carries the serialized user. */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits since only serialized bytes are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this whole object with Java serialization, so every field must stay Serializable;
        // a field of a non-Serializable type would make this call fail with an exception.
        dest.writeSerializable(this);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Reads a new UserInfo back from the serialized bytes; the result is a separate object
            // with the same field values, not the instance that was written.
            return (UserInfo) in.readSerializable();
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Required by the Parcelable contract for arrays; it returns an array of nulls of the
            // given size.
            return new UserInfo[size];
        }
    };

    public String getEmailLang() {
        return emailLang;
    }

    public void setEmailLang(String emailLang) {
        this.emailLang = emailLang;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
