package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PaymentResultEntity implements Serializable {
}
