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
            entity.depTemperature = Temperature.read(in);
            entity.arrTemperature = Temperature.read(in);
            return entity;
        }

        @Override
        public FlightWeatherEntity[] newArray(int size) {
            return new FlightWeatherEntity[size];
        }
    };

    private Temperature depTemperature;
    private Temperature arrTemperature;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Temperature.write(dest, depTemperature);
        Temperature.write(dest, arrTemperature);
    }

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

        static void write(Parcel dest, Temperature temperature) {
            dest.writeByte((byte) (temperature != null ? 1 : 0));
            if (temperature != null) {
                dest.writeString(temperature.avgTemperature);
                dest.writeString(temperature.icon);
            }
        }

        static Temperature read(Parcel in) {
            if (in.readByte() == 0) {
                return null;
            }
            Temperature temperature = new Temperature();
            temperature.avgTemperature = in.readString();
            temperature.icon = in.readString();
            return temperature;
        }
    }
}
