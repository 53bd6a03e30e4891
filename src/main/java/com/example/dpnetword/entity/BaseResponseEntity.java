/*
 * Carries one backend reply, read and written with fastjson2, with the body in whichever of
 * payload, data, list or result the endpoint fills; all four share the type T. The cache and
 * rawResponse fields are excluded from JSON in both directions, so they are set only by code.
 * cacheResponse builds a reply with no body, which callers that read payload see as null.
 * toJsonString and toString give two different views: the first has every JSON field, the second a
 * short subset.
 */
package com.example.dpnetword.entity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.annotation.JSONField;

/**
 * The response envelope: {"state": "11" on success, "note", "errorCode", "needLogin", "action",
 * "payload" or "data"}. Older endpoints carry the body in "data", "list" or "result".
 */
public class BaseResponseEntity<T> {
    /**
     * Kept as a string, so success is matched as the text "11", not as a number.
     */
    private String state;
    private String note;
    private String noteType;
    private String msg;
    private String errorCode;
    /**
     * A primitive, so a reply without the key reads as false.
     */
    private boolean needLogin;
    private ActionInfo action;
    /**
     * Only one of these four body fields is expected to be filled per endpoint; the others stay
     * null. The callers here read only payload.
     */
    private T payload;
    private T data;
    private T list;
    private T result;
    /**
     * A primitive, so it is 0 when the reply has no timestamp.
     */
    private long timestamp;
    /** Some answers carry a key at the envelope level (the password reset request, for one). */
    private String key;

    /** True when this entity was built from the cache rather than the network. */
    @JSONField(serialize = false, deserialize = false)
    private boolean cache;
    /** The body as received, kept for handlers that parse it again. */
    @JSONField(serialize = false, deserialize = false)
    private String rawResponse;

    /** An empty successful response marked as cached. */
    public static <T> BaseResponseEntity<T> cacheResponse() {
        // No body field is set, so payload, data, list and result are all null; a caller such as
        // `result?.payload ?: return` stops there.
        BaseResponseEntity<T> entity = new BaseResponseEntity<>();
        entity.setState("11");
        entity.setCache(true);
        return entity;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public ActionInfo getAction() {
        return action;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The accessors carry the same exclusion as the field, so fastjson2 skips the value whether it
     * reads fields or getters and setters.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isCache() {
        return cache;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getRawResponse() {
        return rawResponse;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String toJsonString() {
        // Leaves out cache and rawResponse, so parsing this string again gives an entity with
        // cache false and rawResponse null.
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        // Lists only state, note, errorCode, needLogin, action, payload and data; the other fields
        // do not appear.
        return "BaseResponseEntity{" +
                "state='" + state + '\'' +
                ", note='" + note + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", needLogin=" + needLogin +
                ", action=" + action +
                ", payload=" + payload +
                ", data=" + data +
                '}';
    }

    /** What the client does next: "web", "logout", "native" or "deepLink". */
    public static class ActionInfo {
        /**
         * Filled from the "action" object of the reply; close is a primitive and defaults to
         * false.
         */
        private String type;
        private String url;
        private boolean close;
        private String param;
        private String downloadUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @Override
        public String toString() {
            // Prints type, url, close and param but not downloadUrl.
            return "ActionInfo{type='" + type + "', url='" + url + "', close=" + close
                    + ", param='" + param + "'}";
        }
    }
}
