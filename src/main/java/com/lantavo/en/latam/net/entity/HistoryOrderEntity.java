/*
 * Models the order history reply as a list of ListBean orders. Each order has a number, type,
 * title, provider, status and a list of CommonBean label and value rows as its details. Every
 * nested type implements Serializable, so the whole tree can go through Java serialization
 * together.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order history list.
 */
public class HistoryOrderEntity implements Serializable {
    /** One order of the history. */
    public static class ListBean implements Serializable {
        private String orderNo;
        /**
         * orderType and status are free strings. This class checks none of their values.
         */
        private String orderType;
        private String title;
        private String provider;
        private String status;
        /**
         * Rows keep the order they were set in. The list is null, not empty, until setOrderDetails
         * is called.
         */
        private List<CommonBean> orderDetails;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<CommonBean> getOrderDetails() {
            return orderDetails;
        }

        public void setOrderDetails(List<CommonBean> orderDetails) {
            this.orderDetails = orderDetails;
        }
    }

    /** One label and value row of an order. */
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

    /**
     * Although it is declared after the nested types, this is the outer class's only instance
     * field. getList returns it as stored.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
