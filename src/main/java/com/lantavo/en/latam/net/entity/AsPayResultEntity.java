/*
 * Carries a payment outcome as three strings: the order number, its status and its type. It is
 * Serializable without an explicit serialVersionUID, so adding or changing fields changes the
 * derived UID and breaks reading previously stored instances.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AsPayResultEntity implements Serializable {
    private String orderNo;
    private String orderStatus;
    private String orderType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
