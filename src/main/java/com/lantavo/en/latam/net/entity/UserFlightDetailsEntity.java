/*
 * Nests three levels. A flight DataBean sits in result, then two OrderResult objects hold the
 * departure and arrival orders, and each of those holds a list of OrderInfo entries, each a pair
 * of strings. All levels are plain holders filled through setters, and any level may be null.
 * Readers should therefore null-check result, depOrderResult or arrOrderResult, and then
 * orderInfos, at each step.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * A followed flight with the member's orders at the departure and the arrival airport.
 */
public class UserFlightDetailsEntity {
    private FlightListEntity.DataBean result;
    /**
     * Departure and arrival orders are held in separate objects; nothing here merges or compares
     * the two.
     */
    private OrderResult depOrderResult;
    private OrderResult arrOrderResult;

    public FlightListEntity.DataBean getResult() {
        return result;
    }

    public void setResult(FlightListEntity.DataBean result) {
        this.result = result;
    }

    public OrderResult getDepOrderResult() {
        return depOrderResult;
    }

    public void setDepOrderResult(OrderResult depOrderResult) {
        this.depOrderResult = depOrderResult;
    }

    public OrderResult getArrOrderResult() {
        return arrOrderResult;
    }

    public void setArrOrderResult(OrderResult arrOrderResult) {
        this.arrOrderResult = arrOrderResult;
    }

    /**
     * Orders at one airport.
     */
    public static class OrderResult {
        private List<OrderInfo> orderInfos;

        public List<OrderInfo> getOrderInfos() {
            return orderInfos;
        }

        public void setOrderInfos(List<OrderInfo> orderInfos) {
            this.orderInfos = orderInfos;
        }

        /**
         * One order: its number and type ("3" transport, "27" flight service).
         */
        public static class OrderInfo {
            private String orderNo;
            /**
             * A string, so checks against values such as "3" must use equals, not ==.
             */
            private String orderType;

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
        }
    }
}
