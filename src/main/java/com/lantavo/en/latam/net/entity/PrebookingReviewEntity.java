package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Review data of a lounge pre-booking: the terms to accept, the terms link and the airport.
 */
public class PrebookingReviewEntity {
    private List<String> checkboxTerms;
    private String url;
    private String iataCode;

    public List<String> getCheckboxTerms() {
        return checkboxTerms;
    }

    public void setCheckboxTerms(List<String> checkboxTerms) {
        this.checkboxTerms = checkboxTerms;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }
}
