/*
 * Models a response made of a code and a list of groups; each group has a title, a message, a
 * selection flag and a list of detail entries. Only the detail entries are Parcelable, so they
 * alone can travel in a Bundle or Intent. DetailBean writes its six fields to a Parcel and its
 * Parcel constructor reads them back in the same order, so the two methods must always change
 * together. Each detail keeps its own title, msg and isSelect fields next to those of its group.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Contact numbers worldwide, grouped by country or region. isSelect marks the member's own
 * region.
 */
public class WorldwideEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String msg;
        /**
         * Starts false; isSelect() and setSelect() are its accessors.
         */
        private boolean isSelect;
        private List<DetailBean> detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One number: content is the text shown, value the number dialled; isEmail is 1 for an
         * email address. Title, msg and isSelect are copied from the group.
         */
        public static class DetailBean implements Parcelable {
            private String title;
            private String msg;
            private String content;
            private String value;
            /**
             * An int rather than a boolean, written with writeInt; values other than 0 and 1 pass
             * through unchanged.
             */
            private int isEmail;
            private boolean isSelect;

            /**
             * For building a detail through setters: every string starts null, isEmail starts 0
             * and isSelect starts false.
             */
            public DetailBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: four strings (title, msg, content,
             * value), then an int, then one byte. A field added to, removed from or reordered in
             * only one of the two methods would shift every later read.
             */
            protected DetailBean(Parcel in) {
                title = in.readString();
                msg = in.readString();
                content = in.readString();
                value = in.readString();
                isEmail = in.readInt();
                // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
                isSelect = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(msg);
                dest.writeString(content);
                dest.writeString(value);
                dest.writeInt(isEmail);
                dest.writeByte((byte) (isSelect ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // No field holds a file descriptor, so there are no special content flags to
                // report.
                return 0;
            }

            /**
             * Android's Parcelable contract needs this public static CREATOR to rebuild single
             * DetailBean objects and arrays of them from a Parcel.
             */
            public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
                @Override
                public DetailBean createFromParcel(Parcel in) {
                    return new DetailBean(in);
                }

                @Override
                public DetailBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null, as the
                    // contract expects.
                    return new DetailBean[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getIsEmail() {
                return isEmail;
            }

            public void setIsEmail(int isEmail) {
                this.isEmail = isEmail;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
