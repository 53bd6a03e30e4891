package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class DragonImageEntity implements Serializable {
    private String topLogo;

    public String getTopLogo() {
        return topLogo;
    }

    public void setTopLogo(String topLogo) {
        this.topLogo = topLogo;
    }
}
