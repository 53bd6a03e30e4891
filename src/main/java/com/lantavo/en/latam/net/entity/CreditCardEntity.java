package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/** A credit card of the member, as the server gives it: only the first and last four digits. */
public class CreditCardEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String frontFour;
        private String lastFour;

        public String getFrontFour() {
            return frontFour;
        }

        public String getLastFour() {
            return lastFour;
        }
    }
}
