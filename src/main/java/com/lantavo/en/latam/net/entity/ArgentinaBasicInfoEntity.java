/*
 * Carries the booking settings of an Argentina airport service as a Parcelable: the booking
 * window, time zone and timestamp, the allowed flight types, point limits and the list of equity
 * options. Both nested lists hold Parcelable beans with their own CREATORs. Each class's Parcel
 * constructor must read its fields in the order its writeToParcel writes them. The picked count on
 * each equity option travels with the parcel, so a change made to it is kept when the object is
 * passed on.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The booking limits and prices of an Argentina airport service. */
public class ArgentinaBasicInfoEntity implements Parcelable {
    private int bookingBegin;
    private int bookingEnd;
    private String timeZone;
    private List<FlightTypeBean> flightType;
    private long timeStamp;
    /**
     * The point fields are ints and read as 0 until set.
     */
    private int maxTotalPoint;
    private int currentEquityPoint;
    private boolean isInitialEquity;
    /**
     * Null until set; writeTypedList writes a null list as a negative count, and
     * createTypedArrayList reads that back as null, so null survives parcelling.
     */
    private List<EquityModelListBean> equityModelList;

    public ArgentinaBasicInfoEntity() {
    }

    /**
     * Mirrors writeToParcel field by field; any change of order or type on one side shifts every
     * later value.
     */
    protected ArgentinaBasicInfoEntity(Parcel in) {
        bookingBegin = in.readInt();
        bookingEnd = in.readInt();
        timeZone = in.readString();
        // Builds the list through FlightTypeBean.CREATOR, so each item is read by that class's own
        // Parcel constructor.
        flightType = in.createTypedArrayList(FlightTypeBean.CREATOR);
        timeStamp = in.readLong();
        maxTotalPoint = in.readInt();
        currentEquityPoint = in.readInt();
        // A boolean is carried as one byte, and any non-zero byte reads as true.
        isInitialEquity = in.readByte() != 0;
        equityModelList = in.createTypedArrayList(EquityModelListBean.CREATOR);
    }

    public int getBookingBegin() {
        return bookingBegin;
    }

    public void setBookingBegin(int bookingBegin) {
        this.bookingBegin = bookingBegin;
    }

    public int getBookingEnd() {
        return bookingEnd;
    }

    public void setBookingEnd(int bookingEnd) {
        this.bookingEnd = bookingEnd;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public List<FlightTypeBean> getFlightType() {
        return flightType;
    }

    public void setFlightType(List<FlightTypeBean> flightType) {
        this.flightType = flightType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getMaxTotalPoint() {
        return maxTotalPoint;
    }

    public void setMaxTotalPoint(int maxTotalPoint) {
        this.maxTotalPoint = maxTotalPoint;
    }

    public int getCurrentEquityPoint() {
        return currentEquityPoint;
    }

    public void setCurrentEquityPoint(int currentEquityPoint) {
        this.currentEquityPoint = currentEquityPoint;
    }

    public boolean getIsInitialEquity() {
        return isInitialEquity;
    }

    public void setIsInitialEquity(boolean isInitialEquity) {
        this.isInitialEquity = isInitialEquity;
    }

    public List<EquityModelListBean> getEquityModelList() {
        return equityModelList;
    }

    public void setEquityModelList(List<EquityModelListBean> equityModelList) {
        this.equityModelList = equityModelList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookingBegin);
        dest.writeInt(bookingEnd);
        dest.writeString(timeZone);
        // Writes the item count and then each item through its own writeToParcel; a null list
        // writes only a negative count.
        dest.writeTypedList(flightType);
        dest.writeLong(timeStamp);
        dest.writeInt(maxTotalPoint);
        dest.writeInt(currentEquityPoint);
        // Writes 1 for true and 0 for false, matching the != 0 test on reading.
        dest.writeByte((byte) (isInitialEquity ? 1 : 0));
        dest.writeTypedList(equityModelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used to rebuild the object from a Parcel or an Intent extra; newArray returns an array of
     * nulls.
     */
    public static final Creator<ArgentinaBasicInfoEntity> CREATOR = new Creator<ArgentinaBasicInfoEntity>() {
        @Override
        public ArgentinaBasicInfoEntity createFromParcel(Parcel in) {
            return new ArgentinaBasicInfoEntity(in);
        }

        @Override
        public ArgentinaBasicInfoEntity[] newArray(int size) {
            return new ArgentinaBasicInfoEntity[size];
        }
    };

    /**
     * One equity option: its texts, its price with currency, the allowed point range and the count
     * picked for it.
     */
    public static class EquityModelListBean implements Parcelable {
        private String title;
        private String description;
        private String older;
        private String price;
        private String currency;
        private String currencySymbol;
        private int minPoint;
        private int maxPoint;
        /** The count picked for this equity; -1 until one is set. */
        private int current = -1;

        /**
         * Leaves current at its -1 default, so an option built here starts with no count picked.
         */
        public EquityModelListBean() {
        }

        /**
         * Overwrites the -1 default with the parcelled value, so a picked count, or -1 if none was
         * picked, comes back unchanged.
         */
        protected EquityModelListBean(Parcel in) {
            title = in.readString();
            description = in.readString();
            older = in.readString();
            price = in.readString();
            currency = in.readString();
            currencySymbol = in.readString();
            minPoint = in.readInt();
            maxPoint = in.readInt();
            current = in.readInt();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOlder() {
            return older;
        }

        public void setOlder(String older) {
            this.older = older;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public int getMinPoint() {
            return minPoint;
        }

        public void setMinPoint(int minPoint) {
            this.minPoint = minPoint;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(int maxPoint) {
            this.maxPoint = maxPoint;
        }

        /**
         * Writes the six strings, then minPoint, maxPoint and current, in the order the Parcel
         * constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(older);
            dest.writeString(price);
            dest.writeString(currency);
            dest.writeString(currencySymbol);
            dest.writeInt(minPoint);
            dest.writeInt(maxPoint);
            dest.writeInt(current);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds one option for each item when the outer entity reads its equity list.
         */
        public static final Creator<EquityModelListBean> CREATOR = new Creator<EquityModelListBean>() {
            @Override
            public EquityModelListBean createFromParcel(Parcel in) {
                return new EquityModelListBean(in);
            }

            @Override
            public EquityModelListBean[] newArray(int size) {
                return new EquityModelListBean[size];
            }
        };
    }

    /** A flight type the service can be booked for: 1 arrival, 2 departure. */
    public static class FlightTypeBean implements Parcelable {
        /**
         * 0 until set, which is neither of the two listed flight types.
         */
        private int type;
        private String name;

        public FlightTypeBean() {
        }

        /**
         * Reads type and then name, the order in which writeToParcel writes them.
         */
        protected FlightTypeBean(Parcel in) {
            type = in.readInt();
            name = in.readString();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer entity's Parcel constructor.
         */
        public static final Creator<FlightTypeBean> CREATOR = new Creator<FlightTypeBean>() {
            @Override
            public FlightTypeBean createFromParcel(Parcel in) {
                return new FlightTypeBean(in);
            }

            @Override
            public FlightTypeBean[] newArray(int size) {
                return new FlightTypeBean[size];
            }
        };
    }
}
