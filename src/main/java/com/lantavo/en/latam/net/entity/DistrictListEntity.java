/*
 * Wraps a list of districts in data. Each DistrictEntity is both Serializable and Parcelable. Its
 * CREATOR builds an instance with the implicit no-argument constructor and assigns the private
 * fields directly, which compiles because the anonymous class is nested inside DistrictEntity.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DistrictListEntity implements Serializable {
    private List<DistrictListEntity.DistrictEntity> data;

    public List<DistrictListEntity.DistrictEntity> getData() {
        return data;
    }

    public void setData(List<DistrictListEntity.DistrictEntity> data) {
        this.data = data;
    }

    public static class DistrictEntity implements Serializable, Parcelable {
        public static final Creator<DistrictEntity> CREATOR = new Creator<DistrictEntity>() {
            @Override
            public DistrictEntity createFromParcel(Parcel in) {
                // Reads name, airportCode, id, language and prefix, then one byte, in exactly
                // writeToParcel's order. Any field change must be made on both sides in the same
                // slot.
                DistrictEntity entity = new DistrictEntity();
                entity.name = in.readString();
                entity.airportCode = in.readString();
                entity.id = in.readString();
                entity.language = in.readString();
                entity.prefix = in.readString();
                // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
                entity.showPrefix = in.readByte() != 0;
                return entity;
            }

            @Override
            public DistrictEntity[] newArray(int size) {
                return new DistrictEntity[size];
            }
        };

        private String name;
        private String airportCode;
        private String id;
        private String language;
        private String prefix;
        private boolean showPrefix;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAirportCode() {
            return airportCode;
        }

        public void setAirportCode(String airportCode) {
            this.airportCode = airportCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        /**
         * Returns false when never set or when a parcel carried 0.
         */
        public boolean getShowPrefix() {
            return showPrefix;
        }

        public void setShowPrefix(boolean showPrefix) {
            this.showPrefix = showPrefix;
        }

        @Override
        public int describeContents() {
            // 0 because only strings and one byte are written, so the parcel holds no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(airportCode);
            dest.writeString(id);
            dest.writeString(language);
            dest.writeString(prefix);
            dest.writeByte((byte) (showPrefix ? 1 : 0));
        }
    }
}
