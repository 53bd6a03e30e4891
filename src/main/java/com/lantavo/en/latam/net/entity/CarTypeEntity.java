/*
 * Represents a quote either as a list of selectable car types or as a note. Nothing here enforces
 * that only one is present, so a caller checks carList for null or empty before falling back to
 * cabifyNote.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The quote of a transfer: the car types to choose from, or a note when none can be offered.
 */
public class CarTypeEntity implements Serializable {

    private String cabifyNote;
    private List<CarList> carList;

    public String getCabifyNote() {
        return cabifyNote;
    }

    public void setCabifyNote(String cabifyNote) {
        this.cabifyNote = cabifyNote;
    }

    public List<CarList> getCarList() {
        return carList;
    }

    public void setCarList(List<CarList> carList) {
        this.carList = carList;
    }

    /**
     * One selectable car type. Every field is a String, including passengers, so a seat count must
     * be parsed before any numeric comparison.
     */
    public static class CarList implements Serializable {
        private String carId;
        /**
         * The underscore name is carried into getCar_type and setCar_type, so a rename has to
         * change all three together.
         */
        private String car_type;
        private String description;
        private String passengers;
        private String iconSelected;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPassengers() {
            return passengers;
        }

        public void setPassengers(String passengers) {
            this.passengers = passengers;
        }

        public String getIconSelected() {
            return iconSelected;
        }

        public void setIconSelected(String iconSelected) {
            this.iconSelected = iconSelected;
        }
    }
}
