/*
 * Holds one key string behind a getter and a setter; the class is Serializable, and the key is
 * null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class CSKeyEntity implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
