package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class FlightInfoEntity implements Serializable {
    public static class FlightResultBean implements Serializable {
        /** One flight of a flight search result. */
        public static class FlightInfo implements Serializable {
        }
    }
}
