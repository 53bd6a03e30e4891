/*
 * Moves a price breakdown between components as a Parcelable: rows of PaymentInfoEntity, currency
 * fields, and a total price kept as text. The row list is written as one Serializable rather than
 * field by field, so PaymentInfoEntity must stay Serializable. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The price breakdown of a payment: its rows and the total. */
public class PaymentDetailsEntity implements Parcelable {
    /**
     * Typed as ArrayList rather than List because ArrayList is Serializable, so the Serializable
     * cast in writeToParcel cannot fail.
     */
    private ArrayList<PaymentInfoEntity> list;
    private String currency;
    private String currencyLabel;
    private String currencySymbol;
    private String totalPrice;

    public PaymentDetailsEntity() {
    }

    protected PaymentDetailsEntity(Parcel in) {
        // readSerializable returns an untyped object that is cast back to the list; the cast is
        // unchecked, so the element types depend on what writeToParcel stored.
        list = (ArrayList<PaymentInfoEntity>) in.readSerializable();
        currency = in.readString();
        currencyLabel = in.readString();
        currencySymbol = in.readString();
        totalPrice = in.readString();
    }

    public ArrayList<PaymentInfoEntity> getList() {
        return list;
    }

    public void setList(ArrayList<PaymentInfoEntity> list) {
        this.list = list;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyLabel() {
        return currencyLabel;
    }

    public void setCurrencyLabel(String currencyLabel) {
        this.currencyLabel = currencyLabel;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, before the strings, to match the read order.
        dest.writeSerializable((java.io.Serializable) list);
        dest.writeString(currency);
        dest.writeString(currencyLabel);
        dest.writeString(currencySymbol);
        dest.writeString(totalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentDetailsEntity> CREATOR = new Creator<PaymentDetailsEntity>() {
        @Override
        public PaymentDetailsEntity createFromParcel(Parcel in) {
            return new PaymentDetailsEntity(in);
        }

        @Override
        public PaymentDetailsEntity[] newArray(int size) {
            return new PaymentDetailsEntity[size];
        }
    };
}
