package com.lantavo.en.latam.net.entity;

/**
 * Result of binding a bank card to the membership: the membership code it unlocked and the logo
 * of the card's bank.
 */
public class BindCardResultEntity {

    private String dragonCode;
    private String bankLogo;

    public String getDragonCode() {
        return dragonCode;
    }

    public void setDragonCode(String dragonCode) {
        this.dragonCode = dragonCode;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
