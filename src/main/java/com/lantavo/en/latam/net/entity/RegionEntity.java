package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class RegionEntity implements Serializable {
    private String regionStr;
    private String countryHost;
    private String regionCode;
    private String host;
    private String projectId;
    private String sort;

    public String getRegionStr() {
        return regionStr;
    }

    public void setRegionStr(String regionStr) {
        this.regionStr = regionStr;
    }

    public String getCountryHost() {
        return countryHost;
    }

    public void setCountryHost(String countryHost) {
        this.countryHost = countryHost;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
