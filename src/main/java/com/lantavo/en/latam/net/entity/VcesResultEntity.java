/*
 * A serializable holder of one id string, which stays null until setId is called.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class VcesResultEntity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
