/*
 * Four string fields with plain accessors, one instance per airport page; title carries the page
 * heading, so departure and arrival pages share this type. Terminal and gate are free text, null
 * until set.
 */
package com.lantavo.en.latam.net.entity;

/**
 * One airport page of the itinerary: title (departure or arrival), name, terminal and gate.
 */
public class FlightAirportEntity {
    private String title;
    private String name;
    private String terminal;
    private String gate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }
}
