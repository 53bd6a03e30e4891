/*
 * Collects the details of one tracked card verification or payment step, field by field, and
 * renders them as one line of text. A caller creates it, optionally with a start time, and fills
 * the descriptive fields through plain setters. It then closes the step with setSuccess or
 * setAnalyticsInfoError, whose returned instance can be used in the same expression. toString
 * renders every field.
 */
package com.lantavo.en.latam.entity;

import androidx.annotation.NonNull;

/**
 * The details of one tracked step of card verification / payment (timing, card, region, result,
 * error). The result setters return this, so a filled info can be passed straight to the tracker.
 */
public class AnalyticsInfo {
    /**
     * Set only by the constructor that takes it; there is no setter, so the no-argument
     * constructor leaves it at 0 for good.
     */
    private long startTime;
    /**
     * False until a setter changes it, so an info that is never closed reads as a failure.
     */
    private boolean success;
    private String scene;
    private String cardNumberData;
    private String customerId;
    private String region;
    private String url;
    private String param;
    private String response;
    private String errorCode;
    private String errorNote;
    private String errorUrl;
    private String errorSource;
    private String sdkErrorCode;

    public AnalyticsInfo() {
    }

    public AnalyticsInfo(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns this so the call can be chained, e.g. new AnalyticsInfo(start).setSuccess(true) is
     * itself an AnalyticsInfo; the other field setters return void and cannot be chained.
     */
    public AnalyticsInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /** Marks the step as ended (usually failed) with the error's code, note, url, SDK code and source. */
    public AnalyticsInfo setAnalyticsInfoError(boolean success, String errorCode, String errorNote,
                                               String errorUrl, String sdkErrorCode, String errorSource) {
        // Overwrites all six values, null included, so an error set earlier is not kept; the
        // parameter order puts sdkErrorCode before errorSource, the reverse of the field order.
        this.success = success;
        this.errorCode = errorCode;
        this.errorNote = errorNote;
        this.errorUrl = errorUrl;
        this.sdkErrorCode = sdkErrorCode;
        this.errorSource = errorSource;
        return this;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCardNumberData() {
        return cardNumberData;
    }

    public void setCardNumberData(String cardNumberData) {
        this.cardNumberData = cardNumberData;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorNote() {
        return errorNote;
    }

    public void setErrorNote(String errorNote) {
        this.errorNote = errorNote;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getErrorSource() {
        return errorSource;
    }

    public void setErrorSource(String errorSource) {
        this.errorSource = errorSource;
    }

    public String getSdkErrorCode() {
        return sdkErrorCode;
    }

    public void setSdkErrorCode(String sdkErrorCode) {
        this.sdkErrorCode = sdkErrorCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, with nulls printed as null; for example
        // new AnalyticsInfo(5).setSuccess(true) begins AnalyticsInfo{startTime=5, success=true,
        // scene=null, and each string, card data included, appears exactly as stored.
        return "AnalyticsInfo{startTime=" + startTime + ", success=" + success + ", scene=" + scene
                + ", cardNumberData=" + cardNumberData + ", customerId=" + customerId
                + ", region=" + region + ", url=" + url + ", param=" + param
                + ", response=" + response + ", errorCode=" + errorCode + ", errorNote=" + errorNote
                + ", errorUrl=" + errorUrl + ", errorSource=" + errorSource
                + ", sdkErrorCode=" + sdkErrorCode + '}';
    }
}
