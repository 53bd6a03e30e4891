// Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which no registry here serves.
// BoxingConfig: what the picker picks (its mode), the camera icon when it offers the camera, and the
// placeholder drawn while a thumbnail loads.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private boolean needCamera;
    private int cameraRes;
    private int mediaPlaceHolderRes;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /** Offers taking a photo, with this icon on the camera tile. */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        this.needCamera = true;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        this.mediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public boolean isSingleImageMode() {
        return mode == Mode.SINGLE_IMG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeByte((byte) (needCamera ? 1 : 0));
        dest.writeInt(cameraRes);
        dest.writeInt(mediaPlaceHolderRes);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel in) {
            BoxingConfig config = new BoxingConfig(Mode.values()[in.readInt()]);
            config.needCamera = in.readByte() != 0;
            config.cameraRes = in.readInt();
            config.mediaPlaceHolderRes = in.readInt();
            return config;
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
