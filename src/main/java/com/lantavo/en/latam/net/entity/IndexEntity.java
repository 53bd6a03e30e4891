package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class IndexEntity implements Serializable {
    public static class DataBeanX implements Serializable {
        public static class CardsBean implements Serializable {
            private String cardDesc;
            private String cardSample;

            public String getCardDesc() {
                return cardDesc;
            }

            public void setCardDesc(String cardDesc) {
                this.cardDesc = cardDesc;
            }

            public String getCardSample() {
                return cardSample;
            }

            public void setCardSample(String cardSample) {
                this.cardSample = cardSample;
            }
        }

        public static class OffersBean implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
