/*
 * Types the shared response envelope from BaseResponseEntity with a DataBean payload and adds no
 * members to the outer class. DataBean is Parcelable, so the payload can travel on its own through
 * an Intent or Bundle.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.dpnetword.entity.BaseResponseEntity;

/** The answer to a card replacement: the envelope with the new card's digits in data. */
public class CreditCardReplaceEntity extends BaseResponseEntity<CreditCardReplaceEntity.DataBean> {

    /** The last digits of the membership and of the card now on file. */
    public static class DataBean implements Parcelable {
        private String dragoncodeLast4;
        private String visaCardLast4;

        public DataBean() {
        }

        /**
         * Reads dragoncodeLast4 and then visaCardLast4, the same order writeToParcel writes them.
         * Swapping either side would put each value into the other field.
         */
        protected DataBean(Parcel in) {
            dragoncodeLast4 = in.readString();
            visaCardLast4 = in.readString();
        }

        public String getDragoncodeLast4() {
            return dragoncodeLast4;
        }

        public void setDragoncodeLast4(String dragoncodeLast4) {
            this.dragoncodeLast4 = dragoncodeLast4;
        }

        public String getVisaCardLast4() {
            return visaCardLast4;
        }

        public void setVisaCardLast4(String visaCardLast4) {
            this.visaCardLast4 = visaCardLast4;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dragoncodeLast4);
            dest.writeString(visaCardLast4);
        }

        @Override
        public int describeContents() {
            // 0 because only two strings are written, so the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this CREATOR by name to rebuild the bean from a parcel, and newArray
         * supplies typed arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
