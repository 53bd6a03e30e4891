/*
 * Carries a user-facing message between Android components as a Parcelable, with a nested ItemBean
 * list for title-value rows. The Parcel constructor and writeToParcel walk all fields in one fixed
 * order, so adding, removing or reordering a field means changing both in step. A Parcel holds no
 * names, so a mismatch shifts every later value. Its simple name clashes with
 * android.app.Notification, so a file needing both has to fully qualify one.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/** A message shown to the user: an app notification, a banner message or a notice on a screen. */
public class Notification implements Parcelable {
    /**
     * Only the empty constructor and the Parcel constructor exist, so a new instance has every
     * field unset until its setters run.
     */
    private String content;
    private String icon;
    private String link;
    private String title;
    private String type;
    private int level;
    private int bgRes;
    private String contentParams;
    /**
     * A stored count only. Nothing in this class decrements it, so a parcelled copy keeps the
     * value it had when written.
     */
    private int countDownRemainSecond;
    private String btnClickUrl;
    private String btnTitle;
    private String createTimeStr;
    /**
     * Held as CharSequence rather than String so styled text can be kept; it gets its own parcel
     * calls below.
     */
    private CharSequence description;
    private String id;
    /**
     * Parcelled as a typed list, so every element is written and rebuilt as a plain ItemBean.
     */
    private List<ItemBean> itemList;
    private String largeIcon;
    private String orderNo;
    private String provider;
    /**
     * A string, not a boolean, so whatever value marks a message read is left to the code that
     * sets it.
     */
    private String read;
    private String titleParams;
    private String viewType;
    /**
     * hideType, iconRes and bgRes are plain ints parcelled with writeInt, so each is 0 when never
     * set.
     */
    private int hideType;
    private int iconRes;
    private boolean loading;
    private String param;

    public Notification() {
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them: strings and ints interleaved,
     * the CharSequence, the typed list, then the flag byte, with param last.
     */
    protected Notification(Parcel in) {
        content = in.readString();
        icon = in.readString();
        link = in.readString();
        title = in.readString();
        type = in.readString();
        level = in.readInt();
        bgRes = in.readInt();
        contentParams = in.readString();
        countDownRemainSecond = in.readInt();
        btnClickUrl = in.readString();
        btnTitle = in.readString();
        createTimeStr = in.readString();
        // TextUtils.CHAR_SEQUENCE_CREATOR reads back what TextUtils.writeToParcel wrote, restoring
        // the text together with any parcelable spans.
        description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        id = in.readString();
        // Uses ItemBean.CREATOR directly, since typed lists store no class names; a null list
        // written earlier comes back as null.
        itemList = in.createTypedArrayList(ItemBean.CREATOR);
        largeIcon = in.readString();
        orderNo = in.readString();
        provider = in.readString();
        read = in.readString();
        titleParams = in.readString();
        viewType = in.readString();
        hideType = in.readInt();
        iconRes = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        loading = in.readByte() != 0;
        param = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public String getContentParams() {
        return contentParams;
    }

    public void setContentParams(String contentParams) {
        this.contentParams = contentParams;
    }

    public int getCountDownRemainSecond() {
        return countDownRemainSecond;
    }

    public void setCountDownRemainSecond(int countDownRemainSecond) {
        this.countDownRemainSecond = countDownRemainSecond;
    }

    public String getBtnClickUrl() {
        return btnClickUrl;
    }

    public void setBtnClickUrl(String btnClickUrl) {
        this.btnClickUrl = btnClickUrl;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * Returns the stored CharSequence itself, spans included; it is null when never set.
     */
    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemBean> itemList) {
        this.itemList = itemList;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getTitleParams() {
        return titleParams;
    }

    public void setTitleParams(String titleParams) {
        this.titleParams = titleParams;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public int getHideType() {
        return hideType;
    }

    public void setHideType(int hideType) {
        this.hideType = hideType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * The counterpart of the Parcel constructor; flags are passed on to the CharSequence write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeInt(level);
        dest.writeInt(bgRes);
        dest.writeString(contentParams);
        dest.writeInt(countDownRemainSecond);
        dest.writeString(btnClickUrl);
        dest.writeString(btnTitle);
        dest.writeString(createTimeStr);
        // Writes the text through TextUtils so span styling survives the Parcel, which writeString
        // could not keep.
        TextUtils.writeToParcel(description, dest, flags);
        dest.writeString(id);
        // writeTypedList writes each ItemBean's fields without a class name, matching
        // createTypedArrayList on the read side.
        dest.writeTypedList(itemList);
        dest.writeString(largeIcon);
        dest.writeString(orderNo);
        dest.writeString(provider);
        dest.writeString(read);
        dest.writeString(titleParams);
        dest.writeString(viewType);
        dest.writeInt(hideType);
        dest.writeInt(iconRes);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeString(param);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR, since Android finds it by that name when
     * unparcelling a Notification.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * A title-value pair, parcelled as two strings in the order title then value.
     */
    public static class ItemBean implements Parcelable {
        private String title;
        private String value;

        public ItemBean() {
        }

        /**
         * Reads title before value, matching writeToParcel below.
         */
        protected ItemBean(Parcel in) {
            title = in.readString();
            value = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed straight to createTypedArrayList by the outer class, and used by Android for
         * standalone ItemBean instances and arrays.
         */
        public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel in) {
                return new ItemBean(in);
            }

            @Override
            public ItemBean[] newArray(int size) {
                return new ItemBean[size];
            }
        };
    }
}
