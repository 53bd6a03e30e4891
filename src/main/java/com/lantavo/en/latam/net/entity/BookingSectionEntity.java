/*
 * Wraps one trip from TripListEntity together with an int tag, both set through setters. Because
 * the class is Serializable, the trip it references must also be serializable for serialization to
 * succeed.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class BookingSectionEntity implements Serializable {
    private TripListEntity.TripsDTO t;
    private int tag;

    public TripListEntity.TripsDTO getT() {
        return t;
    }

    public void setT(TripListEntity.TripsDTO t) {
        this.t = t;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
