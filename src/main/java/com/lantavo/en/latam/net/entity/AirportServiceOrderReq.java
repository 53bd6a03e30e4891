/*
 * Carries an airport service payment request as a Parcelable: four strings and three counts.
 * writeToParcel writes them and the Parcel constructor reads them back in the same fixed order.
 * Android uses the CREATOR to rebuild the object from a Parcel or an Intent extra.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The request that pays an airport service order. */
public class AirportServiceOrderReq implements Parcelable {
    private String orderNo;
    private String uuid;
    private String serviceType;
    private String pwdEncrypt;
    /**
     * The three counts are plain ints, so an unset count reads as 0, not null.
     */
    private int equityCount;
    private int cardHolderEquityCount;
    private int partnerEquityCount;

    public AirportServiceOrderReq() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so adding, removing or reordering a field on one side only shifts every later value.
     */
    protected AirportServiceOrderReq(Parcel in) {
        orderNo = in.readString();
        uuid = in.readString();
        serviceType = in.readString();
        pwdEncrypt = in.readString();
        equityCount = in.readInt();
        cardHolderEquityCount = in.readInt();
        partnerEquityCount = in.readInt();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPwdEncrypt() {
        return pwdEncrypt;
    }

    public void setPwdEncrypt(String pwdEncrypt) {
        this.pwdEncrypt = pwdEncrypt;
    }

    public int getEquityCount() {
        return equityCount;
    }

    public void setEquityCount(int equityCount) {
        this.equityCount = equityCount;
    }

    public int getCardHolderEquityCount() {
        return cardHolderEquityCount;
    }

    public void setCardHolderEquityCount(int cardHolderEquityCount) {
        this.cardHolderEquityCount = cardHolderEquityCount;
    }

    public int getPartnerEquityCount() {
        return partnerEquityCount;
    }

    public void setPartnerEquityCount(int partnerEquityCount) {
        this.partnerEquityCount = partnerEquityCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then the three ints; a null string is written as null and read back as
        // null.
        dest.writeString(orderNo);
        dest.writeString(uuid);
        dest.writeString(serviceType);
        dest.writeString(pwdEncrypt);
        dest.writeInt(equityCount);
        dest.writeInt(cardHolderEquityCount);
        dest.writeInt(partnerEquityCount);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<AirportServiceOrderReq> CREATOR = new Creator<AirportServiceOrderReq>() {
        @Override
        public AirportServiceOrderReq createFromParcel(Parcel in) {
            return new AirportServiceOrderReq(in);
        }

        @Override
        public AirportServiceOrderReq[] newArray(int size) {
            return new AirportServiceOrderReq[size];
        }
    };
}
