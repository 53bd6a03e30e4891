package com.lantavo.en.latam.net.entity;

/** An airport as its own table keeps it; the fields are those of AirportEntity. */
public class LimoAirportEntity extends GetsAirportEntity {
}
