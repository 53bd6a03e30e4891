/*
 * Holds no fields of its own; the nested DataBean carries the four strings of the card, each null
 * until its setter runs. VisaCardView reads two of them, cardType and cardHolder, and shows a
 * fixed label when cardType is empty.
 */
package com.lantavo.en.latam.net.entity;

/**
 * The member's Visa card (visa/card/vces/detail): its holder, issuing bank or trademark agent, and
 * card type.
 */
public class VisaCardDetail {

    /**
     * Static, so a DataBean can be created and filled without any VisaCardDetail instance.
     */
    public static class DataBean {
        private String cardHolder;
        private String issuerName;
        private String tradeMarkAgentName;
        /**
         * When this is null or empty, VisaCardView.setupData shows "VISA" in its place.
         */
        private String cardType;

        public String getCardHolder() {
            return cardHolder;
        }

        public void setCardHolder(String cardHolder) {
            this.cardHolder = cardHolder;
        }

        public String getIssuerName() {
            return issuerName;
        }

        public void setIssuerName(String issuerName) {
            this.issuerName = issuerName;
        }

        public String getTradeMarkAgentName() {
            return tradeMarkAgentName;
        }

        public void setTradeMarkAgentName(String tradeMarkAgentName) {
            this.tradeMarkAgentName = tradeMarkAgentName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
