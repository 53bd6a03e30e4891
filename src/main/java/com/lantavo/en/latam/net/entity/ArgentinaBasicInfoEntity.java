package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class ArgentinaBasicInfoEntity implements Serializable {
    private String bookingBegin;
    private String bookingEnd;
    private List<EquityModelListBean> equityModelList;
    private boolean isInitialEquity;
    private String maxTotalPoint;
    private long timeStamp;
    private String timeZone;
    private int currentEquityPoint;
    private String flightType;

    public String getBookingBegin() {
        return bookingBegin;
    }

    public void setBookingBegin(String bookingBegin) {
        this.bookingBegin = bookingBegin;
    }

    public String getBookingEnd() {
        return bookingEnd;
    }

    public void setBookingEnd(String bookingEnd) {
        this.bookingEnd = bookingEnd;
    }

    public List<EquityModelListBean> getEquityModelList() {
        return equityModelList;
    }

    public void setEquityModelList(List<EquityModelListBean> equityModelList) {
        this.equityModelList = equityModelList;
    }

    public boolean getIsInitialEquity() {
        return isInitialEquity;
    }

    public void setIsInitialEquity(boolean isInitialEquity) {
        this.isInitialEquity = isInitialEquity;
    }

    public String getMaxTotalPoint() {
        return maxTotalPoint;
    }

    public void setMaxTotalPoint(String maxTotalPoint) {
        this.maxTotalPoint = maxTotalPoint;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getCurrentEquityPoint() {
        return currentEquityPoint;
    }

    public void setCurrentEquityPoint(int currentEquityPoint) {
        this.currentEquityPoint = currentEquityPoint;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public static class EquityModelListBean implements Serializable {
        private String currency;
        private String currencySymbol;
        private String description;
        private int maxPoint;
        private int minPoint;
        private String older;
        private String price;
        private String title;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(int maxPoint) {
            this.maxPoint = maxPoint;
        }

        public int getMinPoint() {
            return minPoint;
        }

        public void setMinPoint(int minPoint) {
            this.minPoint = minPoint;
        }

        public String getOlder() {
            return older;
        }

        public void setOlder(String older) {
            this.older = older;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
