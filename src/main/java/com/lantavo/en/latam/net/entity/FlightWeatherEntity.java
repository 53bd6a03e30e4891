/*
 * Parcelable pair of Temperature objects, departure and arrival, each itself a Parcelable of two
 * strings. writeToParcel writes departure then arrival with writeParcelable, and the outer CREATOR
 * reads them back in that same order. It builds a fresh object and fills its private fields
 * directly, which works because the CREATOR is declared inside the class.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Weather at the departure and the arrival airport of a flight.
 */
public class FlightWeatherEntity implements Parcelable {
    public static final Creator<FlightWeatherEntity> CREATOR = new Creator<FlightWeatherEntity>() {
        @Override
        public FlightWeatherEntity createFromParcel(Parcel in) {
            FlightWeatherEntity entity = new FlightWeatherEntity();
            // readParcelable needs Temperature's class loader to find its CREATOR; a null written
            // by writeParcelable comes back as null, so a missing side survives the round trip.
            entity.depTemperature = in.readParcelable(Temperature.class.getClassLoader());
            entity.arrTemperature = in.readParcelable(Temperature.class.getClassLoader());
            return entity;
        }

        @Override
        public FlightWeatherEntity[] newArray(int size) {
            return new FlightWeatherEntity[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Returns 0 since nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(depTemperature, flags);
        dest.writeParcelable(arrTemperature, flags);
    }

    /**
     * Average temperature and the weather icon URL.
     */
    public static class Temperature implements Parcelable {
        /**
         * Reads avgTemperature before icon, matching writeToParcel's order; swapping either side
         * alone would put the icon URL into the temperature.
         */
        public static final Creator<Temperature> CREATOR = new Creator<Temperature>() {
            @Override
            public Temperature createFromParcel(Parcel in) {
                Temperature temperature = new Temperature();
                temperature.avgTemperature = in.readString();
                temperature.icon = in.readString();
                return temperature;
            }

            @Override
            public Temperature[] newArray(int size) {
                return new Temperature[size];
            }
        };

        /**
         * avgTemperature is a string, so any unit or formatting arrives as set and is passed
         * through unchanged.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avgTemperature);
            dest.writeString(icon);
        }
    }
}
