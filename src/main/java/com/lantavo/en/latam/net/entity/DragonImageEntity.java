package com.lantavo.en.latam.net.entity;

public class DragonImageEntity {
    private String topLogo;

    public String getTopLogo() {
        return topLogo;
    }

    public void setTopLogo(String topLogo) {
        this.topLogo = topLogo;
    }
}
