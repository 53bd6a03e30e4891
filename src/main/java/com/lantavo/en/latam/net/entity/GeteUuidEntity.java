/*
 * Holds the reply to saving a limousine passenger: a code string plus a DataBean with the booking
 * uuid, a country code, a phone and timeWarningTips text. Every field is null until a setter fills
 * it, and the getters return each value unchanged.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Result of saving the limousine passenger; uuid identifies the booking session.
 */
public class GeteUuidEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable, and neither does the outer class, so neither can
     * go through Java serialization as written.
     */
    public static class DataBean {
        private String uuid;
        private String countryCode;
        private String phone;
        private String timeWarningTips;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTimeWarningTips() {
            return timeWarningTips;
        }

        public void setTimeWarningTips(String timeWarningTips) {
            this.timeWarningTips = timeWarningTips;
        }
    }
}
