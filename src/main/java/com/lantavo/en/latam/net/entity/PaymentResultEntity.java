package com.lantavo.en.latam.net.entity;

public class PaymentResultEntity {
}
