/*
 * Models a server response whose payload type is a list of flight records, each a DataBean that
 * fastjson2 fills from the JSON keys named in its @JSONField annotations. The outer class adds no
 * members of its own; it only binds BaseResponseEntity's type parameter to List<DataBean>. Each
 * DataBean can also travel between Android components through a Parcel, where writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. It reports one fixed item
 * type to a multi-type list adapter. Values are kept as the raw strings received, with orderCount
 * the only int, and no method parses, checks or links them.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.List;
import java.util.Objects;

/**
 * Fixes the base class's type parameter to List<DataBean>, so whatever member the base class
 * declares with that parameter holds flight records; the class body adds nothing beyond this
 * binding and the nested record type.
 */
public class FlightListEntity extends BaseResponseEntity<List<FlightListEntity.DataBean>> {


    /**
     * One flight record. Parcelable lets instances be put into Intents or Bundles and rebuilt on
     * the other side through CREATOR, and MultiItemEntity lets the imported multi-type adapter
     * pick a layout from getItemType.
     */
    public static class DataBean implements Parcelable, MultiItemEntity {
        @JSONField(name = "Id")
        private String id;
        @JSONField(name = "FlightNo")
        private String flightNo;
        @JSONField(name = "FlightDate")
        private String flightDate;
        @JSONField(name = "FlightCompany")
        private String flightCompany;
        /**
         * Status values are stored as the text received; nothing in the class maps them to
         * constants, so callers compare strings.
         */
        @JSONField(name = "FlightState")
        private String flightState;
        /**
         * Flags such as this one are kept as strings rather than booleans, so checks on them must
         * use equals on the text, not == or a boolean test.
         */
        @JSONField(name = "ShareFlag")
        private String shareFlag;
        @JSONField(name = "FlightDepCode")
        private String flightDepCode;
        @JSONField(name = "FlightArrCode")
        private String flightArrCode;
        /**
         * Dates and times throughout the class are held as received strings; nothing here parses
         * them, so any ordering, comparison or formatting is left to callers.
         */
        @JSONField(name = "FlightDeptimePlanDate")
        private String flightDeptimePlanDate;
        @JSONField(name = "FlightArrtimePlanDate")
        private String flightArrtimePlanDate;
        @JSONField(name = "FlightDeptimeReadyDate")
        private String flightDeptimeReadyDate;
        @JSONField(name = "FlightArrtimeReadyDate")
        private String flightArrtimeReadyDate;
        @JSONField(name = "FlightDeptimeDate")
        private String flightDeptimeDate;
        @JSONField(name = "FlightArrtimeDate")
        private String flightArrtimeDate;
        /**
         * Stored independently of shareFlag; setting one neither fills nor clears the other.
         */
        @JSONField(name = "ShareFlightNo")
        private String shareFlightNo;
        /**
         * The key carries an underscore and casing that the field name flightstateNew lacks, so
         * only this annotation ties them together; keep it if the field or its accessors are
         * renamed.
         */
        @JSONField(name = "FlightState_New")
        private String flightstateNew;
        @JSONField(name = "FlightHTerminal")
        private String flightHTerminal;
        @JSONField(name = "FlightTerminal")
        private String flightTerminal;
        @JSONField(name = "FlightDep")
        private String flightDep;
        @JSONField(name = "FlightArr")
        private String flightArr;
        @JSONField(name = "FlightDepAirport")
        private String flightDepAirport;
        @JSONField(name = "FlightArrAirport")
        private String flightArrAirport;
        @JSONField(name = "Fcategory")
        private String fcategory;
        @JSONField(name = "BoardGateTime")
        private String boardGateTime;
        /**
         * The field and its accessors getCheckintable and setCheckintable follow the key's
         * spelling; the annotation fixes the key, so renaming the Java side changes only what
         * callers type.
         */
        @JSONField(name = "Checkintable")
        private String checkintable;
        @JSONField(name = "StopFlag")
        private String stopFlag;
        /**
         * Kept separately from flightNo and shareFlightNo; no method derives one flight-number
         * string from another.
         */
        @JSONField(name = "FillFlightNo")
        private String fillFlightNo;
        @JSONField(name = "BoardState")
        private String boardState;
        @JSONField(name = "BoardGate")
        private String boardGate;
        @JSONField(name = "StopAirportCode")
        private String stopAirportCode;
        /**
         * Held as a single string; the class does not split it into numbers, so any parsing
         * happens in callers, and a null here stays null.
         */
        @JSONField(name = "DepLngLat")
        private String depLngLat;
        @JSONField(name = "ArrLngLat")
        private String arrLngLat;
        /**
         * On-time rates are strings too, so arithmetic or sorting on them requires the caller to
         * convert first.
         */
        @JSONField(name = "DepOntimeRate")
        private String depOntimeRate;
        @JSONField(name = "ArrOntimeRate")
        private String arrOntimeRate;
        @JSONField(name = "DepWeather")
        private String depWeather;
        @JSONField(name = "ArrWeather")
        private String arrWeather;
        @JSONField(name = "DepCountryCode")
        private String depCountryCode;
        @JSONField(name = "ArrCountryCode")
        private String arrCountryCode;
        @JSONField(name = "DepCountryName")
        private String depCountryName;
        @JSONField(name = "ArrCountryName")
        private String arrCountryName;
        @JSONField(name = "DepRegionName")
        private String depRegionName;
        @JSONField(name = "ArrRegionName")
        private String arrRegionName;
        @JSONField(name = "FlightDepCityName")
        private String flightDepCityName;
        @JSONField(name = "FlightArrCityName")
        private String flightArrCityName;
        @JSONField(name = "FlightTransferCityName")
        private String flightTransferCityName;
        /**
         * Another text flag; it is never turned into a boolean here.
         */
        @JSONField(name = "AirlineInterFlag")
        private String airlineInterFlag;
        @JSONField(name = "FlightDepAirportFullName")
        private String flightDepAirportFullName;
        @JSONField(name = "FlightArrAirportFullName")
        private String flightArrAirportFullName;
        /**
         * Several departure identifiers (this one, flightDepCode, flightDepAirport) are kept side
         * by side, and no consistency between them is checked.
         */
        @JSONField(name = "DepAirportCodeInner")
        private String depAirportCodeInner;
        @JSONField(name = "ArrAirportCodeInner")
        private String arrAirportCodeInner;
        @JSONField(name = "DepCityCode")
        private String depCityCode;
        @JSONField(name = "ArrCityCode")
        private String arrCityCode;
        @JSONField(name = "ModifyTime")
        private String modifyTime;
        @JSONField(name = "DepStationId")
        private String depStationId;
        @JSONField(name = "ArrStationId")
        private String arrStationId;
        @JSONField(name = "DepGate")
        private String depGate;
        @JSONField(name = "ArrGate")
        private String arrGate;
        @JSONField(name = "OrgTimezone")
        private String orgTimezone;
        @JSONField(name = "DstTimezone")
        private String dstTimezone;
        /**
         * The only non-string field: an absent key leaves it at the int default 0, and the Parcel
         * path handles it with writeInt and readInt rather than the string calls.
         */
        @JSONField(name = "OrderCount")
        private int orderCount;


