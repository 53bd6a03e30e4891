/*
 * Plain carrier for four flight-search strings, each bound by a fastjson @JSONField to a
 * capitalized JSON key, so depDate is written and read as "DepDate"; all fields start null and
 * nothing here checks or formats them.
 */
package com.lantavo.en.latam.net.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchFlightParamEntity {
    /**
     * The annotation name, not the Java field name, is the key on the wire; renaming the field
     * alone keeps the JSON key.
     */
    @JSONField(name = "DepDate")
    private String depDate;
    @JSONField(name = "DepTimeEnd")
    private String depTimeEnd;
    @JSONField(name = "DepTimeStart")
    private String depTimeStart;
    @JSONField(name = "FlightNo")
    private String flightNo;

    public String getDepDate() {
        return depDate;
    }

    public String getDepTimeEnd() {
        return depTimeEnd;
    }

    public String getDepTimeStart() {
        return depTimeStart;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepTimeEnd(String depTimeEnd) {
        this.depTimeEnd = depTimeEnd;
    }

    public void setDepTimeStart(String depTimeStart) {
        this.depTimeStart = depTimeStart;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
