package com.lantavo.en.latam.net.entity;

/**
 * A sample flight row: the trip title, airline, flight number, departure and arrival times,
 * airport codes and its position in the list.
 */
public class FlightsEntity {
    private final String title;
    private final String company;
    private final String flightNo;
    private final String depTime;
    private final String arrTime;
    private final String depCode;
    private final String arrCode;
    private final int index;

    public FlightsEntity(String title, String company, String flightNo, String depTime, String arrTime,
                         String depCode, String arrCode, int index) {
        this.title = title;
        this.company = company;
        this.flightNo = flightNo;
        this.depTime = depTime;
        this.arrTime = arrTime;
        this.depCode = depCode;
        this.arrCode = arrCode;
        this.index = index;
    }
}
