package com.lantavo.en.latam.net.entity;

/**
 * The token the backend issues for card details sent to it, used instead of the card itself in
 * later calls.
 */
public class CardInfoTokenEntity {

    private String cardInfoToken;

    public String getCardInfoToken() {
        return cardInfoToken;
    }

    public void setCardInfoToken(String cardInfoToken) {
        this.cardInfoToken = cardInfoToken;
    }
}
