/*
 * Parcelable pair of int width and height, so the size can travel in a Bundle or Intent.
 */
package com.lantavo.en.latam.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogBubble$BubbleRect implements Parcelable {

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DialogBubble$BubbleRect> CREATOR = new Creator<DialogBubble$BubbleRect>() {
        @Override
        public DialogBubble$BubbleRect createFromParcel(Parcel in) {
            return new DialogBubble$BubbleRect(in);
        }

        @Override
        public DialogBubble$BubbleRect[] newArray(int size) {
            return new DialogBubble$BubbleRect[size];
        }
    };
    private int width;
    private int height;

    public DialogBubble$BubbleRect() {
    }

    protected DialogBubble$BubbleRect(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: width, then height.
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
