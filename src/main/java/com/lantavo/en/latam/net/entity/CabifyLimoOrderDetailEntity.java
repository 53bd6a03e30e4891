/*
 * Holds a parsed transfer-order detail as plain getters and setters with no logic, so every field
 * keeps whatever was last set. The outer class keeps the flags and scalar text, while three nested
 * types carry the label/value rows, the driver card and the banner. All four implement
 * Serializable so the whole object graph can be passed as one Serializable value. A field added
 * here must also be Serializable or transient, or Java serialization fails with
 * NotSerializableException.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a transfer order (order/limoDetail): status, label/value rows for the order and
 * the passenger, the driver once one is assigned, the banner above the driver card, and which
 * actions the order still allows.
 */
public class CabifyLimoOrderDetailEntity implements Serializable {

    /**
     * Kept as the raw status string; no set of allowed values is enforced here, so any comparison
     * against known statuses happens at the caller.
     */
    private String status;
    private String limoEmailTip;
    private String notes;
    /**
     * Primitive flags default to false when never set, so a response that lacks them reads as
     * cancel and feedback not allowed.
     */
    private boolean allowCancel;
    private boolean allowFeedback;
    /**
     * Both lists stay null until set, so callers iterating them need a null check; rows keep the
     * order in which they were supplied.
     */
    private List<CommonBean> orderDetails;
    private List<CommonBean> passengerDetails;
    /**
     * Null until set, so code filling the driver card has to treat null as no driver yet rather
     * than dereference it.
     */
    private DriverBean driver;
    private TitleInfo titleInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLimoEmailTip() {
        return limoEmailTip;
    }

    public void setLimoEmailTip(String limoEmailTip) {
        this.limoEmailTip = limoEmailTip;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public boolean isAllowFeedback() {
        return allowFeedback;
    }

    public void setAllowFeedback(boolean allowFeedback) {
        this.allowFeedback = allowFeedback;
    }

    public List<CommonBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<CommonBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public List<CommonBean> getPassengerDetails() {
        return passengerDetails;
    }

    public void setPassengerDetails(List<CommonBean> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    /** One label/value row. */
    public static class CommonBean implements Serializable {
        /**
         * Label and value are free text with no validation; either may be null if it was never
         * set.
         */
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** The assigned driver and car. */
    public static class DriverBean implements Serializable {
        private String driverName;
        private String driverPhone;
        private String avatarUrl;
        /**
         * Stored as a String, not a number, so any rating arithmetic or rounding needs an explicit
         * parse by the caller, which fails on null or non-numeric text.
         */
        private String score;
        private String carBrand;
        private String carBrandUrl;
        private String carColor;
        private String carPlate;

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarBrandUrl() {
            return carBrandUrl;
        }

        public void setCarBrandUrl(String carBrandUrl) {
            this.carBrandUrl = carBrandUrl;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getCarPlate() {
            return carPlate;
        }

        public void setCarPlate(String carPlate) {
            this.carPlate = carPlate;
        }
    }

    /** The banner text and its background colour (hex without '#'). */
    public static class TitleInfo implements Serializable {
        private String text;
        /**
         * Since no '#' is stored, a caller building a colour must prepend it, turning for example
         * FF8800 into #FF8800. Nothing here checks that the text is valid hex.
         */
        private String bgColor;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }
}
