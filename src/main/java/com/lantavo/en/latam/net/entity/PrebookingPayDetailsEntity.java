/*
 * Describes the payment of a lounge prebooking: amounts as text, currency fields and a list of
 * Payments rows. PrebookingPaymentParamEntity nests it as payDetail, and both classes here are
 * Serializable, so the whole tree can be serialized together. The setters store values as given,
 * with no check that the rows add up to any total.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class PrebookingPayDetailsEntity implements Serializable {
    /**
     * actualAmount and totalAmount are separate strings; nothing here derives one from the other.
     */
    private String actualAmount;
    private String currencyType;
    /**
     * Null until set; the list implementation must itself be Serializable for this object to
     * serialize.
     */
    private List<Payments> payments;
    private String currency;
    private String currencyLabel;
    private String totalAmount;

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public List<Payments> getPayments() {
        return payments;
    }

    public void setPayments(List<Payments> payments) {
        this.payments = payments;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyLabel() {
        return currencyLabel;
    }

    public void setCurrencyLabel(String currencyLabel) {
        this.currencyLabel = currencyLabel;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * One payment row: amount and type as text, a label, and num as an int that stays 0 unless
     * set.
     */
    public static class Payments implements Serializable {
        private String amount;
        private String label;
        private int num;
        private String type;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
