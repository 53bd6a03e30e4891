package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class LoungePrebookingInfoEntity implements Serializable {
    private LoungePrebookingInfoEntity.Passenger passenger;
    private Lounge loungeInfo;
    private String bookingToken;

    public LoungePrebookingInfoEntity.Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(LoungePrebookingInfoEntity.Passenger passenger) {
        this.passenger = passenger;
    }

    public Lounge getLoungeInfo() {
        return loungeInfo;
    }

    public void setLoungeInfo(Lounge loungeInfo) {
        this.loungeInfo = loungeInfo;
    }

    public String getBookingToken() {
        return bookingToken;
    }

    public void setBookingToken(String bookingToken) {
        this.bookingToken = bookingToken;
    }

    public static class Passenger implements Serializable {
        private String displayVisitDate;
        private String displayVisitTime;
        private String areaCode;
        private String email;
        private GeteFlightInfoEntity flightInfo;
        private int numOfPassengers;
        private String phoneNumber;
        private String visitDateTimeText;

        public String getDisplayVisitDate() {
            return displayVisitDate;
        }

        public void setDisplayVisitDate(String displayVisitDate) {
            this.displayVisitDate = displayVisitDate;
        }

        public String getDisplayVisitTime() {
            return displayVisitTime;
        }

        public void setDisplayVisitTime(String displayVisitTime) {
            this.displayVisitTime = displayVisitTime;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public GeteFlightInfoEntity getFlightInfo() {
            return flightInfo;
        }

        public void setFlightInfo(GeteFlightInfoEntity flightInfo) {
            this.flightInfo = flightInfo;
        }

        public int getNumOfPassengers() {
            return numOfPassengers;
        }

        public void setNumOfPassengers(int numOfPassengers) {
            this.numOfPassengers = numOfPassengers;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getVisitDateTimeText() {
            return visitDateTimeText;
        }

        public void setVisitDateTimeText(String visitDateTimeText) {
            this.visitDateTimeText = visitDateTimeText;
        }
    }

    public static class Lounge implements Serializable {
        private String airport;
        private String businesshours;
        private String code;
        private String image;
        private String loungeId;
        private String name;
        private List serviceHr;
        private String terminal;

        public String getAirport() {
            return airport;
        }

        public void setAirport(String airport) {
            this.airport = airport;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLoungeId() {
            return loungeId;
        }

        public void setLoungeId(String loungeId) {
            this.loungeId = loungeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List getServiceHr() {
            return serviceHr;
        }

        public void setServiceHr(List serviceHr) {
            this.serviceHr = serviceHr;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }
}
