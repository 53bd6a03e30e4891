package com.lantavo.en.latam.net.entity;

/**
 * Weather at the departure and the arrival airport of a flight.
 */
public class FlightWeatherEntity {
    private Temperature depTemperature;
    private Temperature arrTemperature;

    public Temperature getDepTemperature() {
        return depTemperature;
    }

    public void setDepTemperature(Temperature depTemperature) {
        this.depTemperature = depTemperature;
    }

    public Temperature getArrTemperature() {
        return arrTemperature;
    }

    public void setArrTemperature(Temperature arrTemperature) {
        this.arrTemperature = arrTemperature;
    }

    /**
     * Average temperature and the weather icon URL.
     */
    public static class Temperature {
        private String avgTemperature;
        private String icon;

        public String getAvgTemperature() {
            return avgTemperature;
        }

        public void setAvgTemperature(String avgTemperature) {
            this.avgTemperature = avgTemperature;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
