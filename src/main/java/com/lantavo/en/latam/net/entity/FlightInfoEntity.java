package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class FlightInfoEntity implements Serializable {
    public static class FlightResultBean implements Serializable {
    }
}
