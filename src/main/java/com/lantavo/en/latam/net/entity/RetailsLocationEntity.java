/*
 * Carries a list of ListBean entries. Each entry holds eleven strings and one boolean view flag,
 * all filled and read through plain accessors with no logic. The outer class and the nested class
 * are both Serializable; Java serialization needs this so that the entries are written along with
 * the wrapper. The concrete list object itself must be serializable too.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class RetailsLocationEntity implements Serializable {
    /**
     * Null until setList is called. getList returns this same list, so changes made through it
     * also change this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so an instance needs no enclosing RetailsLocationEntity and can be
     * built or deserialized on its own.
     */
    public static class ListBean implements Serializable {
        private String name;
        /**
         * Kept as text, like the hours and the other values here; this class does no parsing and
         * no number checks.
         */
        private String discount;
        private String rule;
        private String businessHours;
        private String code;
        private String inspection;
        private String locationGuide;
        private String nearestGate;
        private String region;
        private String terminal;
        private String travelType;
        /**
         * Primitive boolean, so a missing value reads as false. Its getter is isView, which gives
         * bean-style tools the property name view.
         */
        private boolean view;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public void setBusinessHours(String businessHours) {
            this.businessHours = businessHours;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getInspection() {
            return inspection;
        }

        public void setInspection(String inspection) {
            this.inspection = inspection;
        }

        public String getLocationGuide() {
            return locationGuide;
        }

        public void setLocationGuide(String locationGuide) {
            this.locationGuide = locationGuide;
        }

        public String getNearestGate() {
            return nearestGate;
        }

        public void setNearestGate(String nearestGate) {
            this.nearestGate = nearestGate;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getTravelType() {
            return travelType;
        }

        public void setTravelType(String travelType) {
            this.travelType = travelType;
        }

        public boolean isView() {
            return view;
        }

        public void setView(boolean view) {
            this.view = view;
        }
    }
}
