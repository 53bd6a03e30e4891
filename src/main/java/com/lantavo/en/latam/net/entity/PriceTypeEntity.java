package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PriceTypeEntity implements Serializable {
}
