package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class CreditCardReplaceEntity implements Serializable {
    private DataBean data;
    private String errorCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean implements Serializable {
        private String dragoncodeLast4;
        private String visaCardLast4;

        public String getDragoncodeLast4() {
            return dragoncodeLast4;
        }

        public void setDragoncodeLast4(String dragoncodeLast4) {
            this.dragoncodeLast4 = dragoncodeLast4;
        }

        public String getVisaCardLast4() {
            return visaCardLast4;
        }

        public void setVisaCardLast4(String visaCardLast4) {
            this.visaCardLast4 = visaCardLast4;
        }
    }
}
