/*
 * Parcelable card model holding a drawable resource id, a title and a list of EntitlementDetails,
 * which parcel themselves through their own CREATOR. Parcel is positional, so writing and reading
 * must walk the fields in the same order in both classes: the outer writes an int, a string, then
 * a typed list; the inner writes two strings, five ints, then a string. Parcelling the outer
 * object parcels each detail along with it.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One entitlement card of the payment screens: its icon and title, and the entitlements a user can spend on the booking. */
public class EntitlementEntity implements Parcelable {
    /**
     * An Android drawable resource id; 0 when built with the empty constructor.
     */
    private int entitlementTitleDrawable;
    private String entitlementTitle;
    private List<EntitlementDetails> list;

    public EntitlementEntity() {
    }

    /**
     * Stores the given list reference directly, so later changes by the caller show through
     * getList.
     */
    public EntitlementEntity(int entitlementTitleDrawable, String entitlementTitle, List<EntitlementDetails> list) {
        this.entitlementTitleDrawable = entitlementTitleDrawable;
        this.entitlementTitle = entitlementTitle;
        this.list = list;
    }

    protected EntitlementEntity(Parcel in) {
        entitlementTitleDrawable = in.readInt();
        entitlementTitle = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel; a list written as null
        // comes back as null, not empty.
        list = in.createTypedArrayList(EntitlementDetails.CREATOR);
    }

    public int getEntitlementTitleDrawable() {
        return entitlementTitleDrawable;
    }

    public void setEntitlementTitleDrawable(int entitlementTitleDrawable) {
        this.entitlementTitleDrawable = entitlementTitleDrawable;
    }

    public String getEntitlementTitle() {
        return entitlementTitle;
    }

    public void setEntitlementTitle(String entitlementTitle) {
        this.entitlementTitle = entitlementTitle;
    }

    public List<EntitlementDetails> getList() {
        return list;
    }

    public void setList(List<EntitlementDetails> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entitlementTitleDrawable);
        dest.writeString(entitlementTitle);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // Returns 0 since nothing here holds a file descriptor.
        return 0;
    }

    public static final Creator<EntitlementEntity> CREATOR = new Creator<EntitlementEntity>() {
        @Override
        public EntitlementEntity createFromParcel(Parcel in) {
            return new EntitlementEntity(in);
        }

        @Override
        public EntitlementEntity[] newArray(int size) {
            return new EntitlementEntity[size];
        }
    };

    public static class EntitlementDetails implements Parcelable {
        private String title;
        private String desc;
        /**
         * minNumber and maxNumber are plain ints; nothing here checks that min is at most max or
         * that number or pendingNumber lie between them.
         */
        private int minNumber;
        private int maxNumber;
        private int tag;
        private int number;
        private int pendingNumber;
        /**
         * couponId is parcelled last and may be null; writeString and readString carry null
         * through the round trip.
         */
        private String couponId;

        /** pendingNumber is the count chosen on screen; -1 while none is pending. tag: 1 card holder, 2 partner. */
        public EntitlementDetails() {
            pendingNumber = -1;
        }

        public EntitlementDetails(String title, String desc, int minNumber, int maxNumber, int tag) {
            // Calling this() first keeps pendingNumber at -1; without it the field would start at
            // 0, which reads as a chosen count of zero instead of none pending.
            this();
            this.title = title;
            this.desc = desc;
            this.minNumber = minNumber;
            this.maxNumber = maxNumber;
            this.tag = tag;
        }

        /**
         * Reads pendingNumber back exactly as written, so -1 survives a round trip; this
         * constructor does not call this().
         */
        protected EntitlementDetails(Parcel in) {
            title = in.readString();
            desc = in.readString();
            minNumber = in.readInt();
            maxNumber = in.readInt();
            tag = in.readInt();
            number = in.readInt();
            pendingNumber = in.readInt();
            couponId = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(int minNumber) {
            this.minNumber = minNumber;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPendingNumber() {
            return pendingNumber;
        }

        public void setPendingNumber(int pendingNumber) {
            this.pendingNumber = pendingNumber;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor exactly: title, desc, minNumber, maxNumber,
            // tag, number, pendingNumber, couponId; a new field has to go in at the same position
            // in both.
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeInt(minNumber);
            dest.writeInt(maxNumber);
            dest.writeInt(tag);
            dest.writeInt(number);
            dest.writeInt(pendingNumber);
            dest.writeString(couponId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EntitlementDetails> CREATOR = new Creator<EntitlementDetails>() {
            @Override
            public EntitlementDetails createFromParcel(Parcel in) {
                return new EntitlementDetails(in);
            }

            @Override
            public EntitlementDetails[] newArray(int size) {
                return new EntitlementDetails[size];
            }
        };
    }
}
