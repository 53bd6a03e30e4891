package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class ArgentinaBasicInfoEntity implements Serializable {
    private String bookingBegin;
    private String bookingEnd;
    private List<EquityModelListBean> equityModelList;
    private boolean isInitialEquity;
    private String maxTotalPoint;
    private String timeStamp;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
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
        private List currency;
        private List currencySymbol;
        private String description;
        private String maxPoint;
        private String minPoint;
        private String older;
        private String price;
        private String title;

        public List getCurrency() {
            return currency;
        }

        public void setCurrency(List currency) {
            this.currency = currency;
        }

        public List getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(List currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(String maxPoint) {
            this.maxPoint = maxPoint;
        }

        public String getMinPoint() {
            return minPoint;
        }

        public void setMinPoint(String minPoint) {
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
