/*
 * Holds the order-details reply: a response code, and a DataBean with status, payment and car
 * data, an optional driver block, and label/value row lists for the passenger, the payment and two
 * transfer sections. Values are kept as received, with no conversion. Getters return the stored
 * references, so a caller that edits a returned list changes this object. Absent fields are null,
 * or false for isCancellable.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Details of a limousine order.
 */
public class GeteOrderDetailsEntity {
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
        private String status;
        /**
         * Held as a String here, unlike the int payType of GeteCarTypeEntity.DataBean, so code
         * comparing the two has to convert one side.
         */
        private String payType;
        private String paidNote;
        /**
         * currency is separate from the amounts in payDetail, so showing a price needs both.
         */
        private String currency;
        private String carPic;
        private LabelValueEntity carType;
        /**
         * The accessors name this property cancellable while the field is isCancellable, so a
         * mapper matching field names and one matching accessor names see different keys; it stays
         * false when absent.
         */
        private boolean isCancellable;
        private String noDriverNote;
        /**
         * May be null; the driver block and noDriverNote are separate fields, and nothing here
         * keeps them consistent with each other.
         */
        private DriverBean driver;
        private String passengerDetailTitle;
        /**
         * passengerDetailTitle and this list are separate fields; either may be set without the
         * other.
         */
        private List<LabelValueEntity> passengerDetail;
        private List<LabelValueEntity> payDetail;
        /**
         * The two transfer lists are independent; either may be null or empty while the other has
         * rows.
         */
        private List<LabelValueEntity> transferDetailOne;
        private List<LabelValueEntity> transferDetailTwo;
        private String notes;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPaidNote() {
            return paidNote;
        }

        public void setPaidNote(String paidNote) {
            this.paidNote = paidNote;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCarPic() {
            return carPic;
        }

        public void setCarPic(String carPic) {
            this.carPic = carPic;
        }

        public LabelValueEntity getCarType() {
            return carType;
        }

        public void setCarType(LabelValueEntity carType) {
            this.carType = carType;
        }

        public boolean isCancellable() {
            return isCancellable;
        }

        public void setCancellable(boolean isCancellable) {
            this.isCancellable = isCancellable;
        }

        public String getNoDriverNote() {
            return noDriverNote;
        }

        public void setNoDriverNote(String noDriverNote) {
            this.noDriverNote = noDriverNote;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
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

        public List<LabelValueEntity> getPayDetail() {
            return payDetail;
        }

        public void setPayDetail(List<LabelValueEntity> payDetail) {
            this.payDetail = payDetail;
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

        /**
         * The driver: a title and label/value rows.
         */
        public static class DriverBean {
            private String title;
            private List<LabelValueEntity> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<LabelValueEntity> getList() {
                return list;
            }

            public void setList(List<LabelValueEntity> list) {
                this.list = list;
            }
        }
    }
}
