/*
 * Wraps a single serializable image url string, which is null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
