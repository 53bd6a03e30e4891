/*
 * Declares no fields of its own. Its nested TripsDTO holds one trip order as ten strings and one
 * boolean, all with plain accessors and no logic.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class TripListEntity implements Serializable {
    /**
     * Static and Serializable by itself, so a TripsDTO can be put into an Intent or a Bundle
     * without the outer class.
     */
    public static class TripsDTO implements Serializable {
        /**
         * orderType is text, so comparisons against order kinds must use equals, not ==.
         */
        private String orderType;
        private String airportName;
        private String orderNo;
        /**
         * Primitive boolean: a missing value reads as false, and isViewable gives the bean
         * property name viewable.
         */
        private boolean viewable;
        private String parkArea;
        /**
         * serviceDateTime and serviceTime are separate strings; nothing here keeps them consistent
         * or parses either one.
         */
        private String serviceDateTime;
        private String serviceTime;
        private String subTitle;
        private String terminal;
        /**
         * upAddress and downAddress are declared last, but their accessors come first. This order
         * does not matter to mapping by name.
         */
        private String upAddress;
        private String downAddress;

        public String getUpAddress() {
            return upAddress;
        }

        public void setUpAddress(String upAddress) {
            this.upAddress = upAddress;
        }

        public String getDownAddress() {
            return downAddress;
        }

        public void setDownAddress(String downAddress) {
            this.downAddress = downAddress;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public boolean isViewable() {
            return viewable;
        }

        public void setViewable(boolean viewable) {
            this.viewable = viewable;
        }

        public String getParkArea() {
            return parkArea;
        }

        public void setParkArea(String parkArea) {
            this.parkArea = parkArea;
        }

        public String getServiceDateTime() {
            return serviceDateTime;
        }

        public void setServiceDateTime(String serviceDateTime) {
            this.serviceDateTime = serviceDateTime;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }
}
