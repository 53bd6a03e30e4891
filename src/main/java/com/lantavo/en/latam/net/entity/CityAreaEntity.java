package com.lantavo.en.latam.net.entity;

public class CityAreaEntity {
    public static class CityBean {
    }
}
