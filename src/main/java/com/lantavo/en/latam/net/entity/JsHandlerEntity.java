/*
 * Holds four strings: an app module, an open type, a target url and returnHTML. The class is
 * serializable, and each value is returned as set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class JsHandlerEntity implements Serializable {
    private String appModule;
    /**
     * openType is an unchecked string, so whoever reads it decides which values are valid.
     */
    private String openType;
    private String targetUrl;
    private String returnHTML;

    public String getAppModule() {
        return appModule;
    }

    public void setAppModule(String appModule) {
        this.appModule = appModule;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getReturnHTML() {
        return returnHTML;
    }

    public void setReturnHTML(String returnHTML) {
        this.returnHTML = returnHTML;
    }
}
