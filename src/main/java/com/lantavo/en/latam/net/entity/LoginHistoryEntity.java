/*
 * Holds the account's sign-in history as a list of History rows, each with a device name, city,
 * country and timestamp. Neither class implements Serializable, and every value is returned as
 * set.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The account's recent sign-ins, newest first as the backend sends them.
 */
public class LoginHistoryEntity {

    /**
     * Returned as stored and never sorted here. It is null until set.
     */
    private List<History> histories;

    public List<History> getHistories() {
        return histories;
    }

    public void setHistories(List<History> histories) {
        this.histories = histories;
    }

    /**
     * One sign-in: the device, where it happened (city and country may be missing) and when, in
     * epoch milliseconds.
     */
    public static class History {
        private String deviceName;
        private String loginCity;
        private String loginCountry;
        /**
         * Defaults to 0 when never set, which reads as the epoch start rather than as no time.
         */
        private long loginTimestamp;

        public History() {
        }

        /**
         * Leaves city and country null, matching the missing-location case the class comment
         * allows.
         */
        public History(String deviceName, long loginTimestamp) {
            this.deviceName = deviceName;
            this.loginTimestamp = loginTimestamp;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getLoginCity() {
            return loginCity;
        }

        public void setLoginCity(String loginCity) {
            this.loginCity = loginCity;
        }

        public String getLoginCountry() {
            return loginCountry;
        }

        public void setLoginCountry(String loginCountry) {
            this.loginCountry = loginCountry;
        }

        public long getLoginTimestamp() {
            return loginTimestamp;
        }

        public void setLoginTimestamp(long loginTimestamp) {
            this.loginTimestamp = loginTimestamp;
        }
    }
}
