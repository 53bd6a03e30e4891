package com.lantavo.en.latam.net.entity;

/**
 * A failed request as the callbacks see it: the code ("http_error_code" for transport failures,
 * the server's errorCode otherwise), the message to show, how to show it (msgType 1 alert,
 * 2 toast), the URL, and what caused it.
 */
public class ErrorEntity {
    private String errCode;
    private String errMsg;
    private int msgType;
    private String requestUrl;
    private Object payload;
    private Throwable throwable;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "ErrorEntity{errCode='" + errCode + "', errMsg='" + errMsg + "', msgType=" + msgType
                + ", requestUrl='" + requestUrl + "'}";
    }
}