        /**
         * Rebuilds a record by reading values back in the exact order writeToParcel wrote them. A
         * Parcel stores no field names, so any insertion, removal or reordering here must be
         * mirrored there, or every later value shifts into the wrong field. For example, reading
         * flightNo before id would put the id text into flightNo and the flight number into id.
         */
        protected DataBean(Parcel in) {
            // Parcel.readString returns null when null was written, so null fields survive the
            // round trip unchanged.
            id = in.readString();
            flightNo = in.readString();
            flightDate = in.readString();
            flightCompany = in.readString();
            flightState = in.readString();
            shareFlag = in.readString();
            flightDepCode = in.readString();
            flightArrCode = in.readString();
            flightDeptimePlanDate = in.readString();
            flightArrtimePlanDate = in.readString();
            flightDeptimeReadyDate = in.readString();
            flightArrtimeReadyDate = in.readString();
            flightDeptimeDate = in.readString();
            flightArrtimeDate = in.readString();
            shareFlightNo = in.readString();
            flightstateNew = in.readString();
            flightHTerminal = in.readString();
            flightTerminal = in.readString();
            flightDep = in.readString();
            flightArr = in.readString();
            flightDepAirport = in.readString();
            flightArrAirport = in.readString();
            fcategory = in.readString();
            boardGateTime = in.readString();
            checkintable = in.readString();
            stopFlag = in.readString();
            fillFlightNo = in.readString();
            boardState = in.readString();
            boardGate = in.readString();
            stopAirportCode = in.readString();
            depLngLat = in.readString();
            arrLngLat = in.readString();
            depOntimeRate = in.readString();
            arrOntimeRate = in.readString();
            depWeather = in.readString();
            arrWeather = in.readString();
            depCountryCode = in.readString();
            arrCountryCode = in.readString();
            depCountryName = in.readString();
            arrCountryName = in.readString();
            depRegionName = in.readString();
            arrRegionName = in.readString();
            flightDepCityName = in.readString();
            flightArrCityName = in.readString();
            flightTransferCityName = in.readString();
            airlineInterFlag = in.readString();
            flightDepAirportFullName = in.readString();
            flightArrAirportFullName = in.readString();
            depAirportCodeInner = in.readString();
            arrAirportCodeInner = in.readString();
            depCityCode = in.readString();
            arrCityCode = in.readString();
            modifyTime = in.readString();
            depStationId = in.readString();
            arrStationId = in.readString();
            depGate = in.readString();
            arrGate = in.readString();
            orgTimezone = in.readString();
            dstTimezone = in.readString();
            // Read last with readInt to match the final writeInt; a new field must take the same
            // position on both sides.
            orderCount = in.readInt();
        }

