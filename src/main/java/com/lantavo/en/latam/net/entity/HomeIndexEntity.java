/*
 * Groups the data types of the home index. IndexInfo sections each have a title, a type and a list
 * of InnerData entries, and beside them sit Product and Wifi. The outer class has no fields of its
 * own, so callers work with the nested classes directly. All four nested types implement
 * Serializable, so a section and its entries can be serialized whole. Every field is plain data
 * with a getter and a setter, and none of them is checked.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class HomeIndexEntity implements Serializable {
    /**
     * One entry of a home section, with image, name, terminal, hours, offers, ratings and region.
     * Apart from id, every value stays a string exactly as set.
     */
    public static class InnerData implements Serializable {
        private String discount;
        private String imgUrl;
        private String name;
        private String terminal;
        private String inspection;
        /**
         * Fields such as businesshours and couponsupport keep their lower-case spelling. If the
         * data is mapped by field name, renaming one stops it being filled.
         */
        private String businesshours;
        private String couponsupport;
        /**
         * The support and discount fields are independent strings. Nothing here keeps a discount
         * consistent with its support field, so a reader has to check both.
         */
        private String flashdiscount;
        private String flashsupport;
        private String freediscount;
        private String freesupport;
        /**
         * id is the only numeric field. It reads 0 when never set, so 0 cannot tell a missing id
         * from a real one.
         */
        private int id;
        private String locationGuide;
        private String publicity;
        private String region;
        private String retailCodes;
        private String reviews;
        /**
         * star and reviews are text, not numbers, and must be parsed before any sorting or
         * averaging.
         */
        private String star;
        /**
         * This type is separate from the type of the enclosing IndexInfo, and neither is checked.
         */
        private String travelType;
        private String type;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getInspection() {
            return inspection;
        }

        public void setInspection(String inspection) {
            this.inspection = inspection;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public String getCouponsupport() {
            return couponsupport;
        }

        public void setCouponsupport(String couponsupport) {
            this.couponsupport = couponsupport;
        }

        public String getFlashdiscount() {
            return flashdiscount;
        }

        public void setFlashdiscount(String flashdiscount) {
            this.flashdiscount = flashdiscount;
        }

        public String getFlashsupport() {
            return flashsupport;
        }

        public void setFlashsupport(String flashsupport) {
            this.flashsupport = flashsupport;
        }

        public String getFreediscount() {
            return freediscount;
        }

        public void setFreediscount(String freediscount) {
            this.freediscount = freediscount;
        }

        public String getFreesupport() {
            return freesupport;
        }

        public void setFreesupport(String freesupport) {
            this.freesupport = freesupport;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLocationGuide() {
            return locationGuide;
        }

        public void setLocationGuide(String locationGuide) {
            this.locationGuide = locationGuide;
        }

        public String getPublicity() {
            return publicity;
        }

        public void setPublicity(String publicity) {
            this.publicity = publicity;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRetailCodes() {
            return retailCodes;
        }

        public void setRetailCodes(String retailCodes) {
            this.retailCodes = retailCodes;
        }

        public String getReviews() {
            return reviews;
        }

        public void setReviews(String reviews) {
            this.reviews = reviews;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getTravelType() {
            return travelType;
        }

        public void setTravelType(String travelType) {
            this.travelType = travelType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Holds the two strings mima and ssid and returns them as set.
     */
    public static class Wifi implements Serializable {
        private String mima;
        private String ssid;

        public String getMima() {
            return mima;
        }

        public void setMima(String mima) {
            this.mima = mima;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }

    /**
     * One home section. Its title and type apply to the whole innerArray.
     */
    public static class IndexInfo implements Serializable {
        /**
         * Returned as stored, not copied. It is null rather than empty until set.
         */
        private List<InnerData> innerArray;
        private String title;
        private String type;

        public List<InnerData> getInnerArray() {
            return innerArray;
        }

        public void setInnerArray(List<InnerData> innerArray) {
            this.innerArray = innerArray;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * An item with colour, cover, description, slogan, title and type. script is kept as a plain
     * string, and nothing in this class runs or checks it.
     */
    public static class Product implements Serializable {
        /**
         * color stays text, and this class does not parse it into a colour value.
         */
        private String color;
        private String cover;
        private String description;
        private String script;
        private String slogan;
        private String title;
        private String type;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
