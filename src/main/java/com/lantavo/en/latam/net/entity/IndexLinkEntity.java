package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The reply of index/link: the url of the link asked for by its type.
 */
public class IndexLinkEntity implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
