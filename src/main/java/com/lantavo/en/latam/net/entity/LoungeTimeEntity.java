/*
 * Groups minute strings under an hour string for lounge times. The outer class has no members of
 * its own and only namespaces TimeEntity.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class LoungeTimeEntity implements Serializable {
    /**
     * Implements both interfaces, so Java serialization and the Parcel methods below are two
     * independent ways to carry it.
     */
    public static class TimeEntity implements Serializable, Parcelable {
        private String hour;
        private List<String> mins;

        public TimeEntity() {
        }

        protected TimeEntity(Parcel in) {
            hour = in.readString();
            // createStringArrayList pairs with writeStringList; a null mins list is written as a
            // null marker and reads back as null, not empty.
            mins = in.createStringArrayList();
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public List<String> getMins() {
            return mins;
        }

        public void setMins(List<String> mins) {
            this.mins = mins;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hour);
            dest.writeStringList(mins);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TimeEntity> CREATOR = new Creator<TimeEntity>() {
            @Override
            public TimeEntity createFromParcel(Parcel in) {
                return new TimeEntity(in);
            }

            @Override
            public TimeEntity[] newArray(int size) {
                return new TimeEntity[size];
            }
        };
    }
}
