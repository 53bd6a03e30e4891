/*
 * Serializable airport record that serves as a row in a multi-type list and carries Room
 * annotations marking the primary key and the fields left out of storage. It builds display
 * strings for city and country and for name with IATA code, and reads longitude with a fallback to
 * a second, differently spelled field. Equality has two modes: with listContains set on the
 * receiver only IATA codes are compared, otherwise every field is. copy builds a new instance
 * field by field through the setters.
 */
package com.lantavo.en.latam.net.entity;

import android.text.TextUtils;

import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.api.ApiEndpoints;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

public class AirportEntity implements Serializable, MultiItemEntity {

    /**
     * Room treats id as the primary key.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String iataCode;
    private long cityId;
    private long countryid;
    private String cityName;
    private String countryName;
    private String airportCode;
    private String code;
    private int type;
    private int abroad;
    private String initial;
    private String cityCode;
    private String timeZone;
    private String longitude;
    private String latitude;
    /**
     * Second longitude field with this spelling; getLongitudeCompact reads it only when longitude
     * is empty, and copy carries both.
     */
    private String longtitude;

    @Ignore
    private boolean needDistrict;
    /**
     * Set from the resolved locale when the object is created; copy then overwrites it with the
     * source object's value.
     */
    private String language = ApiEndpoints.resolveLocale();

    @Ignore
    private String title;

    private String iso2;
    private String keyWord;

    /**
     * Default view type returned by getItemType; setItemType changes it.
     */
    @Ignore
    private int itemType = 354;

    /**
     * Public switch for equals: when true on the receiver, matching is by IATA code alone; it is
     * also part of hashCode and toString.
     */
    @Ignore
    public boolean listContains;


    /**
     * listContains is not carried over, so a copy starts with false and uses full-field equality.
     */
    public static AirportEntity copy(AirportEntity origin) {
        AirportEntity airportEntity = new AirportEntity();
        airportEntity.setId(origin.getId());
        airportEntity.setName(origin.getName());
        airportEntity.setIataCode(origin.getIataCode());
        airportEntity.setCityId(origin.getCityId());
        airportEntity.setCityName(origin.getCityName());
        airportEntity.setCountryid(origin.getCountryid());
        airportEntity.setCountryName(origin.getCountryName());
        airportEntity.setAirportCode(origin.getAirportCode());
        airportEntity.setCode(origin.getCode());
        airportEntity.setType(origin.getType());
        airportEntity.setAbroad(origin.getAbroad());
        airportEntity.setInitial(origin.getInitial());
        airportEntity.setCityCode(origin.getCityCode());
        airportEntity.setTimeZone(origin.getTimeZone());
        airportEntity.setLongitude(origin.getLongitude());
        airportEntity.setLongtitude(origin.getLongtitude());
        airportEntity.setLatitude(origin.getLatitude());
        airportEntity.setLanguage(origin.getLanguage());
        airportEntity.setTitle(origin.getTitle());
        airportEntity.setIso2(origin.getIso2());
        airportEntity.setKeyWord(origin.getKeyWord());
        airportEntity.setItemType(origin.getItemType());
        airportEntity.setNeedDistrict(origin.isNeedDistrict());
        return airportEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        // Only this object's flag is checked: with it set, any AirportEntity with an equal
        // iataCode matches, even when every other field differs.
        if (listContains && o instanceof AirportEntity) {
            return Objects.equals(this.getIataCode(), ((AirportEntity) o).getIataCode());
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AirportEntity that = (AirportEntity) o;
        // The full comparison covers every field, including listContains, itemType and both
        // longitude spellings.
        return id == that.id && cityId == that.cityId && countryid == that.countryid && type == that.type && abroad == that.abroad && needDistrict == that.needDistrict && itemType == that.itemType && listContains == that.listContains && Objects.equals(name, that.name) && Objects.equals(iataCode, that.iataCode) && Objects.equals(cityName, that.cityName) && Objects.equals(countryName, that.countryName) && Objects.equals(airportCode, that.airportCode) && Objects.equals(code, that.code) && Objects.equals(initial, that.initial) && Objects.equals(cityCode, that.cityCode) && Objects.equals(timeZone, that.timeZone) && Objects.equals(longitude, that.longitude) && Objects.equals(latitude, that.latitude) && Objects.equals(longtitude, that.longtitude) && Objects.equals(language, that.language) && Objects.equals(title, that.title) && Objects.equals(iso2, that.iso2) && Objects.equals(keyWord, that.keyWord);
    }

    public int getAbroad() {
        return abroad;
    }

    /**
     * 返回城市与国家名称，以逗号分隔
     */
    public String getAirportCity() {
        // For example cityName "Lima" and countryName "Peru" give "Lima, Peru"; only the country
        // gives "Peru"; both empty give "".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            builder.append(cityName);
        }
        if (!TextUtils.isEmpty(countryName)) {
            if (!TextUtils.isEmpty(cityName)) {
                builder.append(", ");
            }
            builder.append(countryName);
        }
        return builder.toString();
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportFullName() {
        // For example name "Central" and iataCode "ABC" give "Central (ABC)"; an empty name with
        // code "ABC" gives " (ABC)" with a leading space.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }
        if (!TextUtils.isEmpty(iataCode)) {
            builder.append(' ').append('(').append(iataCode).append(')');
        }
        return builder.toString();
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getCountryid() {
        return countryid;
    }

    public String getIataCode() {
        return iataCode;
    }

    public long getId() {
        return id;
    }

    public String getInitial() {
        return initial;
    }

    public String getIso2() {
        return iso2;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLongitudeCompact() {
        // Returns longitude unless it is null or empty, then falls back to longtitude, which may
        // itself be null.
        String longi = getLongitude();
        if (TextUtils.isEmpty(longi)) {
            longi = getLongtitude();
        }
        return longi;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getName() {
        return name;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // The hash covers the same fields as the full equality branch.
        return Objects.hash(id, name, iataCode, cityId, countryid, cityName, countryName, airportCode, code, type, abroad, initial, cityCode, timeZone, longitude, latitude, longtitude, needDistrict, language, title, iso2, keyWord, itemType, listContains);
    }

    public boolean isNeedDistrict() {
        return needDistrict;
    }

    public boolean isValid() {
        // Only the name is checked; an airport with a name but no codes still counts as valid.
        return !TextUtils.isEmpty(name);
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryid(long countryid) {
        this.countryid = countryid;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setIso2(String iso2) {
        this.iso2 = iso2;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedDistrict(boolean needDistrict) {
        this.needDistrict = needDistrict;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field, including the listContains flag, for logging.
        return "AirportEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", iataCode='" + iataCode + '\'' +
                ", cityId=" + cityId +
                ", countryid=" + countryid +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", airportCode='" + airportCode + '\'' +
                ", code='" + code + '\'' +
                ", type=" + type +
                ", abroad=" + abroad +
                ", initial='" + initial + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longtitude='" + longtitude + '\'' +
                ", needDistrict=" + needDistrict +
                ", language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", iso2='" + iso2 + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", itemType=" + itemType +
                ", listContains=" + listContains +
                '}';
    }

}
