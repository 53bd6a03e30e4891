/*
 * Holds the store list of one airport as a plain bean; StoreBean is nested and static, so each
 * store is built and named as DufryListEntity.StoreBean without an outer instance.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The duty-free partner's stores at an airport.
 */
public class DufryListEntity {

    /**
     * Null until set, and the getter hands back the stored reference as is, so callers check for
     * null before iterating.
     */
    private List<StoreBean> storesList;

    public List<StoreBean> getStoresList() {
        return storesList;
    }

    public void setStoresList(List<StoreBean> storesList) {
        this.storesList = storesList;
    }

    /**
     * One store: its name, picture and where it is (terminal and location inside it).
     */
    public static class StoreBean {
        /**
         * All four fields are plain strings with no defaults, so any of them can be null when it
         * is never set.
         */
        private String storeName;
        private String storeImg;
        private String terminal;
        private String location;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreImg() {
            return storeImg;
        }

        public void setStoreImg(String storeImg) {
            this.storeImg = storeImg;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
