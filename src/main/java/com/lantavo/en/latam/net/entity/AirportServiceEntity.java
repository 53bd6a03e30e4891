package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AirportServiceEntity implements Serializable {
    /** The service's name and the image shown beside it. */
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