        /**
         * Every DataBean reports the same view type, so an adapter holding only these records uses
         * one layout for all of them; a different record type mixed into the same list needs its
         * own distinct number for the adapter to tell them apart.
         */
        @Override
        public int getItemType() {
            return 791;
        }

        /**
         * Required by the Parcelable contract: Android looks up this public static field named
         * CREATOR to rebuild instances, so renaming it or making it non-static breaks unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, which is reachable here because
                // this anonymous class is nested in DataBean.
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Allocates an array of nulls of the requested length for Parcel's array reads;
                // the elements are filled afterwards by createFromParcel.
                return new DataBean[size];
            }
        };

        /**
         * Gives JSON binding and other callers a way to create an empty record, with every string
         * null and orderCount 0; because the Parcel constructor exists, Java supplies no implicit
         * default constructor, so this one has to stay.
         */
        public DataBean() {

        }

        /**
         * Accessors are plain field reads and writes with no validation, trimming or defaulting; a
         * null from the JSON or from a setter passes through unchanged.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getFlightCompany() {
            return flightCompany;
        }

        public void setFlightCompany(String flightCompany) {
            this.flightCompany = flightCompany;
        }

        /**
         * Returns only the value of the FlightState key; it never falls back to the
         * FlightState_New value when this one is null or empty.
         */
        public String getFlightState() {
            return flightState;
        }

        public void setFlightState(String flightState) {
            this.flightState = flightState;
        }

        public String getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(String shareFlag) {
            this.shareFlag = shareFlag;
        }

        public String getFlightDepCode() {
            return flightDepCode;
        }

        public void setFlightDepCode(String flightDepCode) {
            this.flightDepCode = flightDepCode;
        }

        public String getFlightArrCode() {
            return flightArrCode;
        }

        public void setFlightArrCode(String flightArrCode) {
            this.flightArrCode = flightArrCode;
        }

        public String getFlightDeptimePlanDate() {
            return flightDeptimePlanDate;
        }

        public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
            this.flightDeptimePlanDate = flightDeptimePlanDate;
        }

        public String getFlightArrtimePlanDate() {
            return flightArrtimePlanDate;
        }

