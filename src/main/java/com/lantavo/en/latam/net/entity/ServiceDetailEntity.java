/*
 * Holds the decoded response for one service detail: top-level values (currentTime, maxNum, tip)
 * plus a DetailBean, which in turn holds a list of ApplyItemsBean name/url pairs. Every class is a
 * mutable bean with a no-argument constructor and plain accessors, so a reflection-based JSON
 * mapper can fill it; nothing here computes or checks values. Unset ints and longs read as 0 and
 * unset objects as null, so a missing field can't be told apart from a zero.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.List;

/**
 * Extends BaseResponseEntity without a type argument, unlike the voucher entities, so the detail
 * payload sits in this class's own fields.
 */
public class ServiceDetailEntity extends BaseResponseEntity {

    private long currentTime;
    private DetailBean detail;
    private int maxNum;
    private String tip;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Static nested class, so a mapper can create it without an enclosing ServiceDetailEntity
     * instance.
     */
    public static class DetailBean {

        private String airportCode;
        private int airportId;
        /**
         * apersonCost and batchMoney are strings, not numbers, so any arithmetic on them needs
         * parsing first; currencyType is a separate field.
         */
        private String apersonCost;
        private String batchMoney;
        private int batchNum;
        private String code;
        private String currencyType;
        private int id;
        private String imgUrl;
        private int level;
        private String levelname;
        /**
         * level, mode and type are plain ints whose meanings aren't defined here; a value the
         * response omits stays 0.
         */
        private int mode;
        private String name;
        private int type;
        /**
         * Null, not empty, until set; callers iterating it must check for null.
         */
        private List<ApplyItemsBean> applyItems;

        public String getAirportCode() {
            return airportCode;
        }

        public void setAirportCode(String airportCode) {
            this.airportCode = airportCode;
        }

        public int getAirportId() {
            return airportId;
        }

        public void setAirportId(int airportId) {
            this.airportId = airportId;
        }

        public String getApersonCost() {
            return apersonCost;
        }

        public void setApersonCost(String apersonCost) {
            this.apersonCost = apersonCost;
        }

        public String getBatchMoney() {
            return batchMoney;
        }

        public void setBatchMoney(String batchMoney) {
            this.batchMoney = batchMoney;
        }

        public int getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(int batchNum) {
            this.batchNum = batchNum;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<ApplyItemsBean> getApplyItems() {
            return applyItems;
        }

        public void setApplyItems(List<ApplyItemsBean> applyItems) {
            this.applyItems = applyItems;
        }

        /**
         * One name/url pair per entry of applyItems; either field may be null.
         */
        public static class ApplyItemsBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
