package com.lantavo.en.latam.adapter;

/**
 * The airport list of the airport search screens: each row shows the airport's name with its
 * code, and its city and country (as the Get-e airport list does).
 */
public class AirportsAdapterV2 extends GeteAirportsAdapter {

    public AirportsAdapterV2() {
        super();
    }
}
