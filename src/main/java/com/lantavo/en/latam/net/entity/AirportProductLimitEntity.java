package com.lantavo.en.latam.net.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_airport_product_limit")
public class AirportProductLimitEntity {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String data;

    private String language;

    /**
     * Defaults to "guest", so a row saved without setting an identity is tagged as guest.
     */
    private String agentIdentity = "guest";

    public String getAgentIdentity() {
        return agentIdentity;
    }

    public void setAgentIdentity(String agentIdentity) {
        this.agentIdentity = agentIdentity;
    }

    public String getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
