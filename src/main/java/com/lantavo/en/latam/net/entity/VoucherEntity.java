/*
 * Models a response whose base data is a list of Voucher records, each a serializable bean with
 * face value, currency, expiry, issuer, status and type fields. Data flows one way: a mapper fills
 * the beans through the no-argument constructor and setters, and callers read them back through
 * getters; no method computes anything.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class VoucherEntity extends BaseResponseEntity<List<VoucherEntity.Voucher>> {

    /**
     * Implements Serializable, so an instance can be written by Java serialization; every field is
     * a primitive or a String, which serialize as well.
     */
    public static class Voucher implements Serializable {
        private String currency;
        private String expirydate;
        private int facevalue;
        private long id;
        private boolean isAmountLimited;
        private int minAmount;
        private String issuer;
        private String status;
        private String vouchername;
        private String voucherIcon;
        private String vouchertype;
        private String vouchertypeDesc;

        /**
         * The only constructor; keeping it explicit leaves a no-argument one available for
         * reflective creation even if another constructor is added.
         */
        public Voucher() {
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Accessor names differ in case from the fields they touch, e.g. getExpiryDate and
         * setExpiryDate use expirydate, getFaceValue uses facevalue and getVoucherName uses
         * vouchername; trace uses by accessor name, not field name.
         */
        public String getExpiryDate() {
            return expirydate;
        }

        public int getFaceValue() {
            return facevalue;
        }

        public long getId() {
            return id;
        }

        public String getIssuer() {
            return issuer;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public String getStatus() {
            return status;
        }

        public String getVoucherIcon() {
            return voucherIcon;
        }

        public String getVoucherName() {
            return vouchername;
        }

        public String getVoucherType() {
            return vouchertype;
        }

        public String getVouchertypeDesc() {
            return vouchertypeDesc;
        }

        /**
         * The doubled "Is" follows the JavaBeans rule for a boolean property named
         * isAmountLimited: the prefix "is" plus the capitalized property name.
         */
        public boolean isIsAmountLimited() {
            return isAmountLimited;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setExpiryDate(String expirydate) {
            this.expirydate = expirydate;
        }

        public void setFaceValue(int facevalue) {
            this.facevalue = facevalue;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsAmountLimited(boolean isAmountLimited) {
            this.isAmountLimited = isAmountLimited;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVoucherIcon(String voucherIcon) {
            this.voucherIcon = voucherIcon;
        }

        public void setVoucherName(String vouchername) {
            this.vouchername = vouchername;
        }

        public void setVoucherType(String vouchertype) {
            this.vouchertype = vouchertype;
        }

        public void setVouchertypeDesc(String vouchertypeDesc) {
            this.vouchertypeDesc = vouchertypeDesc;
        }
    }

}
