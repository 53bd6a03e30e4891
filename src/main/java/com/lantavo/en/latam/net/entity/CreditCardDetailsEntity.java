/*
 * Wraps one DataBean in data. The bean holds front6 as a string, and both stay null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class CreditCardDetailsEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String front6;

        public String getFront6() {
            return front6;
        }

        public void setFront6(String front6) {
            this.front6 = front6;
        }
    }
}
