/*
 * Models the place details reply as nested beans: the status and a result holding the address
 * components, the formatted address and the geometry's location. Each address component keeps only
 * its long name, and the location keeps latitude and longitude as doubles. The snake_case names
 * follow the reply's JSON keys, so binding by field name depends on them.
 */
package com.lantavo.en.latam.entity.googlemap;

import java.util.List;

/**
 * The reply of the Places details service: its status and the place (address parts, formatted
 * address and location).
 */
public class GoogleMapPlaceData {

    private String status;
    /**
     * Null when the reply has no result key, so check it before reading the address or geometry.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The components carry no type information here, so a caller can pick a component only by
         * its position, not by its kind.
         */
        private List<AddressComponentsBean> address_components;
        private String formatted_address;
        private GeometryBean geometry;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public void setAddress_components(List<AddressComponentsBean> address_components) {
            this.address_components = address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public static class AddressComponentsBean {
            private String long_name;

            public String getLong_name() {
                return long_name;
            }

            public void setLong_name(String long_name) {
                this.long_name = long_name;
            }
        }

        public static class GeometryBean {
            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public static class LocationBean {
                /**
                 * If the location object is present but lacks lat or lng, that value reads 0.0
                 * rather than absent; a missing geometry or location shows as null one level up.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
