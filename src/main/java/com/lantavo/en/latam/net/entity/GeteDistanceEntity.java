/*
 * Holds the reply to the distance check: a response code, and a DataBean with the range verdict,
 * the tips text, the route and maximum distance as strings, and a uuid. Values are kept as
 * received, with no conversion or validation.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Result of the limousine distance check.
 */
public class GeteDistanceEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Whether the address is within the service range, the estimated route and the maximum
     * distance, and the uuid of the booking session.
     */
    public static class DataBean {
        /**
         * The accessors name this property withinLimit while the field is isWithinLimit, so a
         * mapper matching field names and one matching accessor names see different keys; keep
         * both in mind when renaming. It stays false when never set.
         */
        private boolean isWithinLimit;
        private String withinLimitTips;
        private String estimatedRoute;
        private String maxDistance;
        private String uuid;

        public boolean isWithinLimit() {
            return isWithinLimit;
        }

        public void setWithinLimit(boolean isWithinLimit) {
            this.isWithinLimit = isWithinLimit;
        }

        public String getWithinLimitTips() {
            return withinLimitTips;
        }

        public void setWithinLimitTips(String withinLimitTips) {
            this.withinLimitTips = withinLimitTips;
        }

        public String getEstimatedRoute() {
            return estimatedRoute;
        }

        public void setEstimatedRoute(String estimatedRoute) {
            this.estimatedRoute = estimatedRoute;
        }

        public String getMaxDistance() {
            return maxDistance;
        }

        public void setMaxDistance(String maxDistance) {
            this.maxDistance = maxDistance;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
