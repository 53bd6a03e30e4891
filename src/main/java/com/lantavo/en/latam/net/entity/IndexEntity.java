package com.lantavo.en.latam.net.entity;

public class IndexEntity {
    public static class DataBeanX {
        public static class CardsBean {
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

        public static class OffersBean {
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
