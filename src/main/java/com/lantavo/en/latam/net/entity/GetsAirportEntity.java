package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class GetsAirportEntity implements Serializable {
}
