package com.lantavo.en.latam.net.entity;

import java.util.List;

/** An add-visit order just made (order/chargePoint): its number, currency symbol and the cost rows shown at checkout. */
public class ChargePointEntity {
    private String orderNo;
    private String symbol;
    private List<LabelValueEntity> detailHeader;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public List<LabelValueEntity> getDetailHeader() {
        return detailHeader;
    }

    public void setDetailHeader(List<LabelValueEntity> detailHeader) {
        this.detailHeader = detailHeader;
    }
}
