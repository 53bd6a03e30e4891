package com.lantavo.en.latam.net.entity;

public class LocalBenefitEntity {
    // TODO member: CREATOR [field/prop]
}
