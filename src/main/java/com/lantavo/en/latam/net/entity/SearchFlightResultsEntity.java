/*
 * Wraps a list of FlightListEntity.DataBean under results. The list is stored and returned by
 * reference and stays null until setResults is called.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Flights found by a search.
 */
public class SearchFlightResultsEntity {
    private List<FlightListEntity.DataBean> results;

    public List<FlightListEntity.DataBean> getResults() {
        return results;
    }

    public void setResults(List<FlightListEntity.DataBean> results) {
        this.results = results;
    }
}
