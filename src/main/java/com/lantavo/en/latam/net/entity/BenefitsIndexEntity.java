package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Benefits offered around a flight, one entry per benefit type.
 */
public class BenefitsIndexEntity {
    private String code;
    private List<BenefitsEntity> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BenefitsEntity> getData() {
        return data;
    }

    public void setData(List<BenefitsEntity> data) {
        this.data = data;
    }
}
