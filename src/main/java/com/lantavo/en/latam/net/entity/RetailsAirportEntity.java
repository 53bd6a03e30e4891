package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class RetailsAirportEntity implements Serializable {
}
