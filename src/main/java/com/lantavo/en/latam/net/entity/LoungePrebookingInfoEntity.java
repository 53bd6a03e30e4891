/*
 * Carries a pre-booking between Android components by Parcel. The outer entity writes its nested
 * Passenger and Lounge with writeParcelable and its token as a string, and each nested class
 * flattens its own fields the same way. Every class pairs a Parcel constructor with writeToParcel,
 * and the two must read and write the same fields in the same order and with the same types,
 * because a Parcel holds no field names. A CREATOR in each class lets Android rebuild instances
 * and arrays of them.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A lounge pre-booking in progress: the lounge and the passenger details. */
public class LoungePrebookingInfoEntity implements Parcelable {
    /**
     * Either object may be null; writeParcelable records a null marker for it and readParcelable
     * hands back null, so readers must check before use.
     */
    private Passenger passenger;
    private Lounge loungeInfo;
    private String bookingToken;

    public LoungePrebookingInfoEntity() {
    }

    /**
     * Rebuilds the entity in write order: passenger, lounge, then token. Swapping any two reads
     * would shift every later value.
     */
    protected LoungePrebookingInfoEntity(Parcel in) {
        // The class loader lets the Parcel find the nested class named in the stream when the
        // entity is unparcelled.
        passenger = in.readParcelable(Passenger.class.getClassLoader());
        loungeInfo = in.readParcelable(Lounge.class.getClassLoader());
        bookingToken = in.readString();
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract the Parcel constructor reads back; a new field needs a
        // matching write and read at the same position.
        dest.writeParcelable(passenger, flags);
        dest.writeParcelable(loungeInfo, flags);
        dest.writeString(bookingToken);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's unparcelling looks this field up by name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<LoungePrebookingInfoEntity> CREATOR = new Creator<LoungePrebookingInfoEntity>() {
        @Override
        public LoungePrebookingInfoEntity createFromParcel(Parcel in) {
            return new LoungePrebookingInfoEntity(in);
        }

        @Override
        public LoungePrebookingInfoEntity[] newArray(int size) {
            return new LoungePrebookingInfoEntity[size];
        }
    };

    /**
     * Visitor contact, visit time texts, flight and head count, flattened in declaration order.
     */
    public static class Passenger implements Parcelable {
        private String displayVisitDate;
        private String displayVisitTime;
        private String visitDateTimeText;
        private String areaCode;
        private String phoneNumber;
        private String email;
        /**
         * Must be Parcelable, since it goes through writeParcelable and readParcelable.
         */
        private GeteFlightInfoEntity flightInfo;
        /**
         * A primitive, so an unset count parcels as 0 rather than null.
         */
        private int numOfPassengers;

        public Passenger() {
        }

        /**
         * Reads six strings, the flight object, then the count, mirroring writeToParcel below
         * field for field.
         */
        protected Passenger(Parcel in) {
            displayVisitDate = in.readString();
            displayVisitTime = in.readString();
            visitDateTimeText = in.readString();
            areaCode = in.readString();
            phoneNumber = in.readString();
            email = in.readString();
            flightInfo = in.readParcelable(GeteFlightInfoEntity.class.getClassLoader());
            // The count is the final value in the stream, matching the last write.
            numOfPassengers = in.readInt();
        }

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

        public String getVisitDateTimeText() {
            return visitDateTimeText;
        }

        public void setVisitDateTimeText(String visitDateTimeText) {
            this.visitDateTimeText = visitDateTimeText;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(displayVisitDate);
            dest.writeString(displayVisitTime);
            dest.writeString(visitDateTimeText);
            dest.writeString(areaCode);
            dest.writeString(phoneNumber);
            dest.writeString(email);
            // The flags are passed through so the nested object is written in the same context as
            // this one.
            dest.writeParcelable(flightInfo, flags);
            dest.writeInt(numOfPassengers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found through the class loader when the outer entity calls readParcelable, and used by
         * Android for arrays of passengers.
         */
        public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
            @Override
            public Passenger createFromParcel(Parcel in) {
                return new Passenger(in);
            }

            @Override
            public Passenger[] newArray(int size) {
                return new Passenger[size];
            }
        };
    }

    /**
     * Lounge details used during booking; one long id followed by seven strings in the parcel.
     */
    public static class Lounge implements Parcelable {
        /**
         * Written first with writeLong; a primitive, so an unset id is 0.
         */
        private long loungeId;
        private String code;
        private String name;
        private String airport;
        private String terminal;
        private String businesshours;
        private String serviceHr;
        private String image;

        public Lounge() {
        }

        /**
         * Reads the long id first and then the strings in declaration order, the same order
         * writeToParcel emits.
         */
        protected Lounge(Parcel in) {
            loungeId = in.readLong();
            code = in.readString();
            name = in.readString();
            airport = in.readString();
            terminal = in.readString();
            businesshours = in.readString();
            serviceHr = in.readString();
            image = in.readString();
        }

        public long getLoungeId() {
            return loungeId;
        }

        public void setLoungeId(long loungeId) {
            this.loungeId = loungeId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAirport() {
            return airport;
        }

        public void setAirport(String airport) {
            this.airport = airport;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public String getServiceHr() {
            return serviceHr;
        }

        public void setServiceHr(String serviceHr) {
            this.serviceHr = serviceHr;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Any field added to Lounge needs a write here and a read at the same place in the Parcel
         * constructor, or later strings land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(loungeId);
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(airport);
            dest.writeString(terminal);
            dest.writeString(businesshours);
            dest.writeString(serviceHr);
            dest.writeString(image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Looked up by readParcelable when the outer entity unparcels its loungeInfo.
         */
        public static final Creator<Lounge> CREATOR = new Creator<Lounge>() {
            @Override
            public Lounge createFromParcel(Parcel in) {
                return new Lounge(in);
            }

            @Override
            public Lounge[] newArray(int size) {
                return new Lounge[size];
            }
        };
    }
}
