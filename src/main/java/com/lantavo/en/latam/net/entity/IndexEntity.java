/*
 * Models the airport home page reply. data holds a DataBeanX with a list of OffersBean banners and
 * a single CardsBean section. Each banner carries its image url plus a type, url and param that
 * describe the tap action. The card section holds a description and a sample. Every level
 * implements Serializable, so the whole reply can be serialized at once.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class IndexEntity implements Serializable {
    /** The home page of the airport: its offer banners and its card section. */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * Banners follow the order of this list. getOffers returns the same list, not a copy, and
         * it is null until set.
         */
        private List<OffersBean> offers;
        /**
         * A single object rather than a list, so at most one card section is held.
         */
        private CardsBean cards;

        public List<OffersBean> getOffers() {
            return offers;
        }

        public void setOffers(List<OffersBean> offers) {
            this.offers = offers;
        }

        public CardsBean getCards() {
            return cards;
        }

        public void setCards(CardsBean cards) {
            this.cards = cards;
        }

        public static class CardsBean implements Serializable {
            /**
             * Both card fields are plain text. Nothing here checks whether cardSample is a url or
             * text.
             */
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
            /** What a tap on the banner opens: the action type, its url and its parameter. */
            private String type;
            /**
             * url and param only make sense together with type. Which of them gets used is decided
             * by whoever reads type, not by this class.
             */
            private String url;
            private String param;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