        public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
            this.flightArrtimePlanDate = flightArrtimePlanDate;
        }

        public String getFlightDeptimeReadyDate() {
            return flightDeptimeReadyDate;
        }

        public void setFlightDeptimeReadyDate(String flightDeptimeReadyDate) {
            this.flightDeptimeReadyDate = flightDeptimeReadyDate;
        }

        public String getFlightArrtimeReadyDate() {
            return flightArrtimeReadyDate;
        }

        public void setFlightArrtimeReadyDate(String flightArrtimeReadyDate) {
            this.flightArrtimeReadyDate = flightArrtimeReadyDate;
        }

        public String getFlightDeptimeDate() {
            return flightDeptimeDate;
        }

        public void setFlightDeptimeDate(String flightDeptimeDate) {
            this.flightDeptimeDate = flightDeptimeDate;
        }

        public String getFlightArrtimeDate() {
            return flightArrtimeDate;
        }

        public void setFlightArrtimeDate(String flightArrtimeDate) {
            this.flightArrtimeDate = flightArrtimeDate;
        }

        public String getShareFlightNo() {
            return shareFlightNo;
        }

        public void setShareFlightNo(String shareFlightNo) {
            this.shareFlightNo = shareFlightNo;
        }

        /**
         * Returns the FlightState_New value, independent of getFlightState; neither setter updates
         * the other field.
         */
        public String getFlightstateNew() {
            return flightstateNew;
        }

        public void setFlightstateNew(String flightstateNew) {
            this.flightstateNew = flightstateNew;
        }

        public String getFlightHTerminal() {
            return flightHTerminal;
        }

        public void setFlightHTerminal(String flightHTerminal) {
            this.flightHTerminal = flightHTerminal;
        }

        public String getFlightTerminal() {
            return flightTerminal;
        }

        public void setFlightTerminal(String flightTerminal) {
            this.flightTerminal = flightTerminal;
        }

        public String getFlightDep() {
            return flightDep;
        }

        public void setFlightDep(String flightDep) {
            this.flightDep = flightDep;
        }

        public String getFlightArr() {
            return flightArr;
        }

        public void setFlightArr(String flightArr) {
            this.flightArr = flightArr;
        }

        public String getFlightDepAirport() {
            return flightDepAirport;
        }

        public void setFlightDepAirport(String flightDepAirport) {
            this.flightDepAirport = flightDepAirport;
        }

        public String getFlightArrAirport() {
            return flightArrAirport;
        }

        public void setFlightArrAirport(String flightArrAirport) {
            this.flightArrAirport = flightArrAirport;
        }

        public String getFcategory() {
            return fcategory;
        }

        public void setFcategory(String fcategory) {
            this.fcategory = fcategory;
        }

        public String getBoardGateTime() {
            return boardGateTime;
        }

        public void setBoardGateTime(String boardGateTime) {
            this.boardGateTime = boardGateTime;
        }

        public String getCheckintable() {
            return checkintable;
        }

        public void setCheckintable(String checkintable) {
            this.checkintable = checkintable;
        }

        /**
         * No consistency between stopFlag and stopAirportCode is checked; each setter changes only
         * its own field.
         */
        public String getStopFlag() {
            return stopFlag;
        }

        public void setStopFlag(String stopFlag) {
            this.stopFlag = stopFlag;
        }

        public String getFillFlightNo() {
            return fillFlightNo;
        }

        public void setFillFlightNo(String fillFlightNo) {
            this.fillFlightNo = fillFlightNo;
        }

        public String getBoardState() {
            return boardState;
        }

        public void setBoardState(String boardState) {
            this.boardState = boardState;
        }

        public String getBoardGate() {
            return boardGate;
        }

        public void setBoardGate(String boardGate) {
            this.boardGate = boardGate;
        }

        public String getStopAirportCode() {
            return stopAirportCode;
        }

        public void setStopAirportCode(String stopAirportCode) {
            this.stopAirportCode = stopAirportCode;
        }

        public String getDepLngLat() {
            return depLngLat;
        }

        public void setDepLngLat(String depLngLat) {
            this.depLngLat = depLngLat;
        }

        public String getArrLngLat() {
            return arrLngLat;
        }

        public void setArrLngLat(String arrLngLat) {
            this.arrLngLat = arrLngLat;
        }

        public String getDepOntimeRate() {
            return depOntimeRate;
        }

        public void setDepOntimeRate(String depOntimeRate) {
            this.depOntimeRate = depOntimeRate;
        }

        public String getArrOntimeRate() {
            return arrOntimeRate;
        }

        public void setArrOntimeRate(String arrOntimeRate) {
            this.arrOntimeRate = arrOntimeRate;
        }

        public String getDepWeather() {
            return depWeather;
        }

        public void setDepWeather(String depWeather) {
            this.depWeather = depWeather;
        }

        public String getArrWeather() {
            return arrWeather;
        }

        public void setArrWeather(String arrWeather) {
            this.arrWeather = arrWeather;
        }

        public String getDepCountryCode() {
            return depCountryCode;
        }

        public void setDepCountryCode(String depCountryCode) {
            this.depCountryCode = depCountryCode;
        }

        public String getArrCountryCode() {
            return arrCountryCode;
        }

        public void setArrCountryCode(String arrCountryCode) {
            this.arrCountryCode = arrCountryCode;
        }

        public String getDepCountryName() {
            return depCountryName;
        }

        public void setDepCountryName(String depCountryName) {
            this.depCountryName = depCountryName;
        }

        public String getArrCountryName() {
            return arrCountryName;
        }

        public void setArrCountryName(String arrCountryName) {
            this.arrCountryName = arrCountryName;
        }

        public String getDepRegionName() {
            return depRegionName;
        }

        public void setDepRegionName(String depRegionName) {
            this.depRegionName = depRegionName;
        }

        public String getArrRegionName() {
            return arrRegionName;
        }

        public void setArrRegionName(String arrRegionName) {
            this.arrRegionName = arrRegionName;
        }

        public String getFlightDepCityName() {
            return flightDepCityName;
        }

        public void setFlightDepCityName(String flightDepCityName) {
            this.flightDepCityName = flightDepCityName;
        }

        public String getFlightArrCityName() {
            return flightArrCityName;
        }

        public void setFlightArrCityName(String flightArrCityName) {
            this.flightArrCityName = flightArrCityName;
        }

        public String getFlightTransferCityName() {
            return flightTransferCityName;
        }

        public void setFlightTransferCityName(String flightTransferCityName) {
            this.flightTransferCityName = flightTransferCityName;
        }

        public String getAirlineInterFlag() {
            return airlineInterFlag;
        }

        public void setAirlineInterFlag(String airlineInterFlag) {
            this.airlineInterFlag = airlineInterFlag;
        }

        public String getFlightDepAirportFullName() {
            return flightDepAirportFullName;
        }

        public void setFlightDepAirportFullName(String flightDepAirportFullName) {
            this.flightDepAirportFullName = flightDepAirportFullName;
        }

        public String getFlightArrAirportFullName() {
            return flightArrAirportFullName;
        }

        public void setFlightArrAirportFullName(String flightArrAirportFullName) {
            this.flightArrAirportFullName = flightArrAirportFullName;
        }

        public String getDepAirportCodeInner() {
            return depAirportCodeInner;
        }

        public void setDepAirportCodeInner(String depAirportCodeInner) {
            this.depAirportCodeInner = depAirportCodeInner;
        }

        public String getArrAirportCodeInner() {
            return arrAirportCodeInner;
        }

        public void setArrAirportCodeInner(String arrAirportCodeInner) {
            this.arrAirportCodeInner = arrAirportCodeInner;
        }

        public String getDepCityCode() {
            return depCityCode;
        }

        public void setDepCityCode(String depCityCode) {
            this.depCityCode = depCityCode;
        }

        public String getArrCityCode() {
            return arrCityCode;
        }

        public void setArrCityCode(String arrCityCode) {
            this.arrCityCode = arrCityCode;
        }

        /**
         * Returned exactly as received; nothing in the class compares modify times or decides
         * which record is newer.
         */
        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getDepStationId() {
            return depStationId;
        }

        public void setDepStationId(String depStationId) {
            this.depStationId = depStationId;
        }

        public String getArrStationId() {
            return arrStationId;
        }

        public void setArrStationId(String arrStationId) {
            this.arrStationId = arrStationId;
        }

        public String getDepGate() {
            return depGate;
        }

        public void setDepGate(String depGate) {
            this.depGate = depGate;
        }

        public String getArrGate() {
            return arrGate;
        }

        public void setArrGate(String arrGate) {
            this.arrGate = arrGate;
        }

        /**
         * Timezone values are returned as received strings; nothing in this class applies them to
         * the date strings.
         */
        public String getOrgTimezone() {
            return orgTimezone;
        }

        public void setOrgTimezone(String orgTimezone) {
            this.orgTimezone = orgTimezone;
        }

        public String getDstTimezone() {
            return dstTimezone;
        }

        public void setDstTimezone(String dstTimezone) {
            this.dstTimezone = dstTimezone;
        }

        /**
         * Returns 0 when the key was absent or for a record made with the no-argument constructor.
         */
        public int getOrderCount() {
            return orderCount;
        }

        /**
         * Accepts any int, including negative values, without checking.
         */
        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        /**
         * Returns 0 because only strings and an int are written and no file descriptors, so the
         * CONTENTS_FILE_DESCRIPTOR bit is not needed.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 59 string fields in declaration order and then the int, which the Parcel
         * constructor reads back one for one; flags is ignored because no nested Parcelables are
         * written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and records it so that readString later returns null, so
            // fields need no null check before writing.
            dest.writeString(id);
            dest.writeString(flightNo);
            dest.writeString(flightDate);
            dest.writeString(flightCompany);
            dest.writeString(flightState);
            dest.writeString(shareFlag);
            dest.writeString(flightDepCode);
            dest.writeString(flightArrCode);
            dest.writeString(flightDeptimePlanDate);
            dest.writeString(flightArrtimePlanDate);
            dest.writeString(flightDeptimeReadyDate);
            dest.writeString(flightArrtimeReadyDate);
            dest.writeString(flightDeptimeDate);
            dest.writeString(flightArrtimeDate);
            dest.writeString(shareFlightNo);
            dest.writeString(flightstateNew);
            dest.writeString(flightHTerminal);
            dest.writeString(flightTerminal);
            dest.writeString(flightDep);
            dest.writeString(flightArr);
            dest.writeString(flightDepAirport);
            dest.writeString(flightArrAirport);
            dest.writeString(fcategory);
            dest.writeString(boardGateTime);
            dest.writeString(checkintable);
            dest.writeString(stopFlag);
            dest.writeString(fillFlightNo);
            dest.writeString(boardState);
            dest.writeString(boardGate);
            dest.writeString(stopAirportCode);
            dest.writeString(depLngLat);
            dest.writeString(arrLngLat);
            dest.writeString(depOntimeRate);
            dest.writeString(arrOntimeRate);
            dest.writeString(depWeather);
            dest.writeString(arrWeather);
            dest.writeString(depCountryCode);
            dest.writeString(arrCountryCode);
            dest.writeString(depCountryName);
            dest.writeString(arrCountryName);
            dest.writeString(depRegionName);
            dest.writeString(arrRegionName);
            dest.writeString(flightDepCityName);
            dest.writeString(flightArrCityName);
            dest.writeString(flightTransferCityName);
            dest.writeString(airlineInterFlag);
            dest.writeString(flightDepAirportFullName);
            dest.writeString(flightArrAirportFullName);
            dest.writeString(depAirportCodeInner);
            dest.writeString(arrAirportCodeInner);
            dest.writeString(depCityCode);
            dest.writeString(arrCityCode);
            dest.writeString(modifyTime);
            dest.writeString(depStationId);
            dest.writeString(arrStationId);
            dest.writeString(depGate);
            dest.writeString(arrGate);
            dest.writeString(orgTimezone);
            dest.writeString(dstTimezone);
            // The int goes last; the reader relies only on this position, as nothing in the Parcel
            // names the field.
            dest.writeInt(orderCount);
        }

        /**
         * Builds a debug string listing each field as name='value' in declaration order; a null
         * field prints as 'null' inside the quotes, so null and the literal text null look the
         * same, and orderCount prints without quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", flightNo='" + flightNo + '\'' +
                    ", flightDate='" + flightDate + '\'' +
                    ", flightCompany='" + flightCompany + '\'' +
                    ", flightState='" + flightState + '\'' +
                    ", shareFlag='" + shareFlag + '\'' +
                    ", flightDepCode='" + flightDepCode + '\'' +
                    ", flightArrCode='" + flightArrCode + '\'' +
                    ", flightDeptimePlanDate='" + flightDeptimePlanDate + '\'' +
                    ", flightArrtimePlanDate='" + flightArrtimePlanDate + '\'' +
                    ", flightDeptimeReadyDate='" + flightDeptimeReadyDate + '\'' +
                    ", flightArrtimeReadyDate='" + flightArrtimeReadyDate + '\'' +
                    ", flightDeptimeDate='" + flightDeptimeDate + '\'' +
                    ", flightArrtimeDate='" + flightArrtimeDate + '\'' +
                    ", shareFlightNo='" + shareFlightNo + '\'' +
                    ", flightstateNew='" + flightstateNew + '\'' +
                    ", flightHTerminal='" + flightHTerminal + '\'' +
                    ", flightTerminal='" + flightTerminal + '\'' +
                    ", flightDep='" + flightDep + '\'' +
                    ", flightArr='" + flightArr + '\'' +
                    ", flightDepAirport='" + flightDepAirport + '\'' +
                    ", flightArrAirport='" + flightArrAirport + '\'' +
                    ", fcategory='" + fcategory + '\'' +
                    ", boardGateTime='" + boardGateTime + '\'' +
                    ", checkintable='" + checkintable + '\'' +
                    ", stopFlag='" + stopFlag + '\'' +
                    ", fillFlightNo='" + fillFlightNo + '\'' +
                    ", boardState='" + boardState + '\'' +
                    ", boardGate='" + boardGate + '\'' +
                    ", stopAirportCode='" + stopAirportCode + '\'' +
                    ", depLngLat='" + depLngLat + '\'' +
                    ", arrLngLat='" + arrLngLat + '\'' +
                    ", depOntimeRate='" + depOntimeRate + '\'' +
                    ", arrOntimeRate='" + arrOntimeRate + '\'' +
                    ", depWeather='" + depWeather + '\'' +
                    ", arrWeather='" + arrWeather + '\'' +
                    ", depCountryCode='" + depCountryCode + '\'' +
                    ", arrCountryCode='" + arrCountryCode + '\'' +
                    ", depCountryName='" + depCountryName + '\'' +
                    ", arrCountryName='" + arrCountryName + '\'' +
                    ", depRegionName='" + depRegionName + '\'' +
                    ", arrRegionName='" + arrRegionName + '\'' +
                    ", flightDepCityName='" + flightDepCityName + '\'' +
                    ", flightArrCityName='" + flightArrCityName + '\'' +
                    ", flightTransferCityName='" + flightTransferCityName + '\'' +
                    ", airlineInterFlag='" + airlineInterFlag + '\'' +
                    ", flightDepAirportFullName='" + flightDepAirportFullName + '\'' +
                    ", flightArrAirportFullName='" + flightArrAirportFullName + '\'' +
                    ", depAirportCodeInner='" + depAirportCodeInner + '\'' +
                    ", arrAirportCodeInner='" + arrAirportCodeInner + '\'' +
                    ", depCityCode='" + depCityCode + '\'' +
                    ", arrCityCode='" + arrCityCode + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", depStationId='" + depStationId + '\'' +
                    ", arrStationId='" + arrStationId + '\'' +
                    ", depGate='" + depGate + '\'' +
                    ", arrGate='" + arrGate + '\'' +
                    ", orgTimezone='" + orgTimezone + '\'' +
                    ", dstTimezone='" + dstTimezone + '\'' +
                    ", orderCount=" + orderCount +
                    '}';
        }

        /**
         * Two records are equal when they are of the same class and orderCount plus the string
         * fields compared below all match. Objects.equals treats two nulls as equal and never
         * throws on null. Using getClass rather than instanceof means a subclass instance never
         * equals a plain DataBean.
         */
        @Override
        public boolean equals(Object o) {
            // Identity shortcut: a record always equals itself without comparing fields.
            if (this == o) return true;
            // A null argument or any other runtime class returns false before the cast, so the
            // cast below cannot throw.
            if (o == null || getClass() != o.getClass()) return false;
            FlightListEntity.DataBean dataBean = (FlightListEntity.DataBean) o;
            // orderCount is compared first as a cheap primitive check; && stops at the first
            // mismatch, so the order of the terms affects only speed, not the result.
            return orderCount == dataBean.orderCount && Objects.equals(id, dataBean.id) && Objects.equals(flightNo, dataBean.flightNo) && Objects.equals(flightDate, dataBean.flightDate) && Objects.equals(flightCompany, dataBean.flightCompany) && Objects.equals(flightState, dataBean.flightState) && Objects.equals(shareFlag, dataBean.shareFlag) && Objects.equals(flightDepCode, dataBean.flightDepCode) && Objects.equals(flightArrCode, dataBean.flightArrCode) && Objects.equals(flightDeptimePlanDate, dataBean.flightDeptimePlanDate) && Objects.equals(flightArrtimePlanDate, dataBean.flightArrtimePlanDate) && Objects.equals(flightDeptimeReadyDate, dataBean.flightDeptimeReadyDate) && Objects.equals(flightArrtimeReadyDate, dataBean.flightArrtimeReadyDate) && Objects.equals(flightDeptimeDate, dataBean.flightDeptimeDate) && Objects.equals(flightArrtimeDate, dataBean.flightArrtimeDate) && Objects.equals(shareFlightNo, dataBean.shareFlightNo) && Objects.equals(flightstateNew, dataBean.flightstateNew) && Objects.equals(flightHTerminal, dataBean.flightHTerminal) && Objects.equals(flightTerminal, dataBean.flightTerminal) && Objects.equals(flightDep, dataBean.flightDep) && Objects.equals(flightArr, dataBean.flightArr) && Objects.equals(flightDepAirport, dataBean.flightDepAirport) && Objects.equals(flightArrAirport, dataBean.flightArrAirport) && Objects.equals(fcategory, dataBean.fcategory) && Objects.equals(boardGateTime, dataBean.boardGateTime) && Objects.equals(checkintable, dataBean.checkintable) && Objects.equals(stopFlag, dataBean.stopFlag) && Objects.equals(fillFlightNo, dataBean.fillFlightNo) && Objects.equals(boardState, dataBean.boardState) && Objects.equals(boardGate, dataBean.boardGate) && Objects.equals(stopAirportCode, dataBean.stopAirportCode) && Objects.equals(depLngLat, dataBean.depLngLat) && Objects.equals(arrLngLat, dataBean.arrLngLat) && Objects.equals(depOntimeRate, dataBean.depOntimeRate) && Objects.equals(arrOntimeRate, dataBean.arrOntimeRate) && Objects.equals(depWeather, dataBean.depWeather) && Objects.equals(arrWeather, dataBean.arrWeather) && Objects.equals(depCountryCode, dataBean.depCountryCode) && Objects.equals(arrCountryCode, dataBean.arrCountryCode) && Objects.equals(depCountryName, dataBean.depCountryName) && Objects.equals(arrCountryName, dataBean.arrCountryName) && Objects.equals(depRegionName, dataBean.depRegionName) && Objects.equals(arrRegionName, dataBean.arrRegionName) && Objects.equals(flightDepCityName, dataBean.flightDepCityName) && Objects.equals(flightArrCityName, dataBean.flightArrCityName) && Objects.equals(flightTransferCityName, dataBean.flightTransferCityName) && Objects.equals(airlineInterFlag, dataBean.airlineInterFlag) && Objects.equals(flightDepAirportFullName, dataBean.flightDepAirportFullName) && Objects.equals(flightArrAirportFullName, dataBean.flightArrAirportFullName) && Objects.equals(depAirportCodeInner, dataBean.depAirportCodeInner) && Objects.equals(arrAirportCodeInner, dataBean.arrAirportCodeInner) && Objects.equals(depCityCode, dataBean.depCityCode) && Objects.equals(arrCityCode, dataBean.arrCityCode) && Objects.equals(modifyTime, dataBean.modifyTime) && Objects.equals(depGate, dataBean.depGate) && Objects.equals(arrGate, dataBean.arrGate) && Objects.equals(orgTimezone, dataBean.orgTimezone) && Objects.equals(dstTimezone, dataBean.dstTimezone);
        }

        /**
         * Combines the listed fields with Objects.hash, which boxes orderCount to Integer and
         * allocates a varargs array on every call, with null elements counting as 0. The result
         * changes when a setter changes any listed field, so a record used as a HashMap key or
         * held in a HashSet must not be mutated while stored there.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id, flightNo, flightDate, flightCompany, flightState, shareFlag, flightDepCode, flightArrCode, flightDeptimePlanDate, flightArrtimePlanDate, flightDeptimeReadyDate, flightArrtimeReadyDate, flightDeptimeDate, flightArrtimeDate, shareFlightNo, flightstateNew, flightHTerminal, flightTerminal, flightDep, flightArr, flightDepAirport, flightArrAirport, fcategory, boardGateTime, checkintable, stopFlag, fillFlightNo, boardState, boardGate, stopAirportCode, depLngLat, arrLngLat, depOntimeRate, arrOntimeRate, depWeather, arrWeather, depCountryCode, arrCountryCode, depCountryName, arrCountryName, depRegionName, arrRegionName, flightDepCityName, flightArrCityName, flightTransferCityName, airlineInterFlag, flightDepAirportFullName, flightArrAirportFullName, depAirportCodeInner, arrAirportCodeInner, depCityCode, arrCityCode, modifyTime, depStationId, arrStationId, orderCount, depGate, arrGate);
        }
    }


}
