package com.lantavo.en.latam.net.entity;

/**
 * Number of pre-booking fee coupons the member holds.
 */
public class LoungeCouponEntity {
    private Integer prebookFeeCouponNum;

    public Integer getPrebookFeeCouponNum() {
        return prebookFeeCouponNum;
    }

    public void setPrebookFeeCouponNum(Integer prebookFeeCouponNum) {
        this.prebookFeeCouponNum = prebookFeeCouponNum;
    }
}
