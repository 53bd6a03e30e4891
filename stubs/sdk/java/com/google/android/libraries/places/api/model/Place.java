// Stand-in for the Google Places SDK's autocomplete widget (com.google.android.libraries.places), whose served
// versions (6.x) no longer have these classes.
// Place: a place the user picked, with the fields the app reads.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class Place implements Parcelable {

    /**
     * Only four fields exist here, while the SDK's Place.Field has many more, such as PHONE_NUMBER
     * and RATING.
     */
    public enum Field {
        ADDRESS, ID, LAT_LNG, NAME
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    /**
     * The SDK's Place is abstract and is made with Place.builder(), while this stub builds one
     * directly.
     */
    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in.readString(), in.readString(), in.readString(),
                    in.<LatLng>readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
