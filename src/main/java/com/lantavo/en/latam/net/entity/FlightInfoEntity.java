package com.lantavo.en.latam.net.entity;

public class FlightInfoEntity {
    public static class FlightResultBean {
    }
}
