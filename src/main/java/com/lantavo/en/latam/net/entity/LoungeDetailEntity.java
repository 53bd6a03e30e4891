/*
 * Models a lounge detail reply as a tree of plain holders. The top object carries a time value and
 * a language string and wraps a single LoungeInfo, which owns structured opening hours in
 * BusinessTimeEntity, whose lists hold date-range rows and weekday rows. No method computes
 * anything: every getter returns the stored field and every setter replaces it. Callers read the
 * tree top-down through getDetail, getBusinessHoursVO and the list getters, checking each level
 * for null, because no level is created on demand. The nested classes implement Serializable, so a
 * LoungeInfo can go through Java serialization when the types of its fields allow it.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class LoungeDetailEntity extends BaseResponseEntity {

    /**
     * Separate from LoungeInfo.currentTimeMillis; nothing here keeps the two values in step.
     */
    private long currentTime;

    /**
     * Null until set; unlike getOrder in OrderDetailEntity, getDetail never builds a default, so
     * getDetail().getName() throws NullPointerException on a reply without detail.
     */
    private LoungeInfo detail;
    private String lang;

    public long getCurrentTime() {
        return currentTime;
    }

    public LoungeInfo getDetail() {
        return detail;
    }

    public String getLang() {
        return lang;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Replaces the whole LoungeInfo reference; nothing from the previous object is merged in.
     */
    public void setDetail(LoungeInfo detail) {
        this.detail = detail;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * One lounge's full record. Every field is independent, and no setter touches any other field,
     * so for example businesshours, serviceHr and businessHoursVO can disagree and nothing here
     * reconciles them.
     */
    public static class LoungeInfo implements Serializable {

        /**
         * Primitive booleans such as this one, bookable and isFavorite read false when never set,
         * which is the same as an explicit false.
         */
        private boolean cancelAble;
        private String additionalWord;
        private String airportName;
        /**
         * Boxed, unlike the other flags, so it has three states: null, true and false.
         * isAllowWriteOff returns the Boolean as is, so using it directly in an if or with !
         * throws NullPointerException when it is null.
         */
        private Boolean allowWriteOff;
        private String applyItems;
        private String boardinggate;
        private boolean bookable;
        private String bookingWord;
        /**
         * booking_begin and booking_end default to 0 when unset, so a 0-to-0 pair may mean missing
         * data or real zeros; nothing here checks that begin does not exceed end.
         */
        private int booking_begin;
        private int booking_end;
        /**
         * The structured hours object; it stays null until set, and its own lists may also be
         * null.
         */
        private BusinessTimeEntity businessHoursVO;
        private String businesshours;
        private String childrenNote;
        private String cityName;
        private String code;
        /**
         * A long, so values beyond Integer.MAX_VALUE, such as epoch milliseconds, fit without
         * overflow; it is independent of the outer currentTime.
         */
        private long currentTimeMillis;
        private String departureType;
        /**
         * This list, like imagesList, mtpPriceTypes and prebookTips, is stored and returned by
         * reference, so changes a caller makes through a getter alter this object's state.
         */
        private List<String> descList;
        private String disableTime;
        /**
         * The field name starts with is, while the accessors are isFavorite and setFavorite, so
         * bean-property mapping sees favorite and field-name mapping sees isFavorite.
         */
        private boolean isFavorite;
        private String iataCode;
        /**
         * A long, unlike the int id in RetailCountryEntity.DataBean; it reads 0 when unset.
         */
        private long id;
        private List<ImageInfo> imagesList;
        private String imgUrl;
        private String inspection;
        private String location;
        /**
         * Defaults to 0 when unset; the setter enforces no lower or upper bound, so a negative
         * value is stored as given.
         */
        private int maxPassengersCount;
        private String mpvContent;
        private String mpvSubContent;
        private String mpvTitle;
        private String mtpNote;
        private String mtpPriceNote;
        private String name;
        private String overview;
        private String region;
        private String remark;
        private String rule;
        private String serviceHr;
        private String tags;
        private String terminal;
        private String timeZone;
        private String type;
        /**
         * Held as text, so any arithmetic needs parsing by the caller; no number format is
         * guaranteed here.
         */
        private String unitPrice;

        private List<PriceTypeEntity> mtpPriceTypes;
        private List<String> prebookTips;

        public String getAdditionalWord() {
            return additionalWord;
        }

        public String getAirportName() {
            return airportName;
        }

        public String getApplyItems() {
            return applyItems;
        }

        public String getBoardinggate() {
            return boardinggate;
        }

        public String getBookingWord() {
            return bookingWord;
        }

        public int getBooking_begin() {
            return booking_begin;
        }

        public int getBooking_end() {
            return booking_end;
        }

        public BusinessTimeEntity getBusinessHoursVO() {
            return businessHoursVO;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public String getChildrenNote() {
            return childrenNote;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCode() {
            return code;
        }

        public long getCurrentTimeMillis() {
            return currentTimeMillis;
        }

        public String getDepartureType() {
            return departureType;
        }

        public List<String> getDescList() {
            return descList;
        }

        public String getDisableTime() {
            return disableTime;
        }

        public String getIataCode() {
            return iataCode;
        }

        public long getId() {
            return id;
        }

        public List<ImageInfo> getImagesList() {
            return imagesList;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getInspection() {
            return inspection;
        }

        public String getLocation() {
            return location;
        }

        public int getMaxPassengersCount() {
            return maxPassengersCount;
        }

        public String getMpvContent() {
            return mpvContent;
        }

        public String getMpvSubContent() {
            return mpvSubContent;
        }

        public String getMpvTitle() {
            return mpvTitle;
        }

        public String getMtpNote() {
            return mtpNote;
        }

        public String getMtpPriceNote() {
            return mtpPriceNote;
        }

        public List<PriceTypeEntity> getMtpPriceTypes() {
            return mtpPriceTypes;
        }

        public String getName() {
            return name;
        }

        public String getOverview() {
            return overview;
        }

        public List<String> getPrebookTips() {
            return prebookTips;
        }

        public String getRegion() {
            return region;
        }

        public String getRemark() {
            return remark;
        }

        public String getRule() {
            return rule;
        }

        public String getServiceHr() {
            return serviceHr;
        }

        public String getTags() {
            return tags;
        }

        public String getTerminal() {
            return terminal;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getType() {
            return type;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        /**
         * Returns the boxed value unchanged; null is passed through rather than turned into false.
         */
        public Boolean isAllowWriteOff() {
            return allowWriteOff;
        }

        public boolean isBookable() {
            return bookable;
        }

        public boolean isCancelAble() {
            return cancelAble;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setAdditionalWord(String additionalWord) {
            this.additionalWord = additionalWord;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public void setAllowWriteOff(Boolean allowWriteOff) {
            this.allowWriteOff = allowWriteOff;
        }

        public void setApplyItems(String applyItems) {
            this.applyItems = applyItems;
        }

        public void setBoardinggate(String boardinggate) {
            this.boardinggate = boardinggate;
        }

        public void setBookable(boolean bookable) {
            this.bookable = bookable;
        }

        public void setBookingWord(String bookingWord) {
            this.bookingWord = bookingWord;
        }

        public void setBooking_begin(int booking_begin) {
            this.booking_begin = booking_begin;
        }

        public void setBooking_end(int booking_end) {
            this.booking_end = booking_end;
        }

        public void setBusinessHoursVO(BusinessTimeEntity businessHoursVO) {
            this.businessHoursVO = businessHoursVO;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public void setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
        }

        public void setChildrenNote(String childrenNote) {
            this.childrenNote = childrenNote;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCurrentTimeMillis(long currentTimeMillis) {
            this.currentTimeMillis = currentTimeMillis;
        }

        public void setDepartureType(String departureType) {
            this.departureType = departureType;
        }

        public void setDescList(List<String> descList) {
            this.descList = descList;
        }

        public void setDisableTime(String disableTime) {
            this.disableTime = disableTime;
        }

        /**
         * Writes the isFavorite field; the parameter drops the is prefix to match bean naming.
         */
        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public void setIataCode(String iataCode) {
            this.iataCode = iataCode;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImagesList(List<ImageInfo> imagesList) {
            this.imagesList = imagesList;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInspection(String inspection) {
            this.inspection = inspection;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMaxPassengersCount(int maxPassengersCount) {
            this.maxPassengersCount = maxPassengersCount;
        }

        public void setMpvContent(String mpvContent) {
            this.mpvContent = mpvContent;
        }

        public void setMpvSubContent(String mpvSubContent) {
            this.mpvSubContent = mpvSubContent;
        }

        public void setMpvTitle(String mpvTitle) {
            this.mpvTitle = mpvTitle;
        }

        public void setMtpNote(String mtpNote) {
            this.mtpNote = mtpNote;
        }

        public void setMtpPriceNote(String mtpPriceNote) {
            this.mtpPriceNote = mtpPriceNote;
        }

        public void setMtpPriceTypes(List<PriceTypeEntity> mtpPriceTypes) {
            this.mtpPriceTypes = mtpPriceTypes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public void setPrebookTips(List<String> prebookTips) {
            this.prebookTips = prebookTips;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setServiceHr(String serviceHr) {
            this.serviceHr = serviceHr;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Opening hours in structured form: a label, a type string, an open flag, and three lists
         * (dateTimes, weekDays and newFormats). None of these is derived from another, and each
         * list is null until set.
         */
        public static class BusinessTimeEntity implements Serializable {
            private List<DateTimeEntity> dateTimes;
            private String label;
            private List<ServiceTimeWeekEntity> newFormats;
            private String nextStatusAndTime;
            /**
             * False when unset, which is indistinguishable from an explicit false.
             */
            private boolean open;
            /**
             * A separate field from LoungeInfo.type, although both are named type; setting one
             * never changes the other.
             */
            private String type;
            private List<WeekDayEntity> weekDays;

            public List<DateTimeEntity> getDateTimes() {
                return dateTimes;
            }

            public String getLabel() {
                return label;
            }

            public List<ServiceTimeWeekEntity> getNewFormats() {
                return newFormats;
            }

            public String getNextStatusAndTime() {
                return nextStatusAndTime;
            }

            public String getType() {
                return type;
            }

            public List<WeekDayEntity> getWeekDays() {
                return weekDays;
            }

            public boolean isOpen() {
                return open;
            }

            public void setDateTimes(List<DateTimeEntity> dateTimes) {
                this.dateTimes = dateTimes;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setNewFormats(List<ServiceTimeWeekEntity> newFormats) {
                this.newFormats = newFormats;
            }

            public void setNextStatusAndTime(String nextStatusAndTime) {
                this.nextStatusAndTime = nextStatusAndTime;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWeekDays(List<WeekDayEntity> weekDays) {
                this.weekDays = weekDays;
            }

            /**
             * One row pairing a dateRange string with a timeRange string; both stay raw text and
             * are never parsed here.
             */
            public static class DateTimeEntity implements Serializable {
                private String dateRange;
                private String timeRange;

                public String getDateRange() {
                    return dateRange;
                }

                public String getTimeRange() {
                    return timeRange;
                }

                public void setDateRange(String dateRange) {
                    this.dateRange = dateRange;
                }

                public void setTimeRange(String timeRange) {
                    this.timeRange = timeRange;
                }
            }

            /**
             * One weekday row holding a label and its hours string as raw text. The order of rows
             * in weekDays is whatever order the list had when it was set.
             */
            public static class WeekDayEntity implements Serializable {

                private String businessHoursStr;
                private String dayOfWeekLabel;

                public String getBusinessHoursStr() {
                    return businessHoursStr;
                }

                public String getDayOfWeekLabel() {
                    return dayOfWeekLabel;
                }

                public void setBusinessHoursStr(String businessHoursStr) {
                    this.businessHoursStr = businessHoursStr;
                }

                public void setDayOfWeekLabel(String dayOfWeekLabel) {
                    this.dayOfWeekLabel = dayOfWeekLabel;
                }
            }
        }
    }


}
