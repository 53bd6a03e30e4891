package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AirportServiceEntity implements Serializable {
    /** The service's name and the image shown beside it. */
    private String name;
    private String imageUrl;
    /** The service type: "97" fast pass, "98" dining, "99" lounge, "100" parking. */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
