/*
 * Holds the order review shown before payment: a response code, and a DataBean with the terms
 * link, the currency and amount to pay, and the car picture and car type. It also holds passenger
 * rows, header rows, two transfer lists and notes. The car type reuses
 * GeteCarTypeEntity.DataBean.CarTypesBean, so a change to that class changes what this reply can
 * carry. Getters return the stored references as they are, and absent fields stay null.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Review of a limousine order before payment.
 */
public class GeteOrderEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String termsUrl;
        private String currency;
        /**
         * paidAmount and currency are separate strings, so showing an amount needs both, and any
         * arithmetic needs parsing first.
         */
        private String paidAmount;
        private String carPic;
        /**
         * CarTypesBean is Parcelable, so the car type taken from this review can be put in a
         * Parcel on its own, even though this class is not Parcelable.
         */
        private GeteCarTypeEntity.DataBean.CarTypesBean carTypeV2;
        private String passengerDetailTitle;
        private List<LabelValueEntity> passengerDetail;
        /**
         * detailHeader, passengerDetail and the two transfer lists are independent; any of them
         * may be null or empty without affecting the others.
         */
        private List<LabelValueEntity> detailHeader;
        private List<LabelValueEntity> transferDetailOne;
        private List<LabelValueEntity> transferDetailTwo;
        private String notes;

        public String getTermsUrl() {
            return termsUrl;
        }

        public void setTermsUrl(String termsUrl) {
            this.termsUrl = termsUrl;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getCarPic() {
            return carPic;
        }

        public void setCarPic(String carPic) {
            this.carPic = carPic;
        }

        public GeteCarTypeEntity.DataBean.CarTypesBean getCarTypeV2() {
            return carTypeV2;
        }

        public void setCarTypeV2(GeteCarTypeEntity.DataBean.CarTypesBean carTypeV2) {
            this.carTypeV2 = carTypeV2;
        }

        public String getPassengerDetailTitle() {
            return passengerDetailTitle;
        }

        public void setPassengerDetailTitle(String passengerDetailTitle) {
            this.passengerDetailTitle = passengerDetailTitle;
        }

        public List<LabelValueEntity> getPassengerDetail() {
            return passengerDetail;
        }

        public void setPassengerDetail(List<LabelValueEntity> passengerDetail) {
            this.passengerDetail = passengerDetail;
        }

        public List<LabelValueEntity> getDetailHeader() {
            return detailHeader;
        }

        public void setDetailHeader(List<LabelValueEntity> detailHeader) {
            this.detailHeader = detailHeader;
        }

        public List<LabelValueEntity> getTransferDetailOne() {
            return transferDetailOne;
        }

        public void setTransferDetailOne(List<LabelValueEntity> transferDetailOne) {
            this.transferDetailOne = transferDetailOne;
        }

        public List<LabelValueEntity> getTransferDetailTwo() {
            return transferDetailTwo;
        }

        public void setTransferDetailTwo(List<LabelValueEntity> transferDetailTwo) {
            this.transferDetailTwo = transferDetailTwo;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
