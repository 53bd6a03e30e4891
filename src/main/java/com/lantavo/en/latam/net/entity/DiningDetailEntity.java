/*
 * Wraps one DiningInfo in detail, and DiningInfo is a plain holder of seventeen fields with
 * getters and setters and no logic. Everything except imagesList and favorite is a string kept as
 * given, so hours, discount and location text arrive unparsed and any formatting is up to the
 * caller. Both classes implement Serializable, so the ImageInfo elements of imagesList must be
 * Serializable too for the detail to serialize.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class DiningDetailEntity implements Serializable {
    /**
     * Null until set, so callers check it before reading any DiningInfo field.
     */
    private DiningInfo detail;

    public DiningInfo getDetail() {
        return detail;
    }

    public void setDetail(DiningInfo detail) {
        this.detail = detail;
    }

    public static class DiningInfo implements Serializable {
        private String discount;
        private String name;
        private String boardinggate;
        private String businesshours;
        private String city;
        /**
         * Named clazz, with accessors getClazz and setClazz; class itself is a reserved word in
         * Java and cannot name a field.
         */
        private String clazz;
        private String code;
        private String freeoffer;
        /**
         * Null until set. imgUrl is a separate single string, and nothing here keeps it in step
         * with this list.
         */
        private List<ImageInfo> imagesList;
        private String imgUrl;
        private String inspection;
        private String location;
        private String overview;
        private String region;
        private String terminal;
        private String type;
        /**
         * Defaults to false when never set. setFavorite changes only this object's field.
         */
        private boolean favorite;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBoardinggate() {
            return boardinggate;
        }

        public void setBoardinggate(String boardinggate) {
            this.boardinggate = boardinggate;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFreeoffer() {
            return freeoffer;
        }

        public void setFreeoffer(String freeoffer) {
            this.freeoffer = freeoffer;
        }

        public List<ImageInfo> getImagesList() {
            return imagesList;
        }

        public void setImagesList(List<ImageInfo> imagesList) {
            this.imagesList = imagesList;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getInspection() {
            return inspection;
        }

        public void setInspection(String inspection) {
            this.inspection = inspection;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getOverview() {
            return overview;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }
    }
}
