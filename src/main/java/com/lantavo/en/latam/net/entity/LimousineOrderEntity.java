/*
 * Holds one order reply as plain state: a status string, a notes string, two permission flags and
 * two lists of label/value pairs for order details and passenger details. There is no logic beyond
 * getters and setters. Both lists use the nested CommonBean, so code that walks one list can walk
 * the other the same way.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class LimousineOrderEntity extends BaseResponseEntity {

    /**
     * The field is capitalized while its accessors are getStatus and setStatus, so mapping by
     * field name sees Status and mapping by bean property sees status.
     */
    private String Status;
    private String notes;
    /**
     * Both flags are primitive and default to false, so a reply that leaves them out cannot be
     * told apart from one that sends false.
     */
    private boolean allowCancel;
    private boolean allowFeedback;

    /**
     * Both detail lists stay null until set, and the getters return the stored list itself, so a
     * caller who edits a returned list edits this object.
     */
    private List<CommonBean> orderDetails;

    private List<CommonBean> passengerDetails;

    public String getNotes() {
        return notes;
    }

    public List<CommonBean> getOrderDetails() {
        return orderDetails;
    }

    public List<CommonBean> getPassengerDetails() {
        return passengerDetails;
    }

    public String getStatus() {
        return Status;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public boolean isAllowFeedback() {
        return allowFeedback;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public void setAllowFeedback(boolean allowFeedback) {
        this.allowFeedback = allowFeedback;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderDetails(List<CommonBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setPassengerDetails(List<CommonBean> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * A single label/value pair; it is Serializable, and its two String fields qualify for Java
     * serialization.
     */
    public static class CommonBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
