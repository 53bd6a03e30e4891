package com.lantavo.en.latam.net.entity;

/**
 * One place suggestion of the maps autocomplete: its id, its main text and the full text.
 */
public class AutocompleteResult {
    private String placeId;
    private String primaryText;
    private String fullText;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }
}
