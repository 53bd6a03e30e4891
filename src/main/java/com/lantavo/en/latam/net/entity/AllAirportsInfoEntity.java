/*
 * Holds one list entry's type, hash and URL as plain strings, each null until set; being
 * Serializable, it can be stored or passed whole by Java serialization.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AllAirportsInfoEntity implements Serializable {
    private String hash;
    private String url;
    /** Which list the entry describes, e.g. "airportAllList". */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
