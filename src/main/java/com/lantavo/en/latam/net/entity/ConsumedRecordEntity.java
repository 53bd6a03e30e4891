package com.lantavo.en.latam.net.entity;

public class ConsumedRecordEntity {
    // TODO member: newFakeEntity(String, _)
}
