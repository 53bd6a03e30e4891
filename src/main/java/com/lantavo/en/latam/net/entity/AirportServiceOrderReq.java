package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AirportServiceOrderReq implements Serializable {
    private String equityCount;
    private String orderNo;
    private String serviceType;
    private String cardHolderEquityCount;
    private String partnerEquityCount;
    private String pwdEncrypt;
    private String uuid;

    public String getEquityCount() {
        return equityCount;
    }

    public void setEquityCount(String equityCount) {
        this.equityCount = equityCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCardHolderEquityCount() {
        return cardHolderEquityCount;
    }

    public void setCardHolderEquityCount(String cardHolderEquityCount) {
        this.cardHolderEquityCount = cardHolderEquityCount;
    }

    public String getPartnerEquityCount() {
        return partnerEquityCount;
    }

    public void setPartnerEquityCount(String partnerEquityCount) {
        this.partnerEquityCount = partnerEquityCount;
    }

    public String getPwdEncrypt() {
        return pwdEncrypt;
    }

    public void setPwdEncrypt(String pwdEncrypt) {
        this.pwdEncrypt = pwdEncrypt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
