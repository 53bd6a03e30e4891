/*
 * Holds the state of a driver lookup as plain values: a waiting flag, a note and a nested
 * DriverBean. The outer waiting flag and DriverBean.isFound are separate primitives, and nothing
 * keeps them consistent, so a reader decides which one to rely on. Both flags read false when
 * unset, and driver is null until set. All driver and car details are strings, including the
 * score.
 */
package com.lantavo.en.latam.net.entity;

/**
 * The driver search of a ride: whether it is still waiting, the note shown meanwhile, and the
 * driver once found (name, rating, photo, phone and the car).
 */
public class CabifyDriverInfoEntity {
    private boolean waiting;
    private String driverNote;
    private DriverBean driver;

    /**
     * This boolean getter uses the get prefix rather than is; tools that derive property names
     * from accessors still map it to waiting.
     */
    public boolean getWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public String getDriverNote() {
        return driverNote;
    }

    public void setDriverNote(String driverNote) {
        this.driverNote = driverNote;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public static class DriverBean {
        /**
         * The field is named isFound and its accessors are getIsFound and setIsFound, so
         * accessor-based mapping sees a property called isFound and field-based mapping uses the
         * same name, keeping the key the same either way.
         */
        private boolean isFound;
        private String avatarUrl;
        private String driverName;
        private String driverPhone;
        /**
         * Kept as text, so a value such as "4.8" must be parsed by the caller before it can be
         * compared or sorted.
         */
        private String score;
        private String carBrandUrl;
        private String carBrand;
        private String carModel;
        private String carColor;
        private String carPlate;

        public boolean getIsFound() {
            return isFound;
        }

        public void setIsFound(boolean isFound) {
            this.isFound = isFound;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCarBrandUrl() {
            return carBrandUrl;
        }

        public void setCarBrandUrl(String carBrandUrl) {
            this.carBrandUrl = carBrandUrl;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getCarPlate() {
            return carPlate;
        }

        public void setCarPlate(String carPlate) {
            this.carPlate = carPlate;
        }
    }
}
