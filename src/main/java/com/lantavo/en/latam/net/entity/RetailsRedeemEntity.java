/*
 * Carries a redeem reply by extending BaseResponseEntity with its own nested DataBean as the type
 * argument, and it adds a success flag of its own. DataBean is Serializable; it holds text fields
 * plus createDate as a long.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;

/**
 * The type argument names the nested DataBean, so anything typed by that parameter in the base
 * class resolves to RetailsRedeemEntity.DataBean.
 */
public class RetailsRedeemEntity extends BaseResponseEntity<RetailsRedeemEntity.DataBean> {

    /**
     * Declared in this subclass and false when unset, so a reply without the flag reads as false.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean implements Serializable {

        private String authorizer;
        private String batch;
        /**
         * createDate is a long while validityDate is text, so comparing the two needs a conversion
         * this class does not do.
         */
        private long createDate;
        /**
         * Stored as text exactly as given; nothing here checks or formats it.
         */
        private String no;
        private String sort;
        private String status;
        private String useScope;
        private String validityDate;

        public String getAuthorizer() {
            return authorizer;
        }

        public String getBatch() {
            return batch;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getNo() {
            return no;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getUseScope() {
            return useScope;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setAuthorizer(String authorizer) {
            this.authorizer = authorizer;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }
    }
}
