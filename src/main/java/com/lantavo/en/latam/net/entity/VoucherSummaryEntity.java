/*
 * Models a response whose base data is a list of VoucherSummary groups; each group carries a type,
 * logo, remark, a count and its own list of Summary entries. The classes only store values set by
 * a mapper or caller; voucherNum is held separately and no code here keeps it equal to the size of
 * list. Summary repeats most fields of VoucherEntity.Voucher but has no minAmount or voucherIcon,
 * and its id is an int instead of a long.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class VoucherSummaryEntity extends BaseResponseEntity<List<VoucherSummaryEntity.VoucherSummary>> {
    /**
     * Static nested and Serializable; the list it holds serializes only if the concrete List
     * instance does, as ArrayList does.
     */
    public static class VoucherSummary implements Serializable {

        /**
         * Null until set, and getList hands back this stored list itself, not a copy.
         */
        private List<Summary> list;
        private String voucherLogo;
        private int voucherNum;
        private String voucherRemark;
        private String voucherType;

        public List<Summary> getList() {
            return list;
        }

        public String getVoucherLogo() {
            return voucherLogo;
        }

        public int getVoucherNum() {
            return voucherNum;
        }

        public String getVoucherRemark() {
            return voucherRemark;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public void setList(List<Summary> list) {
            this.list = list;
        }

        public void setVoucherLogo(String voucherLogo) {
            this.voucherLogo = voucherLogo;
        }

        public void setVoucherNum(int voucherNum) {
            this.voucherNum = voucherNum;
        }

        public void setVoucherRemark(String voucherRemark) {
            this.voucherRemark = voucherRemark;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }

        /**
         * Unlike VoucherEntity.Voucher, the accessor names here keep the lower-case field spelling
         * (getExpirydate, getFacevalue, getVouchername), so the two types are read through
         * different method names.
         */
        public static class Summary implements Serializable {
            private String currency;
            private String expirydate;
            private int facevalue;

            public String getCurrency() {
                return currency;
            }

            public String getExpirydate() {
                return expirydate;
            }

            public int getFacevalue() {
                return facevalue;
            }

            /**
             * Reads the int id declared below; VoucherEntity.Voucher keeps its id as a long, so
             * moving a value between them needs a cast.
             */
            public int getId() {
                return id;
            }

            public String getIssuer() {
                return issuer;
            }

            public String getStatus() {
                return status;
            }

            public String getVouchername() {
                return vouchername;
            }

            public String getVouchertype() {
                return vouchertype;
            }

            public String getVouchertypeDesc() {
                return vouchertypeDesc;
            }

            /**
             * Boolean getter named by the JavaBeans rule for a property called isAmountLimited.
             */
            public boolean isIsAmountLimited() {
                return isAmountLimited;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setExpirydate(String expirydate) {
                this.expirydate = expirydate;
            }

            public void setFacevalue(int facevalue) {
                this.facevalue = facevalue;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsAmountLimited(boolean isAmountLimited) {
                this.isAmountLimited = isAmountLimited;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setVouchername(String vouchername) {
                this.vouchername = vouchername;
            }

            public void setVouchertype(String vouchertype) {
                this.vouchertype = vouchertype;
            }

            public void setVouchertypeDesc(String vouchertypeDesc) {
                this.vouchertypeDesc = vouchertypeDesc;
            }

            /**
             * These fields are declared after the accessors; Java allows members in any order, so
             * the accessors above already use them.
             */
            private int id;
            private boolean isAmountLimited;
            private String issuer;
            private String status;
            private String vouchername;
            private String vouchertype;
            private String vouchertypeDesc;
        }

    }

}
