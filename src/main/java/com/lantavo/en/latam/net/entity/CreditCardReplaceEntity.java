package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The answer to a card replacement. */
public class CreditCardReplaceEntity implements Parcelable {
    private DataBean data;
    private String errorCode;

    public CreditCardReplaceEntity() {
    }

    protected CreditCardReplaceEntity(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
        errorCode = in.readString();
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeString(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditCardReplaceEntity> CREATOR = new Creator<CreditCardReplaceEntity>() {
        @Override
        public CreditCardReplaceEntity createFromParcel(Parcel in) {
            return new CreditCardReplaceEntity(in);
        }

        @Override
        public CreditCardReplaceEntity[] newArray(int size) {
            return new CreditCardReplaceEntity[size];
        }
    };

    public static class DataBean implements Parcelable {
        private String dragoncodeLast4;
        private String visaCardLast4;

        public DataBean() {
        }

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
            return 0;
        }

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
