/*
 * Declares nested types only. None of them has fields or methods, so instances carry no data.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class CityAreaEntity implements Serializable {
    public static class CityBean implements Serializable {
        /** A district of a city. */
        public static class AreaBean implements Serializable {
        }
    }
}
