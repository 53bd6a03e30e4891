/*
 * Each detail group is a list of CommonBean label and value pairs, so a screen can render every
 * group with the same row layout. The class keeps the lists as given, without copying, sorting or
 * merging them, and a group that was never set is null rather than empty. The terms url is a plain
 * string held alongside the groups.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The details of a transfer booking to confirm: label/value rows for the cost, the remaining
 * benefits, the locations and the order, and the terms url.
 */
public class CabifyBookingDetialsEntity implements Serializable {

    private String termsUrl;
    /**
     * Row order within each list is the order in which it was set, since nothing here reorders it.
     */
    private List<CommonBean> costDetail;
    private List<CommonBean> leftDetail;
    private List<CommonBean> locationDetail;
    private List<CommonBean> orderDetail;

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public List<CommonBean> getCostDetail() {
        return costDetail;
    }

    public void setCostDetail(List<CommonBean> costDetail) {
        this.costDetail = costDetail;
    }

    public List<CommonBean> getLeftDetail() {
        return leftDetail;
    }

    public void setLeftDetail(List<CommonBean> leftDetail) {
        this.leftDetail = leftDetail;
    }

    public List<CommonBean> getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(List<CommonBean> locationDetail) {
        this.locationDetail = locationDetail;
    }

    public List<CommonBean> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<CommonBean> orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Both label and value are strings, so any number or price is held as text with no parsing.
     */
    public static class CommonBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
