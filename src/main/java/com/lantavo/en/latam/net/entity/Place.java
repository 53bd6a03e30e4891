/*
 * Adds a name, an address and a nested LatLng to the fields inherited from AutocompleteResult;
 * each stays null until its setter is called.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Details of a place: its name, address and coordinates.
 */
public class Place extends AutocompleteResult {
    private String name;
    private String address;
    private LatLng latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Latitude and longitude as the maps service sends them, as text.
     */
    public static class LatLng {
        /**
         * Both values are strings, so a caller must parse them before any arithmetic; a null or
         * non-numeric value fails at that parse, not here.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
