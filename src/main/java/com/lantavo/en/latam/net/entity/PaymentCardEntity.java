/*
 * Holds saved payment cards as two lists of the same card type, list and payload, each nullable
 * and set on its own. Both this class and the nested card are Serializable, so the whole object
 * can be serialized.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentCardEntity implements Serializable {
    private List<PaymentCard> list;
    private List<PaymentCard> payload;

    public List<PaymentCard> getList() {
        return list;
    }

    public void setList(List<PaymentCard> list) {
        this.list = list;
    }

    public List<PaymentCard> getPayload() {
        return payload;
    }

    public void setPayload(List<PaymentCard> payload) {
        this.payload = payload;
    }

    /**
     * One card: its id, an image address and last4, all text that stays null unless set.
     */
    public static class PaymentCard implements Serializable {
        private String id;
        private String imgUrl;
        private String last4;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLast4() {
            return last4;
        }

        public void setLast4(String last4) {
            this.last4 = last4;
        }
    }
}
