/*
 * Holds recordList, a list of UsageEntity entries. Each entry has twelve fields that are filled
 * only through setters: a long id, two int counts and nine strings. Neither class implements
 * Serializable or Parcelable, so instances cannot go into an Intent extra as they are.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * One page of the member's lounge visits.
 */
public class UsageListEntity {
    /**
     * Null when never set. The getter returns the list by reference, so changes made through it
     * alter this page.
     */
    private List<UsageEntity> recordList;

    public List<UsageEntity> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<UsageEntity> recordList) {
        this.recordList = recordList;
    }

    /**
     * One visit: where, when, by which membership, how many people, and what it cost.
     */
    public static class UsageEntity {
        /**
         * A long, so ids above the int limit of 2147483647 still fit. A missing id reads as 0.
         */
        private long id;
        private String no;
        /**
         * Kept as text; this class does no date parsing or time zone handling.
         */
        private String date;
        private String dragoncode;
        private String airportName;
        private String iataCode;
        private String restroomName;
        private String loungeClass;
        private String image;
        /**
         * personCount and buyPoint are primitive ints that default to 0 when absent, so a real 0
         * cannot be told apart from a missing value.
         */
        private int personCount;
        private int buyPoint;
        /**
         * A string, unlike buyPoint, so any sum over visits must parse it first; this class fixes
         * no format for it.
         */
        private String totalCharges;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDragoncode() {
            return dragoncode;
        }

        public void setDragoncode(String dragoncode) {
            this.dragoncode = dragoncode;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public String getIataCode() {
            return iataCode;
        }

        public void setIataCode(String iataCode) {
            this.iataCode = iataCode;
        }

        public String getRestroomName() {
            return restroomName;
        }

        public void setRestroomName(String restroomName) {
            this.restroomName = restroomName;
        }

        public String getLoungeClass() {
            return loungeClass;
        }

        public void setLoungeClass(String loungeClass) {
            this.loungeClass = loungeClass;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public int getBuyPoint() {
            return buyPoint;
        }

        public void setBuyPoint(int buyPoint) {
            this.buyPoint = buyPoint;
        }

        public String getTotalCharges() {
            return totalCharges;
        }

        public void setTotalCharges(String totalCharges) {
            this.totalCharges = totalCharges;
        }
    }
}
